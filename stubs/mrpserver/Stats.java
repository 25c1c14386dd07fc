/*
 * The stats endpoints of the stand-in server (StandInServer), i.e. networking/services/StatsService:
 * api/users/{id}/stats/overall, /club, /club/{club_id}, /club/{club_id}/putter, /driving,
 * /driving/dispersion, /approach, /approach/proximity, /short, /short/proximity, /putting and
 * /putting/proximity. Each answer is worked out from the signed-in user's submitted rounds as the
 * round detail gives them (StandInServer.roundSummary: holes, pars, scores, strokes with lies,
 * positions, penalties, clubs), narrowed by the query the app sends (start_date/end_date as
 * yyyy-MM-dd, course_ids and igolf_course_ids, round_ids as comma lists, round_type, round_mode);
 * rounds not marked completed (the app's "include in stats") are left out. Distances come from the
 * stroke positions and the hole's pin; units=yards (the default) gives yards off the green and feet
 * on it, units=meters metres for both.
 * Categories: driving = tee shots on par 4 and 5; putting = shots from the green; approach = other
 * shots from 100 (yards or metres) out; short game = the rest.
 *
 * PLAIN FIGURES, not measured data (the server has no outside data for them):
 * - TEE..GREEN: a small fixed table of a tour player's expected strokes to hole out by lie and
 *   distance (yards; feet on the green), interpolated linearly; strokes gained of a shot =
 *   expected before - expected after - 1 - penalty strokes.
 * - BASELINES: the user's strokes_gained_baseline scales the table as 1 + (expected - 1) * factor.
 * - PRO_PROXIMITY, PRO_HOLED, PRO_PUTTS: the "pro" figures shown beside the user's (feet; metres
 *   are converted), per distance bucket.
 */
package mrpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static mrpserver.StandInServer.arr;
import static mrpserver.StandInServer.data;
import static mrpserver.StandInServer.fail;
import static mrpserver.StandInServer.num;
import static mrpserver.StandInServer.str;

final class Stats {

    static final double[] TEE = {100, 2.92, 150, 2.99, 200, 3.12, 250, 3.43, 300, 3.71, 350, 3.87, 400, 3.99, 450, 4.17, 500, 4.41, 550, 4.70, 600, 4.82};
    static final double[] FAIRWAY = {5, 2.10, 10, 2.18, 20, 2.40, 40, 2.60, 60, 2.70, 80, 2.75, 100, 2.80, 120, 2.85, 140, 2.91, 160, 2.98,
        180, 3.08, 200, 3.19, 220, 3.32, 240, 3.45, 260, 3.58, 300, 3.78, 400, 4.11, 500, 4.41, 600, 4.82};
    static final double[] ROUGH = {5, 2.15, 10, 2.34, 20, 2.59, 40, 2.78, 60, 2.91, 80, 2.96, 100, 3.02, 120, 3.08, 140, 3.15, 160, 3.23,
        180, 3.31, 200, 3.42, 240, 3.64, 300, 3.90, 400, 4.20, 500, 4.50, 600, 4.90};
    static final double[] BUNKER = {5, 2.30, 10, 2.43, 20, 2.53, 40, 2.82, 60, 3.15, 80, 3.24, 100, 3.23, 140, 3.22, 160, 3.28, 200, 3.55,
        300, 4.04, 400, 4.30, 600, 4.90};
    static final double[] RECOVERY = {50, 3.40, 100, 3.80, 200, 3.87, 300, 4.20, 400, 4.50, 600, 5.00};
    static final double[] GREEN = {0, 1.00, 2, 1.01, 3, 1.04, 4, 1.13, 5, 1.23, 6, 1.34, 8, 1.50, 10, 1.61, 15, 1.78, 20, 1.87, 30, 1.98,
        40, 2.06, 60, 2.21, 90, 2.40};
    static final Map<String, Double> BASELINES = Map.of("tour", 1.0, "scratch", 1.06, "5", 1.13, "10", 1.20, "15", 1.27, "20", 1.34);
    /** Approach buckets 100-150, 150-200, 200-250, 250+; short buckets 0-25 .. 75-100 (feet). */
    static final double[] PRO_PROXIMITY_APPROACH = {22, 31, 43, 60}, PRO_PROXIMITY_SHORT = {7, 13, 16, 18};
    /** Per putting bucket, shortest first: percentage holed, putts per round. */
    static final double[] PRO_HOLED = {99, 80, 55, 35, 20, 12, 5}, PRO_PUTTS = {8.0, 4.5, 3.0, 3.5, 2.8, 3.0, 4.2};

