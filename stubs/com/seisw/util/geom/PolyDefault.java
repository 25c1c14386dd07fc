// A small replacement for com.seisw.util.geom.PolyDefault (the polygon of the GPC polygon clipper,
// gpcj): it is not served, so the course-data transformer's clipping runs on this replacement,
// which hands the work on to JTS (org.locationtech.jts, see README).
package com.seisw.util.geom;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.util.GeometryFixer;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon given by its outline points (the closing point may be repeated or left out). A
 * clipping result of several separate pieces has the first piece's points and holds every piece,
 * the first one included, as its inner polygons (getNumInnerPoly/getInnerPoly); holes inside a
 * piece are left out of the result.
 * Outlines that cross themselves are repaired before clipping.
 */
public class PolyDefault implements Poly {
    private static final GeometryFactory FACTORY = new GeometryFactory();

    private final List<double[]> points = new ArrayList<>();
    private final List<Poly> innerPolys = new ArrayList<>();

    @Override
    public void add(double x, double y) {
        points.add(new double[]{x, y});
    }

    @Override
    public boolean isEmpty() {
        return points.isEmpty() && innerPolys.isEmpty();
    }

    @Override
    public int getNumPoints() {
        return points.size();
    }

    @Override
    public double getX(int index) {
        return points.get(index)[0];
    }

    @Override
    public double getY(int index) {
        return points.get(index)[1];
    }

    @Override
    public int getNumInnerPoly() {
        return innerPolys.size();
    }

    @Override
    public Poly getInnerPoly(int index) {
        return innerPolys.get(index);
    }

    @Override
    public Poly intersection(Poly other) {
        Geometry clipped = toGeometry(this).intersection(toGeometry(other));
        PolyDefault result = new PolyDefault();
        for (int i = 0; i < clipped.getNumGeometries(); i++) {
            Geometry part = clipped.getGeometryN(i);
            if (!(part instanceof Polygon) || part.isEmpty()) {
                continue;
            }
            PolyDefault piece = new PolyDefault();
            Coordinate[] ring = ((Polygon) part).getExteriorRing().getCoordinates();
            for (int c = 0; c < ring.length - 1; c++) {
                piece.add(ring[c].x, ring[c].y);
            }
            if (result.innerPolys.isEmpty()) {
                result.points.addAll(piece.points);
            }
            result.innerPolys.add(piece);
        }
        return result;
    }

    /** The polygon and its inner polygons as one JTS area (empty when it has under three points). */
    private static Geometry toGeometry(Poly poly) {
        List<Geometry> parts = new ArrayList<>();
        List<Coordinate> ring = new ArrayList<>();
        for (int i = 0; i < poly.getNumPoints(); i++) {
            ring.add(new Coordinate(poly.getX(i), poly.getY(i)));
        }
        if (ring.size() > 1 && ring.get(0).equals2D(ring.get(ring.size() - 1))) {
            ring.remove(ring.size() - 1);
        }
        if (ring.size() >= 3) {
            ring.add(new Coordinate(ring.get(0)));
            parts.add(GeometryFixer.fix(FACTORY.createPolygon(ring.toArray(new Coordinate[0]))));
        }
        for (int i = 0; i < poly.getNumInnerPoly(); i++) {
            parts.add(toGeometry(poly.getInnerPoly(i)));
        }
        return parts.isEmpty() ? FACTORY.createPolygon() : FACTORY.buildGeometry(parts).union();
    }
}
