/*
 * Course data of the stand-in server (StandInServer): the made-up courses of data/courses.json,
 * searched by name and by position and answered in two shapes from the same data:
 *  - the app backend's course JSON (CourseDto with tees, holes, green points and GeoJSON-like
 *    features), for GET /api/courses and /api/courses/detail/{id};
 *  - the course-data web API's actions (CourseList, CourseDetails, CourseTeeDetails,
 *    CourseScorecardDetails, CourseGPSDetails, CourseGPSVectorDetails) in the shape that the app's
 *    IGolfDataTransformer reads, for POST /rest/action/{action}/{apiKey}/{apiVersion}/{sigVersion}/
 *    {sigMethod}/{signature}/{timestamp}/{format}, whose HMAC-SHA256 signature is checked.
 * Data points are [lat, lon]; shapes are rings of [lon, lat] (the app's feature order).
 */
package mrpserver;

import static mrpserver.StandInServer.arr;
import static mrpserver.StandInServer.num;
import static mrpserver.StandInServer.obj;
import static mrpserver.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

/**
 * Holds the courses of a loaded JSON file in memory and turns them into response bodies. The
 * look-ups scan the list in order, while byName and near filter and then sort. The static helpers
 * read par, handicap and yards by 1-based hole number, taking par and handicap from the men's or
 * women's scorecard that matches the tee's gender. detail builds one feature collection per hole
 * and reuses it for every tee; each hole's hazards are the JTS intersection of all the course's
 * water with that hole's perimeter rings, with empty or zero-area parts dropped. action splits the
 * path into eight segments and checks an unpadded URL-safe Base64 HMAC-SHA256 over every segment
 * but the signature before it dispatches, then adds Status 1 on success. Every failure is thrown
 * as an ApiException whose body carries Status 0 and the message.
 */
final class CourseData {

    /** Water kinds read course-wide by the app; Creek is an open line. */
    static final String[] WATER = {"Water", "Ocean", "Pond", "Lake", "Creek"};
    /** Per-hole shape kinds: data key, feature type, map position, label (as the app's transformer). */
    static final String[][] KINDS = {
        {"Perimeter", "hole-boundary", "7", "Rough"}, {"Teebox", "tee", "3", "Tee"},
        {"Fairway", "fairway", "4", "Fairway"}, {"Bunker", "bunker", "0", "Bunker"}, {"Green", "green", "1", "Green"}};
    static final double CREEK_HALF_WIDTH_DEG = 1.8e-5; // about 2 m
    static final GeometryFactory GEO = new GeometryFactory();

    final List<JsonObject> all = new ArrayList<>();
    final String apiKey, secret;

    CourseData(JsonObject file, String apiKey, String secret) {
        for (JsonElement c : arr(file, "courses")) all.add(c.getAsJsonObject());
        this.apiKey = apiKey;
        this.secret = secret;
    }

    // ---------------------------------------------------------------- look-ups

    JsonObject byId(long id) {
        for (JsonObject c : all) if (c.get("id").getAsLong() == id) return c;
        return null;
    }

    JsonObject byIGolfId(String id) {
        for (JsonObject c : all) if (str(c, "igolf_id").equals(id)) return c;
        return null;
    }