    static final double YARDS = 1.0936133, FEET = 3.2808399, METRES_PER_DEGREE = 111195.08;
    static final String[] APPROACH_KEYS = {"100-150", "150-200", "200-250", "250"}, SHORT_KEYS = {"25", "25-50", "50-75", "75-100"};
    static final double[] APPROACH_LOWS = {100, 150, 200, 250}, SHORT_LOWS = {0, 25, 50, 75};
    static final String[] PUTT_KEYS_FEET = {"<3", "3-6", "6-9", "9-15", "15-21", "21-30", ">30"},
        PUTT_KEYS_METRES = {"<1", "1-2", "2-3", "3-5", "5-7", "7-10", ">10"};
    static final double[] PUTT_LOWS_FEET = {0, 3, 6, 9, 15, 21, 30}, PUTT_LOWS_METRES = {0, 1, 2, 3, 5, 7, 10};
    static final List<String> FAMILIES = List.of("driver", "fairway", "hybrid", "iron", "wedge", "putter");

    enum Kind { DRIVE, APPROACH, SHORT, PUTT }

    /** One shot (penalty strokes are not shots; they count against the shot before them). */
    static final class Shot {
        long id, clubId;
        int par, left;
        String lie, endLie;
        boolean drive, holed;
        /** Metres: distance to the pin before and after, the shot's length, and where it ended from the pin
         *  (x right of the start-to-pin line, along = beyond the pin). */
        double start, end, length, x, along, sg;
    }

    static final class Hole {
        int par, score, strokes, toGreen;
        final List<Shot> shots = new ArrayList<>();
    }

    static final class Play {
        long id;
        int total;
        final List<Hole> holes = new ArrayList<>();
        boolean tracked;
    }

    /** The rounds a request covers, and its units. */
    static final class Scope {
        final StandInServer.User user;
        final boolean yards;
        final List<Play> plays = new ArrayList<>();
        int tracked;

        Scope(StandInServer.User user, boolean yards) {
            this.user = user;
            this.yards = yards;
        }

        List<Shot> shots(Predicate<Shot> which) {
            List<Shot> out = new ArrayList<>();
            for (Play p : plays) for (Hole h : p.holes) for (Shot s : h.shots) if (which.test(s)) out.add(s);
            return out;
        }

        Kind kind(Shot s) {
            if (s.drive) return Kind.DRIVE;
            if ("Green".equalsIgnoreCase(s.lie)) return Kind.PUTT;
            return far(s.start) >= 100 ? Kind.APPROACH : Kind.SHORT;
        }

        /** Off the green: yards or metres. */
        double far(double metres) {
            return yards ? metres * YARDS : metres;
        }

        /** On and around the green: feet or metres. */
        double near(double metres) {
            return yards ? metres * FEET : metres;
        }

        double perRound(double total) {
            return tracked == 0 ? 0 : total / tracked;
        }

        JsonArray roundIds(boolean trackedOnly) {
            JsonArray a = new JsonArray();
            for (Play p : plays) if (p.tracked || !trackedOnly) a.add(p.id);
            return a;
        }

        String units() {
            return yards ? "yards" : "meters";
        }
    }

    final StandInServer server;

    Stats(StandInServer server) {
        this.server = server;
    }

    void routes() {
        String u = "/api/users/(\\d+)/stats";
        server.route("GET", u + "/overall", true, this::overall);
        server.route("GET", u + "/club", true, this::clubs);
        server.route("GET", u + "/club/(\\d+)", true, this::oneClub);
        server.route("GET", u + "/club/(\\d+)/putter", true, r -> {
            Scope sc = scope(r);
            long clubId = server.ownClub(sc.user.id, r.id(2)).id;
            return data(putting(sc, s -> s.clubId == clubId));
        });
        server.route("GET", u + "/driving", true, this::driving);
        server.route("GET", u + "/driving/dispersion", true, this::dispersion);
        server.route("GET", u + "/approach", true, r -> game(r, true));
        server.route("GET", u + "/approach/proximity", true, r -> proximity(r, true));
        server.route("GET", u + "/short", true, r -> game(r, false));
        server.route("GET", u + "/short/proximity", true, r -> proximity(r, false));
        server.route("GET", u + "/putting", true, r -> {
            Scope sc = scope(r);
            return data(putting(sc, s -> true));
        });
        server.route("GET", u + "/putting/proximity", true, this::puttingProximity);
    }

