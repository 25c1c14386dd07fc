/*
 * Stand-in for the app's REST backend (networking/services/*) and for its course-data web API
 * (networking/igolf), which can't be had here: one small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1, with its data in memory, seeded from data/*.json
 * (made-up courses, a club catalogue and a demo account: demo@example.com / Demo1234).
 * It serves accounts (register, sign in with a token, profile, password change and reset, delete,
 * policies), contact support, course search by name and by position and course detail, rounds
 * (submit, list by page, get, edit, delete), the club catalogue and the user's clubs, the stats
 * worked out from the user's rounds (Stats), and the course-data actions (CourseData). Requests under /api and the password change need the token
 * that sign in or register gives, sent as "Authorization: Bearer <token>" (as the app's ApiManager
 * does); an unknown or missing one gets 401. Errors come as
 * {"errors":{"<field>":["message"]}} (base for the request as a whole).
 * Start: new StandInServer().start(port) returns the port (0 = any free one), stop() ends it; or
 *   java -cp target/classes:$(cat target/cp.txt) mrpserver.StandInServer [port]  (or -Dmrp.server.port=)
 * The app's API base URL is then http://127.0.0.1:<port>/ and its course-data host
 * http://127.0.0.1:<port>/rest/action/ (signed with -Dmrp.igolf.apiKey / -Dmrp.igolf.secret,
 * by default the app's placeholder key and secret).
 */
package mrpserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    static final int ROUNDS_PER_PAGE = 10, PER_PAGE = 20, PASSWORD_HISTORY = 3;
    /** Dates of the current terms of use and privacy policy; an earlier acceptance must be renewed. */
    static final String TERMS_DATE = "2018-05-25", PRIVACY_DATE = "2018-05-25";
    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final Pattern DAY = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}");
    static final Set<String> PROFILE_KEYS = Set.of("name", "country", "birthday", "guardian_email", "accepted_terms_on",
        "accepted_privacy_on", "accepted_both", "third_party_email_opt_in", "tmag_email_opt_in", "signup_by", "home_course_name",
        "iGolf_home_course_id", "postal_code", "gender", "handed", "handicap", "strokes_gained_baseline");
    static final Set<String> CLUB_KEYS = Set.of("manufacturer", "club_family", "modelname", "club_type", "shaft_length",
        "shaft_flex", "face_lie_adjustment", "face_loft_adjustment", "loft", "in_bag", "club_name");
    static final Set<String> CLUB_FAMILIES = Set.of("driver", "putter", "fairway", "hybrid", "iron", "wedge");
    static final Set<String> ROUND_FIXED_KEYS = Set.of("id", "user_id", "holes");

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final CourseData courses;
    final JsonObject catalogue;

    static final class User {
        long id;
        String email, salt, hash, resetToken;
        final List<String> oldHashes = new ArrayList<>();
        final JsonObject profile = new JsonObject();
    }

    /** data: the round as the app submits it (SubmitRoundDTO keys), holes merged by number. */
    static final class Round {
        long id, userId;
        boolean submit;
        JsonObject data;
    }

    static final class Club {
        long id, userId;
        final JsonObject data = new JsonObject();
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<Long, Round> rounds = new LinkedHashMap<>();
    final Map<Long, Club> clubs = new LinkedHashMap<>();
    /** What the server "sent" or received: contact messages and password-reset mails. */
    final List<JsonObject> contacts = new ArrayList<>(), resetMails = new ArrayList<>();
    long nextUser = 1, nextRound = 1, nextClub = 1;

    HttpServer server;
    ExecutorService executor;

    public StandInServer() {
        JsonObject courseFile = load("data/courses.json");
        courses = new CourseData(courseFile, System.getProperty("mrp.igolf.apiKey", "YOUR_IGOLF_APP_API_KEY"),
            System.getProperty("mrp.igolf.secret", "YOUR_IGOLF_SECRET_KEY"));
        catalogue = load("data/clubs.json");
        for (JsonElement e : arr(load("data/users.json"), "users")) {
            JsonObject u = e.getAsJsonObject();
            User user = newUser(str(u, "email"), str(u, "password"));
            copyKeys(u, user.profile, PROFILE_KEYS);
        }
        routes();
    }

    JsonObject load(String resource) {
        InputStream in = StandInServer.class.getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("missing resource mrpserver/" + resource);
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts on 127.0.0.1 and the given port (0 = any free one); returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mrp.server.port", 0);
        int p = new StandInServer().start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + p + "/ (course data: http://127.0.0.1:" + p + "/rest/action/)");
    }

    // ================================================================ router

    interface Handler {
        Object handle(Req r);
    }

    record Route(String method, Pattern path, boolean auth, Handler handler) {}

    record Reply(int status, Object body) {}

    /** A website page that the app opens in a WebView: plain HTML, not JSON. */
    record Page(String title, String links) {
        String html() {
            return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + links
                + "</body></html>";
        }
    }

    static final class ApiException extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiException(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /** Field errors collected for one answer: {"errors":{"field":["message", ...]}}. */
    static final class Errors {
        final JsonObject errors = new JsonObject();

        Errors add(String field, String message) {
            if (!errors.has(field)) errors.add(field, new JsonArray());
            errors.getAsJsonArray(field).add(message);
            return this;
        }

        ApiException as(int status) {
            JsonObject b = new JsonObject();
            b.add("errors", errors);
            return new ApiException(status, b);
        }

        void raise(int status) {
            if (errors.size() > 0) throw as(status);
        }
    }

    static ApiException fail(int status, String field, String message) {
        return new Errors().add(field, message).as(status);
    }

    final class Req {
        final Matcher path;
        final Map<String, String> query;
        final JsonElement body;
        final String token;
        User user;

        Req(Matcher path, Map<String, String> query, JsonElement body, String token) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
        }

        long id(int group) {
            return Long.parseLong(path.group(group));
        }

        JsonObject json() {
            if (body == null || !body.isJsonObject()) throw fail(400, "base", "a JSON object body is expected");
            return body.getAsJsonObject();
        }

        /** The object under key, or the body itself when the app sends the fields unwrapped. */
        JsonObject json(String key) {
            JsonObject o = json();
            return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : o;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
            } catch (NumberFormatException e) {
                throw fail(400, "page", "is not a number");
            }
        }

        /** The signed-in user, who must be the user of the path. */
        User self(long userId) {
            if (user.id != userId) throw fail(403, "base", "not allowed for another user");
            return user;
        }
    }

    final List<Route> routes = new ArrayList<>();

    void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), auth, handler));
    }

    void routes() {
        // accounts
        route("POST", "/users\\.json", false, this::register);
        route("POST", "/users/sign_in\\.json", false, this::signIn);
        route("POST", "/api/users/revoke_token", true, r -> { tokens.remove(r.token); return new JsonObject(); });
        route("POST", "/users/password\\.json", false, this::resetPassword);
        route("PUT", "/user/update_password\\.json", true, this::changePassword);
        route("GET", "/api/users/(\\d+)", true, r -> data(profile(r.self(r.id(1)), null)));
        route("PUT", "/api/users/(\\d+)", true, this::updateProfile);
        route("DELETE", "/api/users/(\\d+)", true, this::deleteUser);
        route("GET", "/api/users/(\\d+)/policies", true, this::policies);
        route("POST", "/api/v2/contact", true, this::contact);
        // courses, and the course-data web API (signed, no user token)
        route("GET", "/api/courses", true, this::searchCourses);
        route("GET", "/api/courses/detail/(\\d+)", true, this::courseDetail);
        route("POST", "(?s)/rest/action/(.+)", false, r -> courses.action(r.path.group(1), r.body != null && r.body.isJsonObject() ? r.json() : new JsonObject()));
        // rounds
        route("POST", "/api/users/(\\d+)/rounds", true, this::submitRound);
        route("GET", "/api/users/(\\d+)/rounds", true, this::listRounds);
        route("GET", "/api/rounds/(\\d+)", true, r -> roundDetail(ownRound(r)));
        route("PUT", "/api/rounds/(\\d+)", true, this::editRound);
        route("DELETE", "/api/rounds/(\\d+)", true, r -> { rounds.remove(ownRound(r).id); return new JsonObject(); });
        // clubs: catalogue and the user's bag
        route("GET", "/api/headModels/brands/clubs/(\\d+)", true, this::brands);
        route("GET", "/api/headModels/brand/(\\d+)/clubType/(\\d+)", true, this::models);
        route("GET", "/api/users/(\\d+)/clubs", true, this::listClubs);
        route("POST", "/api/users/(\\d+)/clubs", true, this::addClub);
        route("PUT", "/api/clubs/(\\d+)", true, this::updateClub);
        route("POST", "/api/users/(\\d+)/clubs/(active|activate)", true, this::setClubsState);
        // stats (api/users/{id}/stats/...), worked out from the user's rounds
        new Stats(this).routes();
        // the website pages (FAQ, terms, privacy, support); the support page's links open the app's own screens
        route("GET", "/faq", false, r -> new Page("FAQ", ""));
        route("GET", "/terms", false, r -> new Page("Terms of use", ""));
        route("GET", "/privacy", false, r -> new Page("Privacy policy", ""));
        route("GET", "/support", false, r -> new Page("Support", "<p><a href=\"report_course_issue\">Report a course issue</a></p>"
            + "<p><a href=\"request_new_course\">Request a new course</a></p>"));
    }

    void exchange(HttpExchange ex) throws IOException {
        int status;
        String out, type = "application/json; charset=utf-8";
        try {
            Reply reply = dispatch(ex);
            status = reply.status();
            if (reply.body() instanceof Page page) {
                out = page.html();
                type = "text/html; charset=utf-8";
            } else {
                out = gson.toJson(reply.body() == null ? new JsonObject() : reply.body());
            }
        } catch (ApiException e) {
            status = e.status;
            out = gson.toJson(e.body);
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException | IndexOutOfBoundsException
                 | ClassCastException e) {
            status = 400;
            out = gson.toJson(fail(400, "base", "malformed request: " + e.getMessage()).body);
        } catch (RuntimeException e) {
            status = 500;
            out = gson.toJson(fail(500, "base", String.valueOf(e)).body);
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        ex.close();
    }

    Reply dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.path().matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!route.method().equals(ex.getRequestMethod())) continue;
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            JsonElement body;
            try {
                body = raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw fail(400, "base", "the body is not JSON");
            }
            Req r = new Req(m, query, body, token(ex));
            synchronized (this) {
                if (route.auth()) {
                    Long userId = r.token == null ? null : tokens.get(r.token);
                    if (userId == null) throw fail(401, "base", "unknown or missing token; please sign in");
                    r.user = users.get(userId);
                }
                Object result = route.handler().handle(r);
                return result instanceof Reply reply ? reply : new Reply(200, result);
            }
        }
        throw known ? fail(405, "base", "method not allowed") : fail(404, "base", "no such address: " + path);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static String token(HttpExchange ex) {
        String a = ex.getRequestHeaders().getFirst("Authorization");
        return a != null && a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : null;
    }

    // ================================================================ accounts

    User newUser(String email, String password) {
        User u = new User();
        u.id = nextUser++;
        u.email = email.trim().toLowerCase(Locale.ROOT);
        setPassword(u, password);
        users.put(u.id, u);
        return u;
    }

    void setPassword(User u, String password) {
        if (u.hash != null) u.oldHashes.add(0, u.hash + ":" + u.salt);
        while (u.oldHashes.size() > PASSWORD_HISTORY) u.oldHashes.remove(u.oldHashes.size() - 1);
        u.salt = newToken();
        u.hash = hash(u.salt, password);
    }

    boolean recentlyUsed(User u, String password) {
        if (hash(u.salt, password).equals(u.hash)) return true;
        for (String old : u.oldHashes) {
            String[] hs = old.split(":");
            if (hash(hs[1], password).equals(hs[0])) return true;
        }
        return false;
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(d.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    String issueToken(User u) {
        String t = newToken();
        tokens.put(t, u.id);
        return t;
    }

    User byEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** The profile as the app reads it (UserProfileDto keys), with the token after sign in or register. */
    JsonObject profile(User u, String token) {
        JsonObject p = u.profile.deepCopy();
        p.addProperty("id", u.id);
        p.addProperty("email", u.email);
        if (token != null) p.addProperty("token", token);
        return p;
    }

    static JsonObject data(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.add("data", payload);
        return o;
    }

    void checkEmail(Errors e, String email, User self) {
        if (email.isBlank()) e.add("email", "can't be blank");
        else if (!EMAIL.matcher(email.trim()).matches()) e.add("email", "is invalid");
        else {
            User other = byEmail(email);
            if (other != null && other != self) e.add("email", "has already been taken");
        }
    }

    static void checkNewPassword(Errors e, String password, String confirmation) {
        if (password.isEmpty()) e.add("password", "can't be blank");
        else if (password.length() < 8) e.add("password", "is too short (minimum is 8 characters)");
        if (confirmation != null && !confirmation.equals(password)) e.add("password_confirmation", "doesn't match Password");
    }

    /** Checks the profile values that have a fixed form; other keys are taken as sent. */
    void checkProfile(Errors e, JsonObject p) {
        if (p.has("birthday") && !p.get("birthday").isJsonNull() && !DAY.matcher(str(p, "birthday")).find()) e.add("birthday", "is not a date");
        if (p.has("gender") && !Set.of("male", "female").contains(str(p, "gender"))) e.add("gender", "is not included in the list");
        if (p.has("handed") && !Set.of("left", "right").contains(str(p, "handed"))) e.add("handed", "is not included in the list");
        if (p.has("handicap") && !p.get("handicap").isJsonNull()) {
            try {
                double h = Double.parseDouble(str(p, "handicap"));
                if (h < -10 || h > 54) e.add("handicap", "must be between -10 and 54");
            } catch (NumberFormatException x) {
                e.add("handicap", "is not a number");
            }
        }
    }

    Object register(Req r) {
        JsonObject u = r.json("user");
        Errors e = new Errors();
        checkEmail(e, str(u, "email"), null);
        checkNewPassword(e, str(u, "password"), u.has("password_confirmation") ? str(u, "password_confirmation") : null);
        checkProfile(e, u);
        e.raise(422);
        User user = newUser(str(u, "email"), str(u, "password"));
        // A new account's game profile as the app's defaults have it: right-handed, scratch baseline.
        user.profile.addProperty("handed", "right");
        user.profile.addProperty("strokes_gained_baseline", "scratch");
        copyKeys(u, user.profile, PROFILE_KEYS);
        return new Reply(201, profile(user, issueToken(user)));
    }

    Object signIn(Req r) {
        JsonObject u = r.json("user");
        User user = byEmail(str(u, "email"));
        if (user == null || !hash(user.salt, str(u, "password")).equals(user.hash)) {
            throw fail(401, "base", "Invalid email or password.");
        }
        return profile(user, issueToken(user));
    }

    /** Records a reset mail with a fresh reset token (the server's outbox is resetMails). */
    Object resetPassword(Req r) {
        String email = str(r.json("user"), "email");
        User user = byEmail(email);
        if (user == null) throw fail(422, "email", "not found");
        user.resetToken = newToken();
        JsonObject mail = new JsonObject();
        mail.addProperty("to", user.email);
        mail.addProperty("reset_password_token", user.resetToken);
        mail.addProperty("sent_at", now());
        resetMails.add(mail);
        return new Reply(201, new JsonObject());
    }

    /**
     * Wrong current password or a bad new one: 422. A password used lately is refused with a
     * 200 answer {"password_history": message}, the form in which the app reads that refusal.
     */
    Object changePassword(Req r) {
        JsonObject body = r.json();
        if (body.has("id") && !str(body, "id").equals(String.valueOf(r.user.id))) throw fail(403, "base", "not allowed for another user");
        JsonObject u = r.json("user");
        Errors e = new Errors();
        if (!hash(r.user.salt, str(u, "current_password")).equals(r.user.hash)) e.add("current_password", "is invalid");
        checkNewPassword(e, str(u, "password"), u.has("password_confirmation") ? str(u, "password_confirmation") : null);
        e.raise(422);
        JsonObject out = new JsonObject();
        if (recentlyUsed(r.user, str(u, "password"))) {
            out.addProperty("password_history", "This password was used recently. Please choose another one.");
            return out;
        }
        setPassword(r.user, str(u, "password"));
        r.user.resetToken = null;
        out.addProperty("id", r.user.id);
        out.addProperty("email", r.user.email);
        return out;
    }

    Object updateProfile(Req r) {
        User user = r.self(r.id(1));
        JsonObject p = r.json("user");
        Errors e = new Errors();
        if (p.has("email")) checkEmail(e, str(p, "email"), user);
        checkProfile(e, p);
        e.raise(422);
        if (p.has("email")) user.email = str(p, "email").trim().toLowerCase(Locale.ROOT);
        copyKeys(p, user.profile, PROFILE_KEYS);
        return data(profile(user, null));
    }

    Object deleteUser(Req r) {
        User user = r.self(r.id(1));
        users.remove(user.id);
        tokens.values().removeIf(id -> id == user.id);
        rounds.values().removeIf(x -> x.userId == user.id);
        clubs.values().removeIf(x -> x.userId == user.id);
        return new JsonObject();
    }

    Object policies(Req r) {
        User user = r.self(r.id(1));
        JsonObject o = new JsonObject();
        o.addProperty("tos_accepted", acceptedSince(user.profile, "accepted_terms_on", TERMS_DATE));
        o.addProperty("privacy_policy_accepted", acceptedSince(user.profile, "accepted_privacy_on", PRIVACY_DATE));
        return o;
    }

    static boolean acceptedSince(JsonObject profile, String key, String policyDate) {
        Matcher m = DAY.matcher(str(profile, key));
        return m.find() && m.group().compareTo(policyDate) >= 0;
    }

    /** Keeps the message (contacts) after checking the sender's address and that it says something. */
    Object contact(Req r) {
        JsonObject body = r.json();
        Errors e = new Errors();
        String email = str(obj(body, "user"), "email");
        if (email.isBlank()) e.add("email", "can't be blank");
        else if (!EMAIL.matcher(email).matches()) e.add("email", "is invalid");
        if (!body.has("request_new_course") && !body.has("existing_course_issue") && !body.has("general_support")) {
            e.add("base", "the message is empty");
        }
        if (body.has("request_new_course") && str(obj(body, "request_new_course"), "name").isBlank()) e.add("name", "can't be blank");
        e.raise(422);
        JsonObject kept = body.deepCopy();
        kept.addProperty("id", contacts.size() + 1);
        kept.addProperty("user_id", r.user.id);
        kept.addProperty("received_at", now());
        contacts.add(kept);
        JsonObject out = new JsonObject();
        out.addProperty("id", contacts.size());
        out.addProperty("status", "received");
        return new Reply(201, out);
    }

    // ================================================================ courses

    /** ?q=name, or ?latitude=&longitude=&radius= (miles); nearest or by name, paged. */
    Object searchCourses(Req r) {
        List<JsonObject> found;
        if (r.query.containsKey("latitude") && r.query.containsKey("longitude")) {
            double radius = Double.parseDouble(r.query.getOrDefault("radius", "25"));
            found = courses.near(Double.parseDouble(r.query.get("latitude")), Double.parseDouble(r.query.get("longitude")), radius);
        } else if (r.query.containsKey("q")) {
            found = courses.byName(r.query.get("q"));
        } else {
            throw fail(422, "base", "q, or latitude and longitude, are needed");
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject c : found) items.add(courses.summary(c));
        return page(items, r.page(), PER_PAGE);
    }

    Object courseDetail(Req r) {
        JsonObject c = courses.byId(r.id(1));
        if (c == null) throw fail(404, "base", "course not found");
        return data(courses.detail(c));
    }

    static JsonObject page(List<JsonElement> items, int page, int perPage) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) list.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("data", list);
        o.addProperty("page", page);
        // At least one page, so that the app's "page == page_count" paging loop ends.
        o.addProperty("page_count", Math.max(1, (items.size() + perPage - 1) / perPage));
        return o;
    }

    // ================================================================ rounds

    Round ownRound(Req r) {
        Round round = rounds.get(r.id(1));
        if (round == null || round.userId != r.user.id) throw fail(404, "base", "round not found");
        return round;
    }

    /** The course that the round names: course_id for the backend's courses, igolf_course_id for the course-data API's. */
    JsonObject courseOf(JsonObject round) {
        if (!str(round, "igolf_course_id").isEmpty()) return courses.byIGolfId(str(round, "igolf_course_id"));
        return courses.byId((long) num(round, "course_id"));
    }

    /** Body {"round": SubmitRoundDTO, "round_submit": bool}; answers {"round_id": id}. */
    Object submitRound(Req r) {
        User user = r.self(r.id(1));
        JsonObject body = r.json();
        if (!body.has("round") || !body.get("round").isJsonObject()) throw fail(422, "round", "can't be blank");
        Round round = new Round();
        round.userId = user.id;
        round.data = new JsonObject();
        round.data.add("holes", new JsonArray());
        applyRound(round, body.getAsJsonObject("round"));
        round.submit = body.has("round_submit") && body.get("round_submit").getAsBoolean();
        if (str(round.data, "played_on").isEmpty()) round.data.addProperty("played_on", now() + "Z");
        round.id = nextRound++;
        rounds.put(round.id, round);
        JsonObject out = new JsonObject();
        out.addProperty("round_id", round.id);
        return new Reply(201, out);
    }

    /** A full request replaces the values it sends and the holes it sends (by number); a plain map sets its keys. */
    Object editRound(Req r) {
        Round round = ownRound(r);
        JsonObject body = r.json();
        if (body.has("round") && body.get("round").isJsonObject()) {
            applyRound(round, body.getAsJsonObject("round"));
            if (body.has("round_submit")) round.submit = body.get("round_submit").getAsBoolean();
        } else {
            JsonObject changes = new JsonObject();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) if (!ROUND_FIXED_KEYS.contains(e.getKey())) changes.add(e.getKey(), e.getValue());
            applyRound(round, changes);
        }
        JsonObject out = round.data.deepCopy();
        out.addProperty("id", round.id);
        out.addProperty("user_id", round.userId);
        return out;
    }

    /** Checks the sent values against the course, then takes them; holes are merged by number. */
    void applyRound(Round round, JsonObject sent) {
        JsonObject merged = round.data.deepCopy();
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) if (!ROUND_FIXED_KEYS.contains(e.getKey())) merged.add(e.getKey(), e.getValue());
        Errors e = new Errors();
        JsonObject course = courseOf(merged);
        if (course == null) e.add(str(merged, "igolf_course_id").isEmpty() ? "course_id" : "igolf_course_id", "no such course");
        String playedOn = str(merged, "played_on");
        if (!playedOn.isEmpty() && !DAY.matcher(playedOn).find()) e.add("played_on", "is not a date");
        JsonArray holes = arr(merged, "holes");
        for (JsonElement he : arr(sent, "holes")) {
            JsonObject h = he.getAsJsonObject();
            int n = (int) num(h, "number");
            if (course != null && (n < 1 || n > CourseData.holeCount(course))) {
                e.add("holes", "hole " + n + " is not a hole of this course");
                continue;
            }
            if (num(h, "score") < 0) e.add("holes", "hole " + n + " has a negative score");
            for (int i = holes.size() - 1; i >= 0; i--) if ((int) num(holes.get(i).getAsJsonObject(), "number") == n) holes.remove(i);
            holes.add(h);
        }
        e.raise(422);
        List<JsonElement> sorted = new ArrayList<>(holes.asList());
        sorted.sort(Comparator.comparingInt(h -> (int) num(h.getAsJsonObject(), "number")));
        JsonArray ordered = new JsonArray();
        sorted.forEach(ordered::add);
        merged.add("holes", ordered);
        round.data = merged;
    }

    Object listRounds(Req r) {
        User user = r.self(r.id(1));
        List<Round> mine = new ArrayList<>();
        for (Round round : rounds.values()) if (round.userId == user.id) mine.add(round);
        mine.sort(Comparator.comparing((Round x) -> str(x.data, "played_on")).thenComparingLong(x -> x.id).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (Round round : mine) items.add(roundSummary(round, false));
        return page(items, r.page(), ROUNDS_PER_PAGE);
    }

    /** A round as the list shows it (LightRoundDto), or with detail (RoundDetailDTO) the full holes, strokes and players. */
    JsonObject roundSummary(Round round, boolean detail) {
        JsonObject d = round.data, o = new JsonObject(), course = courseOf(d);
        JsonObject tee = course == null ? null : CourseData.tee(course, str(d, "tee_name"));
        o.addProperty("id", round.id);
        copyKeys(d, o, Set.of("user_timezone", "duration", "map_id", "igolf_course_id", "round_mode", "course_id", "tee_name",
            "generated_by", "played_on", "completed", "inprogress"));
        o.addProperty("course_name", course != null ? str(course, "name") : str(d, "course_name"));
        o.addProperty("course_par", tee != null ? CourseData.totalPar(course, tee) : 0);
        int total = (int) num(d, "total_score");
        if (total == 0) for (JsonElement h : arr(d, "holes")) total += (int) num(h.getAsJsonObject(), "score");
        o.addProperty("total_score", total);
        o.addProperty("stats_completed", statsCompleted(d));
        JsonArray holes = new JsonArray();
        for (JsonElement he : arr(d, "holes")) {
            JsonObject h = he.getAsJsonObject(), ho = new JsonObject();
            int n = (int) num(h, "number");
            ho.addProperty("hole_number", n);
            ho.addProperty("par", num(h, "par") > 0 ? (int) num(h, "par") : tee != null ? CourseData.par(course, tee, n) : 0);
            ho.addProperty("yards", tee != null ? CourseData.yards(tee, n) : 0);
            ho.addProperty("handicap", num(h, "stroke_index") > 0 ? (int) num(h, "stroke_index") : tee != null ? CourseData.handicap(course, tee, n) : 0);
            ho.addProperty("total_score", (int) num(h, "score"));
            if (detail) {
                JsonArray strokes = strokes(arr(h, "strokes"));
                if (strokes.size() > 0) ho.add("started_on", strokes.get(0).getAsJsonObject().get("shot_at"));
                ho.add("pin_location", h.get("pin_location"));
                ho.add("strokes", strokes);
                ho.add("player_score", h.has("player_score") ? h.get("player_score") : new JsonArray());
                JsonObject meta = new JsonObject();
                meta.addProperty("total_score", (int) num(h, "score"));
                meta.addProperty("lowest_heartbeat", (int) num(h, "lowest_heartrate"));
                meta.addProperty("average_heartbeat", (int) num(h, "avg_heartrate"));
                meta.addProperty("peak_heartbeat", (int) num(h, "peak_heartrate"));
                meta.addProperty("calories_burned", (long) num(h, "calories_burned"));
                meta.addProperty("steps_count", (long) num(h, "steps_count"));
                ho.add("player_metadata", meta);
            }
            holes.add(ho);
        }
        o.add("holes", holes);
        if (detail) {
            o.addProperty("user_id", round.userId);
            copyKeys(d, o, Set.of("round_type", "multiplayer_game_type"));
            o.addProperty("tee_name_display", tee != null ? str(tee, "name") : str(d, "tee_name"));
            o.addProperty("course_yards", tee != null ? CourseData.totalYards(tee) : 0);
            o.add("player", d.has("players") ? d.get("players") : new JsonArray());
            o.addProperty("team", d.has("team") && d.get("team").getAsBoolean());
            o.add("player_metadata", roundMetadata(d, total));
        }
        return o;
    }

    JsonObject roundDetail(Round round) {
        return roundSummary(round, true);
    }

    /** Totals of the holes' watch data (sums, mean of the averages, extremes). */
    static JsonObject roundMetadata(JsonObject d, int total) {
        long steps = 0, calories = 0;
        int peak = 0, lowest = 0, avgSum = 0, avgCount = 0;
        for (JsonElement he : arr(d, "holes")) {
            JsonObject h = he.getAsJsonObject();
            steps += (long) num(h, "steps_count");
            calories += (long) num(h, "calories_burned");
            peak = Math.max(peak, (int) num(h, "peak_heartrate"));
            int low = (int) num(h, "lowest_heartrate");
            if (low > 0) lowest = lowest == 0 ? low : Math.min(lowest, low);
            if (num(h, "avg_heartrate") > 0) {
                avgSum += (int) num(h, "avg_heartrate");
                avgCount++;
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("total_score", total);
        m.addProperty("steps_count", steps);
        m.addProperty("duration", (long) num(d, "duration"));
        m.addProperty("calories_burned", calories);
        m.addProperty("average_heartbeat", avgCount == 0 ? 0 : avgSum / avgCount);
        m.addProperty("peak_heartbeat", peak);
        m.addProperty("lowest_heartbeat", lowest);
        m.addProperty("user_timezone", (int) num(d, "user_timezone"));
        return m;
    }

    /** Completed rounds not in Basic mode whose scored holes all carry their strokes. */
    static boolean statsCompleted(JsonObject d) {
        if (!(d.has("completed") && d.get("completed").getAsBoolean()) || "Basic".equalsIgnoreCase(str(d, "round_mode"))) return false;
        if (arr(d, "holes").size() == 0) return false;
        for (JsonElement h : arr(d, "holes")) {
            if (num(h.getAsJsonObject(), "score") > 0 && arr(h.getAsJsonObject(), "strokes").size() == 0) return false;
        }
        return true;
    }

    /**
     * Submitted strokes (ordinal, timestamp, coords, distance_from_pin, distance) in the shape the
     * round detail gives them back (shot_number, shot_at, coordinates, distance_to_pin,
     * shot_distance); a stroke ends where the next one starts, the last on the green.
     */
    static JsonArray strokes(JsonArray sent) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : sent) list.add(s.getAsJsonObject());
        list.sort(Comparator.comparingInt(s -> (int) num(s, "ordinal")));
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject s = list.get(i), o = new JsonObject();
            if (num(s, "club_id") > 0) o.addProperty("club_id", (long) num(s, "club_id"));
            o.addProperty("shot_number", (int) num(s, "ordinal"));
            o.addProperty("shot_at", str(s, "timestamp"));
            o.addProperty("starting_lie", str(s, "starting_lie"));
            o.addProperty("ending_lie", i + 1 < list.size() ? str(list.get(i + 1), "starting_lie") : "Green");
            o.add("coordinates", s.has("coords") ? s.get("coords") : new JsonArray());
            for (String flag : new String[] {"penalty", "difficult", "recovery"}) o.addProperty(flag, s.has(flag) && s.get(flag).getAsBoolean());
            o.addProperty("distance_to_pin", num(s, "distance_from_pin"));
            o.addProperty("stat_distance_to_pin", num(s, "distance_from_pin"));
            o.addProperty("shot_distance", num(s, "distance"));
            o.addProperty("manually_moved", false);
            o.addProperty("auto_moved", false);
            o.addProperty("manually_added", false);
            o.addProperty("strokes_gained", 0);
            out.add(o);
        }
        return out;
    }

    // ================================================================ clubs

    /** Brands having models of the club type (1 driver .. 6 wedge), by name. */
    Object brands(Req r) {
        int type = (int) clubType(r.id(1));
        JsonArray out = new JsonArray();
        List<JsonObject> brands = new ArrayList<>();
        for (JsonElement b : arr(catalogue, "brands")) {
            for (JsonElement m : arr(catalogue, "models")) {
                if (num(m.getAsJsonObject(), "brand_id") == num(b.getAsJsonObject(), "id") && num(m.getAsJsonObject(), "club_type") == type) {
                    brands.add(b.getAsJsonObject());
                    break;
                }
            }
        }
        brands.sort(Comparator.comparing(b -> str(b, "name")));
        brands.forEach(out::add);
        return out;
    }

    Object models(Req r) {
        long brand = r.id(1), type = clubType(r.id(2));
        boolean known = false;
        for (JsonElement b : arr(catalogue, "brands")) known |= num(b.getAsJsonObject(), "id") == brand;
        if (!known) throw fail(404, "base", "brand not found");
        JsonArray out = new JsonArray();
        for (JsonElement m : arr(catalogue, "models")) {
            if (num(m.getAsJsonObject(), "brand_id") == brand && num(m.getAsJsonObject(), "club_type") == type) out.add(m);
        }
        return out;
    }

    static long clubType(long type) {
        if (type < 1 || type > 6) throw fail(404, "base", "unknown club type " + type);
        return type;
    }

    JsonObject clubJson(Club c) {
        JsonObject o = c.data.deepCopy();
        o.addProperty("id", c.id);
        return o;
    }

    Club ownClub(long userId, long clubId) {
        Club c = clubs.get(clubId);
        if (c == null || c.userId != userId) throw fail(404, "club_ids", "club " + clubId + " not found");
        return c;
    }

    /** In the bag (in_bag), or with ?inactive=true out of it; discarded clubs come too, marked disabled. */
    Object listClubs(Req r) {
        User user = r.self(r.id(1));
        boolean inBag = !"true".equals(r.query.get("inactive"));
        List<JsonElement> items = new ArrayList<>();
        for (Club c : clubs.values()) {
            if (c.userId == user.id && c.data.get("in_bag").getAsBoolean() == inBag) items.add(clubJson(c));
        }
        return page(items, r.page(), PER_PAGE);
    }

    Object addClub(Req r) {
        User user = r.self(r.id(1));
        JsonObject sent = r.json();
        checkClub(sent, true);
        Club c = new Club();
        c.id = nextClub++;
        c.userId = user.id;
        c.data.addProperty("in_bag", true);
        copyKeys(sent, c.data, CLUB_KEYS);
        c.data.addProperty("disabled", false);
        clubs.put(c.id, c);
        return new Reply(201, clubJson(c));
    }

    Object updateClub(Req r) {
        Club c = ownClub(r.user.id, r.id(1));
        JsonObject sent = r.json();
        checkClub(sent, false);
        copyKeys(sent, c.data, CLUB_KEYS);
        return data(clubJson(c));
    }

    static void checkClub(JsonObject sent, boolean isNew) {
        Errors e = new Errors();
        if ((isNew || sent.has("club_family")) && !CLUB_FAMILIES.contains(str(sent, "club_family"))) e.add("club_family", "is not included in the list");
        if (sent.has("in_bag") && !(sent.get("in_bag").isJsonPrimitive() && sent.getAsJsonPrimitive("in_bag").isBoolean())) e.add("in_bag", "must be true or false");
        e.raise(422);
    }

    /**
     * Body {"club_ids":[...]}: clubs/active?inactive=false puts them in the bag, ?inactive=true
     * takes them out; clubs/activate?deactivate=true discards them (disabled), =false restores them.
     */
    Object setClubsState(Req r) {
        User user = r.self(r.id(1));
        if (!r.json().has("club_ids")) throw fail(422, "club_ids", "can't be blank");
        JsonArray ids = arr(r.json(), "club_ids");
        List<Club> picked = new ArrayList<>();
        for (JsonElement id : ids) picked.add(ownClub(user.id, id.getAsLong()));
        boolean active = "active".equals(r.path.group(2));
        String key = active ? "inactive" : "deactivate";
        String flag = r.query.getOrDefault(key, "false");
        if (!flag.equals("true") && !flag.equals("false")) throw fail(400, key, "must be true or false");
        JsonArray out = new JsonArray();
        for (Club c : picked) {
            if (active) c.data.addProperty("in_bag", flag.equals("false"));
            else c.data.addProperty("disabled", flag.equals("true"));
            out.add(clubJson(c));
        }
        return data(out);
    }

    // ================================================================ JSON helpers

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    static void copyKeys(JsonObject from, JsonObject to, Set<String> keys) {
        for (String k : keys) if (from.has(k)) to.add(k, from.get(k));
    }

    /** The value as text ("" when absent or null). */
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The value as a number (0 when absent or null); numbers sent as text are read too. */
    static double num(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return 0;
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        return p.isBoolean() ? (p.getAsBoolean() ? 1 : 0) : p.getAsDouble();
    }

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

}