    /** Name or city containing the text, any letter case; sorted by name. */
    List<JsonObject> byName(String text) {
        String t = text.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) {
            if (str(c, "name").toLowerCase(Locale.ROOT).contains(t) || str(c, "city").toLowerCase(Locale.ROOT).contains(t)) out.add(c);
        }
        out.sort(Comparator.comparing(c -> str(c, "name")));
        return out;
    }

    /** Courses within radius miles of the point, nearest first. */
    List<JsonObject> near(double lat, double lon, double radiusMiles) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all) if (miles(c, lat, lon) <= radiusMiles) out.add(c);
        out.sort(Comparator.comparingDouble(c -> miles(c, lat, lon)));
        return out;
    }

    static double miles(JsonObject c, double lat, double lon) {
        double p1 = Math.toRadians(num(c, "latitude")), p2 = Math.toRadians(lat);
        double dp = p2 - p1, dl = Math.toRadians(lon - num(c, "longitude"));
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static int holeCount(JsonObject c) {
        return arr(c, "holes").size();
    }

    /** The tee of that name, else the first tee (the course's default). */
    static JsonObject tee(JsonObject c, String name) {
        for (JsonElement t : arr(c, "tees")) if (str(t.getAsJsonObject(), "name").equals(name)) return t.getAsJsonObject();
        return arr(c, "tees").get(0).getAsJsonObject();
    }

    static JsonObject scorecard(JsonObject c, JsonObject tee) {
        return obj(obj(c, "scorecards"), "men".equals(str(tee, "gender")) ? "men" : "women");
    }

    static int par(JsonObject c, JsonObject tee, int hole) {
        return arr(scorecard(c, tee), "par").get(hole - 1).getAsInt();
    }

    static int handicap(JsonObject c, JsonObject tee, int hole) {
        return arr(scorecard(c, tee), "hcp").get(hole - 1).getAsInt();
    }

    static long yards(JsonObject tee, int hole) {
        return arr(tee, "yards").get(hole - 1).getAsLong();
    }

    static int totalPar(JsonObject c, JsonObject tee) {
        int sum = 0;
        for (JsonElement p : arr(scorecard(c, tee), "par")) sum += p.getAsInt();
        return sum;
    }

    static long totalYards(JsonObject tee) {
        long sum = 0;
        for (JsonElement y : arr(tee, "yards")) sum += y.getAsLong();
        return sum;
    }

    // ---------------------------------------------------------------- app backend shape (CourseDto)

    JsonObject summary(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.get("id").getAsLong());
        o.addProperty("name", str(c, "name"));
        o.addProperty("address", str(c, "address"));
        o.addProperty("city", str(c, "city"));
        o.addProperty("state", str(c, "state"));
        o.addProperty("country", str(c, "country"));
        o.addProperty("phone_number", str(c, "phone"));
        o.addProperty("website", str(c, "website"));
        o.addProperty("timezone", str(c, "timezone"));
        o.addProperty("latitude", num(c, "latitude"));
        o.addProperty("longitude", num(c, "longitude"));
        o.addProperty("number_of_holes", holeCount(c));
        JsonArray names = new JsonArray();
        for (JsonElement t : arr(c, "tees")) names.add(str(t.getAsJsonObject(), "name"));
        o.add("tee_names", names);
        o.addProperty("default_tee", names.get(0).getAsString());
        o.addProperty("default_tee_name_display", names.get(0).getAsString());
        o.addProperty("course_modified", str(c, "modified"));
        return o;
    }

    /** The summary with every tee, each with its holes (par, yards, handicap, greens, features). */
    JsonObject detail(JsonObject c) {
        JsonObject o = summary(c);
        int n = holeCount(c);
        List<JsonObject> features = new ArrayList<>();
        for (int h = 1; h <= n; h++) features.add(holeFeatures(c, h));
        JsonArray tees = new JsonArray();
        boolean first = true;
        for (JsonElement te : arr(c, "tees")) {
            JsonObject tee = te.getAsJsonObject(), t = new JsonObject();
            t.addProperty("tee_name", str(tee, "name"));
            t.addProperty("tee_name_display", str(tee, "name"));
            t.addProperty("gender", str(tee, "gender"));
            t.addProperty("rating", num(tee, "rating"));
            t.addProperty("slope", num(tee, "slope"));
            t.addProperty("total_par", totalPar(c, tee));
            t.addProperty("total_yards", totalYards(tee));
            t.addProperty("number_of_holes", n);
            t.addProperty("default", first);
            first = false;
            JsonArray holes = new JsonArray();
            for (int h = 1; h <= n; h++) {
                JsonObject dh = arr(c, "holes").get(h - 1).getAsJsonObject(), ho = new JsonObject();
                ho.addProperty("hole_number", h);
                ho.addProperty("par", par(c, tee, h));
                ho.addProperty("yards", yards(tee, h));
                ho.addProperty("handicap", handicap(c, tee, h));
                ho.add("green_front", dh.get("green_front"));
                ho.add("green_middle", dh.get("green_center"));
                ho.add("green_back", dh.get("green_back"));
                JsonArray teebox = arr(obj(dh, "shapes"), "Teebox");
                if (teebox.size() > 0) ho.add("teebox_boundary", teebox.get(0));
                ho.add("features", features.get(h - 1));
                holes.add(ho);
            }
            t.add("holes", holes);
            tees.add(t);
        }
        o.add("tees", tees);
        return o;
    }

    /** Perimeter, the course's water clipped to the perimeter (as hazards), tee box, fairway, bunkers, green. */
    JsonObject holeFeatures(JsonObject c, int hole) {
        JsonObject shapes = obj(arr(c, "holes").get(hole - 1).getAsJsonObject(), "shapes");
        JsonArray list = new JsonArray();
        JsonArray perimeter = arr(shapes, "Perimeter");
        for (JsonElement ring : perimeter) list.add(feature(ring.getAsJsonArray(), KINDS[0], hole));
        for (JsonElement ring : perimeter) {
            Geometry area = polygon(ring.getAsJsonArray());
            for (Geometry water : courseWater(c)) {
                Geometry cut = water.intersection(area);
                for (int i = 0; i < cut.getNumGeometries(); i++) {
                    Geometry part = cut.getGeometryN(i);
                    if (part.isEmpty() || part.getArea() == 0) continue;
                    JsonArray r = new JsonArray();
                    for (Coordinate k : part.getCoordinates()) r.add(pair(k.x, k.y));
                    list.add(feature(r, new String[] {"", "hazard", "2", "Hazard"}, hole));
                }
            }
        }
        for (int k = 1; k < KINDS.length; k++) {
            for (JsonElement ring : arr(shapes, KINDS[k][0])) list.add(feature(ring.getAsJsonArray(), KINDS[k], hole));
        }
        JsonObject fc = new JsonObject();
        fc.addProperty("type", "FeatureCollection");
        fc.add("features", list);
        return fc;
    }

    /** Every water shape of the course as an area; creek lines are widened by a couple of metres. */
    static List<Geometry> courseWater(JsonObject c) {
        List<Geometry> out = new ArrayList<>();
        for (JsonElement h : arr(c, "holes")) {
            JsonObject shapes = obj(h.getAsJsonObject(), "shapes");
            for (String kind : WATER) {
                for (JsonElement s : arr(shapes, kind)) {
                    out.add("Creek".equals(kind) ? GEO.createLineString(coords(s.getAsJsonArray())).buffer(CREEK_HALF_WIDTH_DEG)
                        : polygon(s.getAsJsonArray()));
                }
            }
        }
        return out;
    }

    static Geometry polygon(JsonArray ring) {
        return GEO.createPolygon(coords(ring));
    }

    static Coordinate[] coords(JsonArray ring) {
        Coordinate[] out = new Coordinate[ring.size()];
        for (int i = 0; i < out.length; i++) {
            JsonArray p = ring.get(i).getAsJsonArray();
            out[i] = new Coordinate(p.get(0).getAsDouble(), p.get(1).getAsDouble());
        }
        return out;
    }

    static JsonArray pair(double a, double b) {
        JsonArray p = new JsonArray();
        p.add(a);
        p.add(b);
        return p;
    }

    static JsonObject feature(JsonArray ring, String[] kind, int hole) {
        JsonObject props = new JsonObject();
        props.addProperty("type", kind[1]);
        props.addProperty("hole-number", hole);
        props.addProperty("kind", "polygon");
        props.addProperty("label", kind[3]);
        props.addProperty("position", Integer.parseInt(kind[2]));
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Polygon");
        JsonArray rings = new JsonArray();
        rings.add(ring);
        geometry.add("coordinates", rings);
        JsonObject f = new JsonObject();
        f.addProperty("type", "Feature");
        f.add("properties", props);
        f.add("geometry", geometry);
        return f;
    }

    // ---------------------------------------------------------------- course-data web API

    /**
     * Answers one signed action; rest is the path after /rest/action/. Errors carry
     * {"Status":0,"ErrorMessage":...}.
     */
    JsonObject action(String rest, JsonObject body) {
        String[] s = rest.split("/");
        if (s.length != 8) throw error(400, "Malformed request address");
        checkSignature(s);
        JsonObject out;
        switch (s[0]) {
            case "CourseList": out = courseList(body); break;
            case "CourseDetails": out = courseDetails(course(body)); break;
            case "CourseTeeDetails": out = teeDetails(course(body)); break;
            case "CourseScorecardDetails": out = scorecardDetails(course(body)); break;
            case "CourseGPSDetails": out = gpsDetails(course(body)); break;
            case "CourseGPSVectorDetails": out = vectorDetails(course(body)); break;
            default: throw error(400, "Unknown action " + s[0]);
        }
        out.addProperty("Status", 1);
        out.addProperty("ErrorMessage", "Action Successful");
        return out;
    }

    /** Segments: action, apiKey, apiVersion, sigVersion, sigMethod, signature, timestamp, format. */
    void checkSignature(String[] s) {
        if (!apiKey.equals(s[1])) throw error(403, "Unknown application key");
        if (!"HmacSHA256".equals(s[4])) throw error(403, "Unsupported signature method " + s[4]);
        if (!"JSON".equalsIgnoreCase(s[7])) throw error(400, "Only JSON answers are served");
        String signed = s[0] + "/" + s[1] + "/" + s[2] + "/" + s[3] + "/" + s[4] + "/" + s[6] + "/" + s[7];
        byte[] expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            expected = Base64.getUrlEncoder().withoutPadding().encode(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw error(500, "Signature check failed: " + e);
        }
        // The app's Base64 may end the signature with a line break; it is not part of it.
        if (!MessageDigest.isEqual(expected, s[5].trim().getBytes(StandardCharsets.UTF_8))) throw error(403, "Invalid signature");
    }

    JsonObject course(JsonObject body) {
        String id = str(body, "id_course");
        JsonObject c = byIGolfId(id);
        if (c == null) throw error(404, "Course not found: " + id);
        return c;
    }

    static StandInServer.ApiException error(int status, String message) {
        JsonObject b = new JsonObject();
        b.addProperty("Status", 0);
        b.addProperty("ErrorMessage", message);
        return new StandInServer.ApiException(status, b);
    }

    /** By courseName, or by referenceLatitude/referenceLongitude within radius miles (values may come as strings). */
    JsonObject courseList(JsonObject b) {
        List<JsonObject> found;
        boolean byPosition = b.has("referenceLatitude") && b.has("referenceLongitude");
        double lat = byPosition ? num(b, "referenceLatitude") : 0, lon = byPosition ? num(b, "referenceLongitude") : 0;
        if (byPosition) {
            found = near(lat, lon, b.has("radius") ? num(b, "radius") : 25);
        } else if (!str(b, "courseName").isEmpty()) {
            found = byName(str(b, "courseName"));
        } else {
            throw error(400, "courseName or referenceLatitude and referenceLongitude are needed");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : found) {
            JsonObject o = listEntry(c);
            if (byPosition) o.addProperty("distance", Math.round(miles(c, lat, lon) * 10) / 10.0);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalCourses", list.size());
        out.add("courseList", list);
        return out;
    }

    static JsonObject listEntry(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id_course", str(c, "igolf_id"));
        o.addProperty("courseName", str(c, "name"));
        o.addProperty("address1", str(c, "address"));
        o.addProperty("city", str(c, "city"));
        o.addProperty("stateShort", str(c, "state"));
        o.addProperty("zipCode", str(c, "zip"));
        o.addProperty("countryShort", str(c, "country"));
        o.addProperty("latitude", num(c, "latitude"));
        o.addProperty("longitude", num(c, "longitude"));
        o.addProperty("layoutHoles", holeCount(c));
        o.addProperty("scorecardAvailable", 1);
        o.addProperty("gpsAvailable", 1);
        o.addProperty("active", 1);
        return o;
    }

    static JsonObject courseDetails(JsonObject c) {
        JsonObject o = listEntry(c);
        o.addProperty("phone", str(c, "phone"));
        o.addProperty("url", str(c, "website"));
        o.addProperty("courseModified", str(c, "modified"));
        return o;
    }

    static JsonObject teeDetails(JsonObject c) {
        JsonArray tees = new JsonArray();
        for (JsonElement te : arr(c, "tees")) {
            JsonObject tee = te.getAsJsonObject(), t = new JsonObject();
            boolean men = "men".equals(str(tee, "gender"));
            t.addProperty("teeName", str(tee, "name"));
            t.addProperty("gender", str(tee, "gender"));
            t.addProperty(men ? "ratingMen" : "ratingWomen", num(tee, "rating"));
            t.addProperty(men ? "slopeMen" : "slopeWomen", num(tee, "slope"));
            t.addProperty("ydsTotal", totalYards(tee));
            t.add("ydsHole", arr(tee, "yards"));
            tees.add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("courseNumHoles", holeCount(c));
        o.add("teesList", tees);
        return o;
    }

    static JsonObject scorecardDetails(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("menScorecardList", scorecardList(obj(obj(c, "scorecards"), "men")));
        o.add("wmnScorecardList", scorecardList(obj(obj(c, "scorecards"), "women")));
        return o;
    }

    static JsonArray scorecardList(JsonObject card) {
        JsonArray par = arr(card, "par");
        int out = 0, in = 0;
        for (int i = 0; i < par.size(); i++) {
            if (i < 9) out += par.get(i).getAsInt(); else in += par.get(i).getAsInt();
        }
        JsonObject o = new JsonObject();
        o.add("parHole", par);
        o.add("hcpHole", arr(card, "hcp"));
        o.addProperty("parOut", out);
        o.addProperty("parIn", in);
        o.addProperty("parTotal", out + in);
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }

    static JsonObject gpsDetails(JsonObject c) {
        JsonArray list = new JsonArray();
        for (JsonElement he : arr(c, "holes")) {
            JsonObject h = he.getAsJsonObject(), o = new JsonObject();
            o.addProperty("holeNumber", h.get("number").getAsInt());
            String[][] points = {{"tee", "tee"}, {"green_front", "front"}, {"green_center", "center"}, {"green_back", "back"}};
            for (String[] p : points) {
                o.addProperty(p[1] + "Lat", arr(h, p[0]).get(0).getAsDouble());
                o.addProperty(p[1] + "Lon", arr(h, p[0]).get(1).getAsDouble());
            }
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("GPSList", list);
        return o;
    }

    /** Per-hole shapes under Holes.Hole[]; water course-wide by kind, as "lon lat,lon lat" point strings. */
    static JsonObject vectorDetails(JsonObject c) {
        JsonObject v = new JsonObject();
        JsonArray holes = new JsonArray();
        for (JsonElement he : arr(c, "holes")) {
            JsonObject h = he.getAsJsonObject(), shapes = obj(h, "shapes"), o = new JsonObject();
            o.addProperty("HoleNumber", h.get("number").getAsInt());
            for (String[] kind : KINDS) {
                if (arr(shapes, kind[0]).size() > 0) o.add(kind[0], shapeSet(arr(shapes, kind[0])));
            }
            holes.add(o);
            for (String kind : WATER) {
                if (arr(shapes, kind).size() == 0) continue;
                if (!v.has(kind)) v.add(kind, shapeSet(new JsonArray()));
                JsonArray all = v.getAsJsonObject(kind).getAsJsonObject("Shapes").getAsJsonArray("Shape");
                all.addAll(shapeSet(arr(shapes, kind)).getAsJsonObject("Shapes").getAsJsonArray("Shape"));
                v.getAsJsonObject(kind).addProperty("ShapeCount", all.size());
            }
        }
        JsonObject holesObj = new JsonObject();
        holesObj.add("Hole", holes);
        v.addProperty("HoleCount", holes.size());
        v.add("Holes", holesObj);
        JsonObject o = new JsonObject();
        o.add("vectorGPSObject", v);
        return o;
    }

    static JsonObject shapeSet(JsonArray rings) {
        JsonArray shape = new JsonArray();
        for (JsonElement ring : rings) {
            StringBuilder points = new StringBuilder();
            for (JsonElement p : ring.getAsJsonArray()) {
                if (points.length() > 0) points.append(',');
                points.append(p.getAsJsonArray().get(0).getAsDouble()).append(' ').append(p.getAsJsonArray().get(1).getAsDouble());
            }
            JsonObject s = new JsonObject();
            s.addProperty("Points", points.toString());
            shape.add(s);
        }
        JsonObject shapes = new JsonObject();
        shapes.add("Shape", shape);
        JsonObject o = new JsonObject();
        o.addProperty("ShapeCount", shape.size());
        o.add("Shapes", shapes);
        return o;
    }
}