    // ================================================================ rounds of a request

    Scope scope(StandInServer.Req r) {
        StandInServer.User user = r.self(r.id(1));
        String units = param(r, "units");
        if (units != null && !units.equals("yards") && !units.equals("meters")) throw fail(422, "units", "is not included in the list");
        Scope sc = new Scope(user, !"meters".equals(units));
        String from = day(r, "start_date"), to = day(r, "end_date");
        if (from != null && to != null && to.compareTo(from) < 0) throw fail(422, "end_date", "is before the start date");
        Set<String> courseIds = list(r, "course_ids"), iGolfIds = list(r, "igolf_course_ids"), roundIds = list(r, "round_ids");
        String type = param(r, "round_type"), mode = param(r, "round_mode");
        double factor = BASELINES.getOrDefault(str(user.profile, "strokes_gained_baseline"), BASELINES.get("scratch"));
        List<StandInServer.Round> mine = new ArrayList<>();
        for (StandInServer.Round round : server.rounds.values()) {
            JsonObject d = round.data;
            if (round.userId != user.id || !(d.has("completed") && d.get("completed").getAsBoolean())) continue;
            String played = str(d, "played_on");
            String playedDay = played.length() >= 10 ? played.substring(0, 10) : played;
            if (from != null && playedDay.compareTo(from) < 0 || to != null && playedDay.compareTo(to) > 0) continue;
            if (courseIds != null || iGolfIds != null) {
                String iGolf = str(d, "igolf_course_id");
                boolean match = iGolf.isEmpty() ? courseIds != null && courseIds.contains(String.valueOf((long) num(d, "course_id")))
                    : iGolfIds != null && iGolfIds.contains(iGolf);
                if (!match) continue;
            }
            if (roundIds != null && !roundIds.contains(String.valueOf(round.id))) continue;
            if (type != null && !type.equalsIgnoreCase(str(d, "round_type"))) continue;
            if (mode != null && !mode.equalsIgnoreCase(str(d, "round_mode"))) continue;
            mine.add(round);
        }
        mine.sort(Comparator.comparing((StandInServer.Round x) -> str(x.data, "played_on")).thenComparingLong(x -> x.id).reversed());
        for (StandInServer.Round round : mine) {
            Play p = play(round, factor);
            sc.plays.add(p);
            if (p.tracked) sc.tracked++;
        }
        return sc;
    }

    static String param(StandInServer.Req r, String key) {
        String v = r.query.get(key);
        return v == null || v.isBlank() ? null : v.trim();
    }

    static String day(StandInServer.Req r, String key) {
        String v = param(r, key);
        if (v != null && !v.matches("\\d{4}-\\d{2}-\\d{2}")) throw fail(400, key, "is not a date (yyyy-MM-dd)");
        return v;
    }

    static Set<String> list(StandInServer.Req r, String key) {
        String v = param(r, key);
        if (v == null) return null;
        Set<String> out = new HashSet<>();
        for (String part : v.split(",")) if (!part.isBlank()) out.add(part.trim());
        return out.isEmpty() ? null : out;
    }

