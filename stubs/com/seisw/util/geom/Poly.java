// A small replacement for com.seisw.util.geom.Poly (the polygon of the GPC polygon clipper, gpcj):
// it is not served, so the course-data transformer's clipping runs on this replacement, which
// hands the work on to JTS (see README).
package com.seisw.util.geom;

/** A polygon: one outline of points, plus further polygons kept inside it (see PolyDefault). */
public interface Poly {
    void add(double x, double y);

    boolean isEmpty();

    int getNumPoints();

    double getX(int index);

    double getY(int index);

    int getNumInnerPoly();

    Poly getInnerPoly(int index);

    /** The area both this polygon and the other cover. */
    Poly intersection(Poly other);
}