    /** The round's holes and shots, from the round detail; strokes gained against the user's baseline. */
    Play play(StandInServer.Round round, double factor) {
        JsonObject d = server.roundSummary(round, true);
        Play p = new Play();
        p.id = round.id;
        p.total = (int) num(d, "total_score");
        for (JsonElement he : arr(d, "holes")) {
            JsonObject h = he.getAsJsonObject();
            Hole hole = new Hole();
            hole.par = (int) num(h, "par");
            hole.score = (int) num(h, "total_score");
            List<JsonObject> strokes = new ArrayList<>();
            for (JsonElement s : arr(h, "strokes")) strokes.add(s.getAsJsonObject());
            int n = strokes.size();
            hole.strokes = n;
            hole.toGreen = n;
            for (int i = 0; i < n; i++) {
                if ("Green".equalsIgnoreCase(str(strokes.get(i), "starting_lie"))) {
                    hole.toGreen = i;
                    break;
                }
            }
            double[] pin = latLng(h.get("pin_location"));
            boolean first = true;
            for (int i = 0; i < n; i++) {
                JsonObject k = strokes.get(i);
                if (flag(k, "penalty")) continue;
                int j = i + 1;
                while (j < n && flag(strokes.get(j), "penalty")) j++;
                Shot s = new Shot();
                s.id = round.id * 10000 + (long) num(h, "hole_number") * 100 + (long) num(k, "shot_number");
                s.clubId = (long) num(k, "club_id");
                s.par = hole.par;
                s.left = n - i;
                s.lie = str(k, "starting_lie");
                s.endLie = str(k, "ending_lie");
                s.drive = first && hole.par >= 4;
                s.holed = j >= n;
                double[] a = at(k, pin), b = i + 1 < n ? at(strokes.get(i + 1), pin) : new double[] {0, 0};
                s.start = a != null ? Math.hypot(a[0], a[1]) : num(k, "distance_to_pin");
                double[] after = j < n ? at(strokes.get(j), pin) : new double[] {0, 0};
                s.end = s.holed ? 0 : after != null ? Math.hypot(after[0], after[1]) : num(strokes.get(j), "distance_to_pin");
                s.length = a != null && b != null ? Math.hypot(b[0] - a[0], b[1] - a[1]) : num(k, "shot_distance");
                if (a != null && b != null && s.start > 0) {
                    double ux = -a[0] / s.start, uy = -a[1] / s.start;
                    s.along = b[0] * ux + b[1] * uy;
                    s.x = b[0] * uy - b[1] * ux;
                }
                double before = expected(s.lie, s.start, first, flag(k, "recovery"), factor);
                double afterExpected = s.holed ? 0 : expected(str(strokes.get(j), "starting_lie"), s.end, false, flag(strokes.get(j), "recovery"), factor);
                s.sg = before - afterExpected - 1 - (j - i - 1);
                hole.shots.add(s);
                first = false;
            }
            p.tracked |= n > 0;
            p.holes.add(hole);
        }
        return p;
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    static double[] latLng(JsonElement e) {
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() < 2) return null;
        return new double[] {e.getAsJsonArray().get(0).getAsDouble(), e.getAsJsonArray().get(1).getAsDouble()};
    }

    /** The stroke's position in metres east and north of the pin, or null without positions. */
    static double[] at(JsonObject stroke, double[] pin) {
        double[] p = latLng(stroke.get("coordinates"));
        if (p == null || pin == null) return null;
        return new double[] {(p[1] - pin[1]) * Math.cos(Math.toRadians(pin[0])) * METRES_PER_DEGREE, (p[0] - pin[0]) * METRES_PER_DEGREE};
    }

    /** Expected strokes to hole out (plain table, see the top), scaled to the baseline. */
    static double expected(String lie, double metres, boolean tee, boolean recovery, double factor) {
        double[] t;
        double d = metres * YARDS;
        if ("Green".equalsIgnoreCase(lie)) {
            t = GREEN;
            d = metres * FEET;
        } else if (tee) t = TEE;
        else if (recovery) t = RECOVERY;
        else if ("Fairway".equalsIgnoreCase(lie)) t = FAIRWAY;
        else if ("Bunker".equalsIgnoreCase(lie)) t = BUNKER;
        else t = ROUGH;
        return 1 + (interpolate(t, d) - 1) * factor;
    }

    static double interpolate(double[] t, double d) {
        if (d <= t[0]) return t[1];
        for (int i = 2; i < t.length; i += 2) {
            if (d <= t[i]) return t[i - 1] + (t[i + 1] - t[i - 1]) * (d - t[i - 2]) / (t[i] - t[i - 2]);
        }
        return t[t.length - 1];
    }

    // ================================================================ figures

    static double pct(long part, long whole) {
        return whole == 0 ? 0 : 100.0 * part / whole;
    }

    static double mean(List<Double> values) {
        double sum = 0;
        for (double v : values) sum += v;
        return values.isEmpty() ? 0 : sum / values.size();
    }

    static double sg(List<Shot> shots) {
        double sum = 0;
        for (Shot s : shots) sum += s.sg;
        return sum;
    }

    /** Linear-interpolated percentile (0..1) of sorted values. */
    static double percentile(List<Double> sorted, double p) {
        if (sorted.isEmpty()) return 0;
        double pos = p * (sorted.size() - 1);
        int i = (int) Math.floor(pos);
        return i + 1 < sorted.size() ? sorted.get(i) + (sorted.get(i + 1) - sorted.get(i)) * (pos - i) : sorted.get(i);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static boolean onGreen(Shot s) {
        return s.holed || "Green".equalsIgnoreCase(s.endLie);
    }

    static boolean fairwayHit(Shot s) {
        return "Fairway".equalsIgnoreCase(s.endLie) || onGreen(s);
    }

    /** greens_hit, or where the ball missed the green: the larger of the side and the length error. */
    static String miss(Shot s) {
        if (onGreen(s)) return "greens_hit";
        if (Math.abs(s.x) > Math.abs(s.along)) return s.x < 0 ? "missed_left" : "missed_right";
        return s.along > 0 ? "missed_long" : "missed_short";
    }

    static int bucket(double[] lows, double value) {
        int b = 0;
        while (b + 1 < lows.length && value >= lows[b + 1]) b++;
        return b;
    }

    // ================================================================ overall

    Object overall(StandInServer.Req r) {
        Scope sc = scope(r);
        JsonObject o = new JsonObject();
        o.add("round_ids", sc.roundIds(false));
        double totals = 0;
        int scored = 0;
        double[] parSum = new double[6];
        int[] parCount = new int[6];
        int holesTracked = 0, gir = 0, sandChances = 0, sandSaves = 0;
        for (Play p : sc.plays) {
            if (p.total > 0) {
                totals += p.total;
                scored++;
            }
            for (Hole h : p.holes) {
                if (h.score > 0 && h.par >= 3 && h.par <= 5) {
                    parSum[h.par] += h.score;
                    parCount[h.par]++;
                }
                if (h.strokes == 0) continue;
                holesTracked++;
                if (h.toGreen <= h.par - 2) gir++;
                Shot sand = null;
                for (Shot s : h.shots) if ("Bunker".equalsIgnoreCase(s.lie) && s.start * YARDS <= 50) sand = s;
                if (sand != null) {
                    sandChances++;
                    if (sand.left <= 2) sandSaves++;
                }
            }
        }
        o.addProperty("average_score", round2(scored == 0 ? 0 : totals / scored));
        String[] parKeys = {"average_score_for_par_three", "average_score_for_par_four", "average_score_for_par_five"};
        for (int par = 3; par <= 5; par++) o.addProperty(parKeys[par - 3], round2(parCount[par] == 0 ? 0 : parSum[par] / parCount[par]));
        double total = 0;
        String[] sgKeys = {"strokes_gained_driving", "strokes_gained_approach", "strokes_gained_short", "strokes_gained_putting"};
        for (Kind kind : Kind.values()) {
            double v = sc.perRound(sg(sc.shots(s -> sc.kind(s) == kind)));
            total += v;
            o.addProperty(sgKeys[kind.ordinal()], round2(v));
        }
        o.addProperty("strokes_gained_total", round2(total));
        List<Shot> drives = sc.shots(s -> s.drive);
        o.addProperty("classic_stats_fairways_hit", round2(pct(drives.stream().filter(Stats::fairwayHit).count(), drives.size())));
        o.addProperty("classic_stats_greens_in_regulation", round2(pct(gir, holesTracked)));
        o.addProperty("classic_stats_putts_per_round", round2(sc.perRound(sc.shots(s -> sc.kind(s) == Kind.PUTT).size())));
        o.addProperty("classic_stats_sand_saves", round2(pct(sandSaves, sandChances)));
        return data(o);
    }

    // ================================================================ clubs

    StandInServer.Club club(long id) {
        return server.clubs.get(id);
    }

    static String clubName(StandInServer.Club c) {
        String type = str(c.data, "club_type");
        return !type.isEmpty() ? type : !str(c.data, "club_name").isEmpty() ? str(c.data, "club_name") : str(c.data, "club_family");
    }

    /** One club's figure: distance (low, high, 25th/75th percentile as open/close, avg), shots or
     *  shots-gained per round, greens (% of its approach and short shots on the green) or fairway. */
    JsonObject clubStat(Scope sc, StandInServer.Club c, String stat) {
        List<Shot> shots = sc.shots(s -> s.clubId == c.id && sc.kind(s) != Kind.PUTT);
        JsonObject o = new JsonObject();
        o.addProperty("club", clubName(c));
        switch (stat) {
            case "distance" -> {
                List<Double> d = new ArrayList<>();
                for (Shot s : shots) d.add(sc.far(s.length));
                d.sort(null);
                if (!d.isEmpty()) {
                    o.addProperty("low", String.format(Locale.US, "%.1f", d.get(0)));
                    o.addProperty("high", String.format(Locale.US, "%.1f", d.get(d.size() - 1)));
                    o.addProperty("open", String.format(Locale.US, "%.1f", percentile(d, 0.25)));
                    o.addProperty("close", String.format(Locale.US, "%.1f", percentile(d, 0.75)));
                    o.addProperty("avg", String.format(Locale.US, "%.1f", mean(d)));
                }
            }
            case "shots" -> o.addProperty("value", round2(sc.perRound(shots.size())));
            case "shots-gained" -> o.addProperty("value", round2(sc.perRound(sg(shots))));
            case "greens" -> {
                List<Shot> toGreen = shots.stream().filter(s -> !s.drive).toList();
                o.addProperty("value", round2(pct(toGreen.stream().filter(Stats::onGreen).count(), toGreen.size())));
            }
            default -> {
                List<Shot> drives = shots.stream().filter(s -> s.drive).toList();
                o.addProperty("value", round2(pct(drives.stream().filter(Stats::fairwayHit).count(), drives.size())));
            }
        }
        return o;
    }

    /** ?club=distance|shots|shots-gained|greens: one row per club in the bag or used in these rounds, putters aside. */
    Object clubs(StandInServer.Req r) {
        Scope sc = scope(r);
        String stat = param(r, "club");
        if (stat == null || !Set.of("distance", "shots", "shots-gained", "greens").contains(stat)) throw fail(422, "club", "is not included in the list");
        Set<Long> used = new HashSet<>();
        for (Shot s : sc.shots(s -> true)) used.add(s.clubId);
        List<StandInServer.Club> mine = new ArrayList<>();
        for (StandInServer.Club c : server.clubs.values()) {
            boolean inBag = flag(c.data, "in_bag") && !flag(c.data, "disabled");
            if (c.userId == sc.user.id && !"putter".equals(str(c.data, "club_family")) && (inBag || used.contains(c.id))) mine.add(c);
        }
        mine.sort(Comparator.comparingInt((StandInServer.Club c) -> FAMILIES.indexOf(str(c.data, "club_family")))
            .thenComparingInt(c -> leadingNumber(clubName(c))).thenComparing(Stats::clubName));
        JsonArray out = new JsonArray();
        for (StandInServer.Club c : mine) out.add(clubStat(sc, c, stat));
        return data(out);
    }

    static int leadingNumber(String s) {
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
        return i == 0 ? 99 : Integer.parseInt(s.substring(0, i));
    }

    /** club/{club_id}?club=fairway|green: the club's shots, shots gained, distance and fairway_hit or green. */
    Object oneClub(StandInServer.Req r) {
        Scope sc = scope(r);
        StandInServer.Club c = server.ownClub(sc.user.id, r.id(2));
        String kind = param(r, "club");
        if (!"fairway".equals(kind) && !"green".equals(kind)) throw fail(422, "club", "is not included in the list");
        JsonObject o = new JsonObject();
        o.add("shot", clubStat(sc, c, "shots"));
        o.add("shots_gained", clubStat(sc, c, "shots-gained"));
        o.add("distance", clubStat(sc, c, "distance"));
        o.add(kind.equals("fairway") ? "fairway_hit" : "green", clubStat(sc, c, kind.equals("fairway") ? "fairway" : "greens"));
        return data(o);
    }

    // ================================================================ driving

    /** all, driver, "3 Wood" (club type 3-FW, as the app sends a 3-wood) or other, by the club of the tee shot. */
    String driveGroup(Shot s) {
        StandInServer.Club c = club(s.clubId);
        if (c != null && "driver".equals(str(c.data, "club_family"))) return "driver";
        if (c != null && str(c.data, "club_type").replace(" ", "").equalsIgnoreCase("3-FW")) return "3 Wood";
        return "other";
    }

    List<Shot> drives(Scope sc, String group) {
        return sc.shots(s -> s.drive && (group.equals("all") || group.equals(driveGroup(s))));
    }

    static double missed(List<Shot> drives, boolean left) {
        return pct(drives.stream().filter(s -> !fairwayHit(s) && (s.x < 0) == left).count(), drives.size());
    }

    Object driving(StandInServer.Req r) {
        Scope sc = scope(r);
        JsonObject o = new JsonObject();
        o.add("round_ids", sc.roundIds(true));
        List<Shot> all = drives(sc, "all");
        o.addProperty("missed_left", round2(missed(all, true)));
        o.addProperty("missed_right", round2(missed(all, false)));
        String[][] groups = {{"all", "all"}, {"driver", "driver"}, {"three_fw", "3 Wood"}, {"other", "other"}};
        for (String[] g : groups) {
            List<Shot> drives = drives(sc, g[1]);
            List<Double> lengths = new ArrayList<>();
            for (Shot s : drives) lengths.add(sc.far(s.length));
            lengths.sort(null);
            JsonObject b = new JsonObject();
            b.addProperty("fairways_hit", round2(pct(drives.stream().filter(Stats::fairwayHit).count(), drives.size())));
            b.addProperty("seventy_fifth_percentile", round2(percentile(lengths, 0.75)));
            b.addProperty("strokes_gained_per_round", round2(sc.perRound(sg(drives))));
            b.addProperty("number_of_shots_per_round", round2(sc.perRound(drives.size())));
            o.add(g[0], b);
        }
        return data(o);
    }

    /** ?club=all|driver|3 Wood|other: each tee shot's end, x to the side of the tee-to-pin line, y along it. */
    Object dispersion(StandInServer.Req r) {
        Scope sc = scope(r);
        String group = param(r, "club");
        if (group == null || !Set.of("all", "driver", "3 Wood", "other").contains(group)) throw fail(422, "club", "is not included in the list");
        List<Shot> drives = drives(sc, group);
        JsonObject o = new JsonObject();
        o.addProperty("units", sc.units());
        o.addProperty("percentage_missed_left", round2(missed(drives, true)));
        o.addProperty("percentage_missed_right", round2(missed(drives, false)));
        JsonArray strokes = new JsonArray();
        for (Shot s : drives) {
            JsonObject p = new JsonObject();
            p.addProperty("x", round2(sc.far(s.x)));
            p.addProperty("y", round2(sc.far(s.along + s.start)));
            p.addProperty("stroke_id", s.id);
            p.addProperty("start_lie", s.lie);
            p.addProperty("end_lie", s.endLie);
            strokes.add(p);
        }
        o.add("strokes", strokes);
        return data(o);
    }

    // ================================================================ approach and short game

    /** Per distance bucket: strokes gained per round and per shot, and where the shots ended (% of the bucket). */
    Object game(StandInServer.Req r, boolean approach) {
        Scope sc = scope(r);
        Kind kind = approach ? Kind.APPROACH : Kind.SHORT;
        String[] keys = approach ? APPROACH_KEYS : SHORT_KEYS;
        double[] lows = approach ? APPROACH_LOWS : SHORT_LOWS, pro = approach ? PRO_PROXIMITY_APPROACH : PRO_PROXIMITY_SHORT;
        List<Shot> shots = sc.shots(s -> sc.kind(s) == kind);
        String[] fields = {"strokes_gained_by_round", "strokes_gained_by_shot", "greens_hit", "missed_left", "missed_right", "missed_short", "missed_long"};
        JsonObject o = new JsonObject();
        o.add("round_ids", sc.roundIds(true));
        for (String f : fields) o.add(f, new JsonObject());
        List<Double> ends = new ArrayList<>(), pros = new ArrayList<>();
        for (int b = 0; b < keys.length; b++) {
            int bucket = b;
            List<Shot> in = shots.stream().filter(s -> bucket(lows, sc.far(s.start)) == bucket).toList();
            o.getAsJsonObject(fields[0]).addProperty(keys[b], round2(sc.perRound(sg(in))));
            o.getAsJsonObject(fields[1]).addProperty(keys[b], round2(in.isEmpty() ? 0 : sg(in) / in.size()));
            for (int f = 2; f < fields.length; f++) {
                String field = fields[f];
                o.getAsJsonObject(field).addProperty(keys[b], round2(pct(in.stream().filter(s -> miss(s).equals(field)).count(), in.size())));
            }
            for (Shot s : in) {
                ends.add(sc.near(s.end));
                pros.add(sc.yards ? pro[b] : pro[b] / FEET);
            }
        }
        JsonObject proximity = new JsonObject();
        proximity.addProperty("your_average", round2(mean(ends)));
        proximity.addProperty("pro_average", round2(mean(pros)));
        o.add("proximity_to_hole", proximity);
        return data(o);
    }

    /** ?distance=lo-hi: the shots from that range, each where it ended from the pin (x right, y long). */
    Object proximity(StandInServer.Req r, boolean approach) {
        Scope sc = scope(r);
        Kind kind = approach ? Kind.APPROACH : Kind.SHORT;
        String range = param(r, "distance");
        if (range == null || !range.matches("\\d+(\\.\\d+)?-\\d+(\\.\\d+)?")) throw fail(422, "distance", "must be a range like 100-150");
        double lo = Double.parseDouble(range.split("-")[0]), hi = Double.parseDouble(range.split("-")[1]);
        double[] lows = approach ? APPROACH_LOWS : SHORT_LOWS, pro = approach ? PRO_PROXIMITY_APPROACH : PRO_PROXIMITY_SHORT;
        List<Shot> shots = sc.shots(s -> sc.kind(s) == kind && sc.far(s.start) >= lo && sc.far(s.start) < hi);
        JsonObject o = new JsonObject();
        o.addProperty("units", sc.units());
        List<Double> ends = new ArrayList<>();
        JsonArray strokes = new JsonArray();
        for (Shot s : shots) {
            ends.add(sc.near(s.end));
            JsonObject p = new JsonObject();
            p.addProperty("x", round2(sc.near(s.x)));
            p.addProperty("y", round2(sc.near(s.along)));
            p.addProperty("stroke_id", s.id);
            p.addProperty("start_lie", s.lie);
            p.addProperty("end_lie", s.endLie);
            p.addProperty("distance_to_pin", round2(sc.far(s.start)));
            p.addProperty("end_to_pin", round2(sc.near(s.end)));
            strokes.add(p);
        }
        double proFeet = pro[bucket(lows, lo)];
        o.addProperty("average", round2(mean(ends)));
        o.addProperty("pro_average", round2(sc.yards ? proFeet : proFeet / FEET));
        o.add("strokes", strokes);
        return data(o);
    }

    // ================================================================ putting

    /** Putts (shots from the green) in 7 buckets by their length: holed %, putts and strokes gained per round and per putt. */
    JsonObject putting(Scope sc, Predicate<Shot> which) {
        List<Shot> putts = sc.shots(s -> sc.kind(s) == Kind.PUTT && which.test(s));
        String[] keys = sc.yards ? PUTT_KEYS_FEET : PUTT_KEYS_METRES;
        double[] lows = sc.yards ? PUTT_LOWS_FEET : PUTT_LOWS_METRES;
        JsonObject o = new JsonObject();
        o.add("round_ids", sc.roundIds(true));
        o.addProperty("units", sc.units());
        o.addProperty("strokes_gained", round2(sc.perRound(sg(putts))));
        o.addProperty("strokes_gained_for_shots", round2(putts.isEmpty() ? 0 : sg(putts) / putts.size()));
        for (int b = 0; b < keys.length; b++) {
            int bucket = b;
            List<Shot> in = putts.stream().filter(s -> bucket(lows, sc.near(s.start)) == bucket).toList();
            JsonObject k = new JsonObject();
            k.addProperty("strokes_gained_per_round", round2(sc.perRound(sg(in))));
            k.addProperty("strokes_gained_per_shot", round2(in.isEmpty() ? 0 : sg(in) / in.size()));
            k.addProperty("number_of_putts_per_round", round2(sc.perRound(in.size())));
            k.addProperty("percentage_holed", round2(pct(in.stream().filter(s -> s.holed).count(), in.size())));
            k.addProperty("number_of_strokes", in.size());
            k.addProperty("pro_percentage_holed", PRO_HOLED[b]);
            k.addProperty("pro_number_of_putts_per_round", PRO_PUTTS[b]);
            o.add(keys[b], k);
        }
        return o;
    }

    /** One row per putting bucket: percentage holed and putts per round (value), beside the pro figures. */
    Object puttingProximity(StandInServer.Req r) {
        Scope sc = scope(r);
        JsonObject p = putting(sc, s -> true);
        JsonArray out = new JsonArray();
        String[] keys = sc.yards ? PUTT_KEYS_FEET : PUTT_KEYS_METRES;
        for (String key : keys) {
            JsonObject k = p.getAsJsonObject(key), row = new JsonObject();
            row.addProperty("distance", key);
            row.add("percentage", k.get("percentage_holed"));
            row.add("pro_percentage", k.get("pro_percentage_holed"));
            row.add("value", k.get("number_of_putts_per_round"));
            row.add("pro_value", k.get("pro_number_of_putts_per_round"));
            out.add(row);
        }
        return data(out);
    }
}
