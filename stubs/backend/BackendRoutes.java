// Stand-in for the app's backend (not available): the endpoints of PeriodApi, Api, ForumApi, RecommendApi and
// LoginApi, each answer computed from the state kept here in memory (users and their tokens, settings, menses
// timelines, daily feeds, ovulation tests, posts, comments, likes, follows, collections, reports, reads,
// messages, devices) and from the read-only seed content in backend/seed.json. BackendServer serves it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer.Failure;
import backend.BackendServer.Request;

/**
 * Answers the app's HTTP API calls from in-memory state. The constructor loads backend/seed.json
 * into the article, tag, post and KOL-user maps, then registers each endpoint as a Route keyed by
 * method plus path. answer checks the request signature and finds the route, falling back to the
 * make_comment and login_by_ patterns. It then resolves the caller's Profile from the user token
 * or reserved_user_guid and runs the handler. Handlers change the shared maps and Profile
 * collections and build replies with obj, ok, done and the paging helpers. answer, behaviors, file
 * and page are synchronized, so each call sees the state alone.
 */
final class BackendRoutes {
    /** The query parameters RequestSigner signs, in its order. */
    private static final String[] SIGNED_KEYS = {"reserved_device_app_version", "reserved_device_os_version",
            "reserved_device_os_type", "reserved_selected_language", "reserved_device_unique_id", "device_model",
            "reserved_current_app", "reserved_current_time"};
    /**
     * Matches paths such as v1/contents/make_comment.json or v2/reply/make_comment.json. Group 2
     * (contents, posts or reply) becomes the type that answer passes to makeComment, and the
     * version group is not used.
     */
    private static final Pattern MAKE_COMMENT = Pattern.compile("(v\\d+)/(contents|posts|reply)/make_comment\\.json");
    /**
     * Group 1 is the provider. For example, login_by_twitter.json gives twitter, which login turns
     * into the account key twitter:<code>.
     */
    private static final Pattern LOGIN = Pattern.compile("v1/users/login_by_([a-z_]+)\\.json");

    /**
     * Prefix for the URLs built by fileUrl and postJson. While it is empty, those URLs are
     * relative, such as files/<sha1>.jpg.
     */
    String baseUrl = "";
    /**
     * HMAC key for checkSign. While it is null, no request's signature is checked.
     */
    String signKey;

    /**
     * The body of one endpoint. me is the resolved caller and can be null only when the route is
     * open.
     */
    private interface Handler {
        JsonElement handle(Request r, Profile me);
    }

    /**
     * A route with open false makes answer reject a call that has no resolvable caller, with a
     * 401, before the handler runs.
     */
    private static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    /** One user and all it has posted. */
    private static final class Profile {
        /**
         * The user's JSON as userJson returns it (id, guid, name, gender and so on). Endpoints add
         * fields to it, and id() reads its id.
         */
        final JsonObject info = new JsonObject();
        final JsonObject settings = new JsonObject();
        final JsonObject push = new JsonObject();
        /**
         * Stays null until record_calorie_calculation_setting runs. Until then the GET endpoint
         * answers only with status 0.
         */
        JsonObject calorie;
        /**
         * The information_kinds element last posted, stored as sent.
         */
        JsonElement sections;
        String devicePassword;
        /**
         * The bound social account as provider:code, or null while the user is anonymous. login
         * sets it when it binds or creates a user.
         */
        String account;
        /**
         * True only for the seed's kol_users, which kolIds lists.
         */
        boolean kol;
        /**
         * Menses timelines kept sorted by start_date by the replace endpoint. nextMenses reads the
         * first and last as the oldest and newest.
         */
        final List<JsonObject> timelines = new ArrayList<>();
        /**
         * A TreeMap keyed by day, so v1/feeds.json can cut an inclusive date range with subMap.
         */
        final TreeMap<LocalDate, JsonElement> feeds = new TreeMap<>();
        /**
         * Ovulation tests, newest upload first, because each new test is inserted at index 0.
         */
        final List<JsonObject> ovulation = new ArrayList<>();
        /**
         * Ids of the users this one follows. fans() scans every profile's idols to find the
         * reverse direction.
         */
        final Set<String> idols = new LinkedHashSet<>();
        final Set<String> blocks = new LinkedHashSet<>();
        final Set<String> tags = new LinkedHashSet<>();
        /**
         * Like keys across all kinds, such as post:<id>, comment:<id>, article:<id> and tip:<day>.
         * likers() counts a key over every profile.
         */
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> collects = new LinkedHashSet<>();
        /**
         * Article ids read, newest first and with repeats. The history endpoint collapses them
         * into distinct ids plus counts.
         */
        final List<String> reads = new ArrayList<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        /**
         * Message-box entries, newest first, because message() inserts at index 0.
         */
        final List<JsonObject> messages = new ArrayList<>();
        /**
         * Rotation offset into kolIds for changeable_list. It grows by the number shown on each
         * call and is taken modulo the list size.
         */
        int kolCursor;

        String id() {
            return info.get("id").getAsString();
        }
    }

    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    /**
     * Ordered by insertion, so kolIds, fans and the guid lookup walk users in creation order, seed
     * KOLs first.
     */
    private final Map<String, Profile> users = new LinkedHashMap<>();
    /**
     * Live user tokens mapped to user ids. A token absent here but present in revoked was ended by
     * a sign-in on another device.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * The device each token was issued for, stored through String.valueOf, so an absent device is
     * kept as "null".
     */
    private final Map<String, String> tokenDevices = new HashMap<>();
    /**
     * Revoked tokens mapped to the tip (time and os_type) that answer returns as extra in the
     * status-3 logout failure.
     */
    private final Map<String, JsonObject> revoked = new HashMap<>();
    /**
     * The device's current session user. create_anonymous_user reuses it, and login points it at
     * the signed-in account.
     */
    private final Map<String, String> deviceUsers = new HashMap<>();
    /**
     * provider:code account keys mapped to user ids, so a second sign-in with the same code finds
     * the same user.
     */
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, JsonObject> tagsByName = new LinkedHashMap<>();
    private final Map<String, JsonObject> posts = new LinkedHashMap<>();
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    /**
     * Uploaded bytes keyed by SHA-1 hex plus .jpg. v2/posts.json accepts only file_keys found
     * here.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * Counts under share:<id>, play:<id> and read:<id>. counted() gives 0 for a key never seen.
     */
    private final Map<String, Integer> counters = new HashMap<>();
    /**
     * Paging offsets of recommendation feeds, keyed by devid/feed name. Each device therefore
     * pages each feed on its own.
     */
    private final Map<String, Integer> feedCursors = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    /**
     * One copy of the query per user/log/collect.do call, in arrival order. behaviors() hands out
     * snapshots of it.
     */
    private final List<Map<String, String>> behaviors = new ArrayList<>();
    /**
     * One counter for every new id, so each new user, post, comment, test or message gets the next
     * number whatever its kind.
     */
    private long sequence;

    BackendRoutes() {
        // Read from the class path, so the file must be bundled with the test resources or
        // construction fails at once.
        InputStream in = BackendRoutes.class.getResourceAsStream("/backend/seed.json");
        if (in == null) throw new IllegalStateException("backend/seed.json is not on the class path");
        seed = new JsonParser().parse(new InputStreamReader(in, Charset.forName("UTF-8"))).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("articles")) articles.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("post_tags")) tagsByName.put(str(e, "name"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("posts")) posts.put(str(e, "id"), e.getAsJsonObject());
        // Each seed KOL becomes a Profile whose info carries every field of its seed object,
        // including the id used as its users key.
        for (JsonElement e : seed.getAsJsonArray("kol_users")) {
            Profile kol = new Profile();
            kol.kol = true;
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) kol.info.add(f.getKey(), f.getValue());
            users.put(kol.id(), kol);
        }
        // The routes go into one map keyed by method and path, so registering the same pair twice
        // would leave only the later handler.
        periodRoutes();
        userRoutes();
        forumRoutes();
        articleRoutes();
        messageRoutes();
    }

    /**
     * Returns a copy, so a caller can poll it, as the test's waitFor does, while other calls keep
     * appending.
     */
    synchronized List<Map<String, String>> behaviors() {
        return new ArrayList<>(behaviors);
    }

    synchronized byte[] file(String key) {
        return files.get(key);
    }

    synchronized JsonElement answer(Request r) {
        // The signature is checked before routing, so a badly signed call fails with 400 even on a
        // path that has no endpoint.
        checkSign(r);
        Route route = routes.get(r.method + " " + r.path);
        Matcher comment = MAKE_COMMENT.matcher(r.path), login = LOGIN.matcher(r.path);
        // Comment endpoints not registered by exact path are built per call from the pattern. They
        // are never open, so they need a caller.
        if (route == null && r.method.equals("POST") && comment.matches()) {
            String type = comment.group(2);
            route = new Route(false, (req, me) -> makeComment(req, me, type));
        }
        if (route == null && r.method.equals("POST") && login.matches()) {
            String provider = login.group(1);
            // Sign-in routes are open. me can therefore be null here, or it can be the anonymous
            // caller that login may bind to the account.
            route = new Route(true, (req, me) -> login(req, me, provider));
        }
        if (route == null) throw new Failure(404, 404, "no endpoint " + r.method + " " + r.path);
        Profile me = null;
        // A known token sets me. An unknown token on an open route is ignored, leaving me null. On
        // a closed route it fails with status 1, or with status 3 if it was revoked.
        if (r.userToken != null && !r.userToken.isEmpty()) {
            String id = tokens.get(r.userToken);
            if (id != null) {
                me = users.get(id);
            } else if (!route.open) {
                JsonObject tip = revoked.get(r.userToken);
                if (tip == null) throw new Failure(401, 1, "unknown user token");
                Failure logout = new Failure(401, 3, "signed in on another device");
                logout.body.add("extra", tip);
                throw logout;
            }
        }
        // Checked only when no token resolved a user. The loop keeps the last profile whose guid
        // matches.
        String guid = r.query.get("reserved_user_guid");
        if (me == null && guid != null) {
            // UserAuthInterceptor's own calls right after creating the user name it by its guid.
            for (Profile p : users.values()) if (guid.equals(str(p.info, "guid"))) me = p;
        }
        // Reached by closed routes called with no token and no matching guid.
        if (me == null && !route.open) throw new Failure(401, 1, "a user token is required");
        return route.handler.handle(r, me);
    }

    /** RequestSigner's app-sign: HMAC-SHA256 (keyed by the package name) of the reserved parameters and token. */
    private void checkSign(Request r) {
        // No check happens without a key or without a sign value, so unsigned requests always
        // pass.
        if (signKey == null || r.sign == null || r.sign.isEmpty()) return;
        StringBuilder origin = new StringBuilder();
        // A parameter missing from the query is appended as the text null, since StringBuilder
        // appends a null value that way. The signer must have done the same for the digest to
        // match.
        for (String key : SIGNED_KEYS) origin.append(key).append(r.query.get(key));
        if (r.userToken != null) origin.append(r.userToken);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey.getBytes(BackendServer.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(origin.toString().getBytes(BackendServer.UTF_8))) {
                // Each byte becomes two lowercase hex digits, so a 32-byte HMAC gives 64
                // characters that must equal the sign parameter exactly.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            if (!hex.toString().equals(r.sign)) throw new Failure(400, 400, "bad request signature");
        } catch (java.security.GeneralSecurityException e) {
            // HmacSHA256 is a standard JCA algorithm, so this is reached only if the runtime lacks
            // it.
            throw new IllegalStateException(e);
        }
    }

    private void get(String path, Handler h) {
        // Routes registered through get and post are closed. open registers routes that may run
        // without a caller.
        routes.put("GET " + path, new Route(false, h));
    }

    private void post(String path, Handler h) {
        routes.put("POST " + path, new Route(false, h));
    }

    private void open(String method, String path, Handler h) {
        routes.put(method + " " + path, new Route(true, h));
    }

    // ---------------------------------------------------------------- period: users, settings, records

    private void periodRoutes() {
        open("POST", "v1/users/create_anonymous_user.json", (r, me) -> {
            // The device id is required, and one device keeps one session user across calls.
            String device = r.required("device_unique_id");
            // The device's session: the account last signed in on it, else the anonymous user made for it.
            Profile user = users.get(deviceUsers.get(device));
            if (user == null) {
                // First sight of the device creates an anonymous user and remembers it for the
                // device, so repeat calls return the same user with a fresh token.
                user = newUser(device);
                deviceUsers.put(device, user.id());
            }
            user.devices.putIfAbsent(device, obj("device_unique_id", device));
            // Every call issues a new token. Earlier tokens stay valid because nothing removes
            // them here.
            return ok(userJson(user, issueToken(user, device)));
        });
        post("v1/users/update_woman_setting.json", (r, me) -> {
            // Only parameters present in the request are copied, so an omitted woman_wish or
            // birthday keeps its old value.
            copyParams(r, me.info, "woman_wish", "birthday");
            // A period tracker's woman settings are a woman's: the account's gender, until the calorie setting gives one.
            if (!me.info.has("gender")) me.info.addProperty("gender", "f");
            // setInt writes the field only when the parameter is present, parsing it with a
            // default of 0.
            setInt(r, me.info, "default_menses_interval");
            setInt(r, me.info, "default_menses_duration");
            // Cleared on the first save, so the client stops asking for settings.
            me.info.addProperty("need_setting_update", false);
            return ok(userJson(me, r.userToken));
        });
        get("v1/users/show_profile.json", (r, me) -> ok(userJson(me, r.userToken)));
        post("v1/users/update_fb_id.json", (r, me) -> {
            me.info.addProperty("fb_id", r.required("fb_id"));
            return done();
        });
        get("v1/users/rebind_info.json", (r, me) -> ok(obj("is_bound", me.account != null)));
        post("v1/users/register_notification_token.json", (r, me) -> device(r, me, "device_token", "time_zone"));
        post("v1/users/register_device.json", (r, me) -> device(r, me, "time_zone",
                "notification_is_stopped_now", "onesignal_id", "branchio_user_source"));
        post("v1/users/register_onesignal_player_id.json", (r, me) -> device(r, me, "onesignal_id"));

        post("v1/menses_timelines/replace.json", (r, me) -> {
            // Every line is validated before the old list is cleared, so one line without a
            // readable start_date fails with 422 and keeps the earlier timelines.
            List<JsonObject> lines = new ArrayList<>();
            JsonElement given = r.body().get("lines");
            if (given != null && given.isJsonArray()) {
                for (JsonElement line : given.getAsJsonArray()) {
                    LocalDate start = date(str(line, "start_date"));
                    if (start == null) throw new Failure(422, 2, "a timeline without start_date");
                    lines.add(line.getAsJsonObject());
                }
            }
            // Sorted by start date, so nextMenses can treat the first and last entries as the
            // oldest and newest periods.
            lines.sort(Comparator.comparing(l -> date(str(l, "start_date"))));
            me.timelines.clear();
            me.timelines.addAll(lines);
            return done();
        });
        post("v1/menses_timelines/clear.json", (r, me) -> {
            me.timelines.clear();
            return done();
        });
        get("v1/menses_timelines.json", (r, me) -> obj("time_lines", obj("lines", array(me.timelines))));
        get("v1/menses_timelines/next_menses_time.json", (r, me) -> ok(nextMenses(me)));

        post("v1/feeds/add_or_modify.json", (r, me) -> {
            JsonElement feeds = r.body().get("feeds");
            if (feeds != null && feeds.isJsonArray()) {
                for (JsonElement feed : feeds.getAsJsonArray()) {
                    // An unreadable create_date fails the whole call with 422. Days already
                    // applied earlier in the same array stay changed.
                    LocalDate day = date(str(feed, "create_date"));
                    if (day == null) throw new Failure(422, 2, "a feed without create_date");
                    JsonElement values = feed.getAsJsonObject().get("feed_values");
                    // A day whose records are all cleared comes with no values: it is dropped.
                    if (values == null || !values.isJsonObject() || values.getAsJsonObject().entrySet().isEmpty()) me.feeds.remove(day);
                    else me.feeds.put(day, values);
                }
            }
            return done();
        });
        get("v1/feeds.json", (r, me) -> {
            // Both bounds are inclusive in the subMap below. For example, start 2 and end 5 of a
            // month return the stored days 2, 3, 4 and 5 in date order.
            LocalDate from = date(r.required("start_time"));
            LocalDate to = date(r.required("end_time"));
            if (from == null || to == null) throw new Failure(422, 2, "start_time and end_time are dates");
            JsonArray data = new JsonArray();
            for (Map.Entry<LocalDate, JsonElement> e : me.feeds.subMap(from, true, to, true).entrySet()) {
                data.add(obj("create_date", e.getKey().toString(), "feed_values", e.getValue()));
            }
            return obj("data", data);
        });

        get("v1/users/user_settings.json", (r, me) -> me.settings);
        post("v1/users/set_user_settings.json", (r, me) -> {
            // Values are stored as strings whatever the client sent, and the whole settings object
            // is returned.
            me.settings.addProperty(r.required("key"), r.required("value"));
            return me.settings;
        });
        get("v1/users/calorie_calculation_setting.json", (r, me) -> me.calorie == null ? obj("status", 0) : me.calorie);
        post("v1/users/record_calorie_calculation_setting.json", (r, me) -> {
            JsonObject calorie = new JsonObject();
            calorie.addProperty("weight", Float.parseFloat(r.required("weight")));
            calorie.addProperty("height", Float.parseFloat(r.required("height")));
            calorie.addProperty("gender", r.required("gender"));
            calorie.addProperty("birth_year", r.intParam("birth_year", 0));
            me.calorie = calorie;
            // The calorie form's gender overwrites the account gender, which the woman settings
            // may have set to f earlier.
            me.info.add("gender", calorie.get("gender"));
            return done();
        });
        post("v1/user_settings/set_device_password.json", (r, me) -> {
            // param rather than required, so a missing value stores null, and the GET reply then
            // omits the field because obj skips nulls.
            me.devicePassword = r.param("device_password");
            return done();
        });
        get("v1/user_settings/get_device_password.json", (r, me) -> obj("status", 0,
                "device_password", me.devicePassword));
        post("v1/user_settings/set_notification_switchers.json", (r, me) -> {
            // Merges the posted switches into the stored ones, key by key. Switches not posted
            // keep their values.
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) me.push.add(e.getKey(), e.getValue());
            return ok(me.push);
        });
        get("v1/user_settings/get_notification_switchers.json", (r, me) -> ok(me.push));
        post("v1/user_settings/set_information_kinds.json", (r, me) -> {
            me.sections = r.body().get("information_kinds");
            return obj("information_kinds", me.sections);
        });
        open("GET", "v1/information_kinds.json", (r, me) -> obj("information_kinds", seed.get("information_kinds")));

        post("v1/ovulation_tests.json", (r, me) -> {
            LocalDate day = date(r.required("target_date"));
            // Only the first uploaded file is used. Without any file, or with an unreadable
            // target_date, the call fails with 422.
            byte[] image = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (day == null || image == null) throw new Failure(422, 2, "target_date and a picture are needed");
            // now() has the form yyyy-MM-dd HH:mm:ss, so the text from index 11 on is the HH:mm:ss
            // part. It is joined to the requested day.
            String time = now().substring(11);
            JsonObject test = obj("id", next(), "date", day + " " + time, "day_key", day.toString(),
                    "time", time, "image_url", store(image));
            // Newest first. sortedTests re-sorts by date for the list endpoints anyway.
            me.ovulation.add(0, test);
            return obj("data", test);
        });
        post("v1/ovulation_tests/modify.json", (r, me) -> {
            JsonObject test = ovulationTest(me, r.required("ovulation_test_id"));
            test.addProperty("status", r.required("status"));
            if (r.param("note") != null) test.addProperty("note", r.param("note"));
            return obj("data", test);
        });
        post("v1/ovulation_tests/delete.json", (r, me) -> {
            JsonObject test = ovulationTest(me, r.required("ovulation_test_id"));
            me.ovulation.remove(test);
            boolean allDeleted = true;
            // True when no remaining test shares the deleted test's day, telling the client the
            // day has no tests left.
            for (JsonObject t : me.ovulation) allDeleted &= !str(t, "day_key").equals(str(test, "day_key"));
            return obj("data", obj("is_all_deleted", allDeleted));
        });
        get("v1/ovulation_tests.json", (r, me) -> obj("data", page(sortedTests(me, null, null), r)));
        get("v1/ovulation_tests/list_of_time.json", (r, me) -> {
            // from and to are the same day, so only that day's tests come back, newest time first.
            LocalDate day = date(r.required("target_date"));
            return obj("data", array(sortedTests(me, day, day)));
        });
        get("v1/ovulation_tests/list_of_date_range.json", (r, me) ->
                obj("data", array(sortedTests(me, date(r.required("target_date")), LocalDate.MAX))));

        get("v1/advertises/entry_list.json", (r, me) -> {
            JsonArray list = new JsonArray();
            LocalDate today = LocalDate.now();
            // Both ends of an ad's date range are inclusive. An ad is listed on its start_date and
            // on its end_date.
            for (JsonElement ad : seed.getAsJsonArray("advertises")) {
                if (!today.isBefore(date(str(ad, "start_date"))) && !today.isAfter(date(str(ad, "end_date")))) list.add(ad);
            }
            return obj("list", list);
        });
        get("v1/daily_notices/daily_tip_list.json", (r, me) -> {
            LocalDate target = date(r.required("target_date"));
            // page and per are floored at 1, so a zero or negative value cannot produce a negative
            // offset.
            int page = Math.max(1, r.intParam("page", 1)), per = Math.max(1, r.intParam("per", 20));
            boolean older = !"new".equals(r.param("kind"));
            // The oldest day that has a tip, tip_days before today. Days after today also end a
            // page.
            LocalDate first = LocalDate.now().minusDays(seed.get("tip_days").getAsInt());
            JsonArray items = new JsonArray();
            // For page 2 and per 20 with older, i runs from 20 to 39, giving target-20 through
            // target-39. The loop breaks at the first day outside the window, so a page can come
            // back short or empty.
            for (int i = (page - 1) * per; i < page * per; i++) {
                LocalDate day = older ? target.minusDays(i) : target.plusDays(i);
                if (day.isBefore(first) || day.isAfter(LocalDate.now())) break;
                items.add(tip(day, me));
            }
            return obj("items", items);
        });
        // Tips are keyed by their day string, which tip() also uses as the tip id, so likes
        // persist per day.
        post("v1/daily_notices/like_daily_tip.json", (r, me) -> like(me, "tip:" + r.required("daily_notice_id"), true));
        post("v1/daily_notices/unlike_daily_tip.json", (r, me) -> like(me, "tip:" + r.required("daily_notice_id"), false));
        get("v2/users/unread_message_prompt.json", (r, me) -> {
            // A missing or non-numeric message_box_id counts as 0. In that case only messages
            // already marked read keep the prompt off.
            long seen = number(r.param("message_box_id"));
            boolean read = true;
            for (JsonObject m : me.messages) read &= m.get("read").getAsBoolean() || m.get("id").getAsLong() <= seen;
            String newest = newestArticles().isEmpty() ? null : str(newestArticles().get(0), "id");
            // is_read also requires that the client has seen the newest article. A differing or
            // missing article_pgc_id gives false whenever any article exists.
            return obj("is_read", read && (newest == null || newest.equals(r.param("article_pgc_id"))));
        });
        open("GET", "v1/get_server_current_timestamp.json", (r, me) ->
                ok(obj("timestamp", System.currentTimeMillis() / 1000)));
        open("GET", "v2/app_update/get_android_latest_version.json", (r, me) -> {
            JsonObject version = seed.getAsJsonObject("version");
            // app_version wins over the reserved device version. If both are absent,
            // compareVersions treats the missing version as 0, so any positive latest version
            // gives need_update true.
            String mine = r.param("app_version") != null ? r.param("app_version") : r.param("reserved_device_app_version");
            return ok(obj("version", str(version, "version"), "url", str(version, "url"),
                    "need_update", compareVersions(mine, str(version, "version")) < 0,
                    "need_force_update", compareVersions(mine, str(version, "min_version")) < 0));
        });
    }

    // ---------------------------------------------------------------- accounts, profiles, follows, blocks

    private void userRoutes() {
        open("POST", "v1/users/login_by_old_token.json", (r, me) -> {
            // Looks the old token up among live tokens only. A revoked or unknown token fails with
            // 422 status 4, and a valid one stays valid after the new one is issued.
            Profile user = users.get(tokens.get(r.required("old_user_token")));
            if (user == null) throw new Failure(422, 4, "unknown old user token");
            return ok(userJson(user, issueToken(user, r.param("reserved_device_unique_id"))));
        });
        post("v1/users/update_profile.json", (r, me) -> {
            copyParams(r, me.info, "name", "birthday", "gender");
            // Only the first uploaded file becomes the avatar. It is stored by content hash, and
            // its URL goes into info.
            if (!r.files.isEmpty()) me.info.addProperty("avatar", store(r.files.values().iterator().next()));
            return ok(userJson(me, r.userToken));
        });
        get("v1/users/her_profile.json", (r, me) -> ok(author(user(r.required("user_id")), me)));
        post("v1/friendship/follow.json", (r, me) -> {
            Profile idol = user(r.required("user_id"));
            // Profiles are compared by identity. The map returns the same object for an id, so
            // following your own id is rejected.
            if (idol == me) throw new Failure(422, 5, "you cannot follow yourself");
            // Set.add is true only on the first follow, so the followed user gets one fan message
            // however often follow is repeated.
            if (me.idols.add(idol.id())) message(idol, "fan", "user_id", me.id());
            return done();
        });
        post("v1/friendship/cancel_follow.json", (r, me) -> {
            me.idols.remove(user(r.required("user_id")).id());
            return done();
        });
        get("v1/friendship/my_idols_list.json", (r, me) -> pageResult(authors(me.idols, me), r));
        get("v1/friendship/idols_list.json", (r, me) -> pageResult(authors(user(r.required("user_id")).idols, me), r));
        get("v1/friendship/my_fans_list.json", (r, me) -> pageResult(authors(fans(me), me), r));
        get("v1/friendship/fans_list.json", (r, me) -> pageResult(authors(fans(user(r.required("user_id"))), me), r));
        post("v1/friendship_blocks/block.json", (r, me) -> {
            me.blocks.add(user(r.required("user_id")).id());
            return done();
        });
        post("v1/friendship_blocks/cancel_block.json", (r, me) -> {
            me.blocks.remove(user(r.required("user_id")).id());
            return done();
        });
        get("v1/friendship_blocks/block_list.json", (r, me) -> pageResult(authors(me.blocks, me), r));
        get("v1/kol_users.json", (r, me) -> pageResult(authors(kolIds(), me), r));
        get("v1/kol_users/changeable_list.json", (r, me) -> {
            List<String> kols = kolIds();
            List<String> shown = new ArrayList<>();
            // Shows up to 3 KOLs starting at the cursor and wrapping around. With 5 KOLs and
            // cursor 4 it shows indexes 4, 0 and 1, and the cursor becomes 7, so the next call
            // starts at 7 mod 5, index 2.
            for (int i = 0; i < Math.min(3, kols.size()); i++) shown.add(kols.get((me.kolCursor + i) % kols.size()));
            me.kolCursor += shown.size();
            return pageResult(authors(shown, me), r);
        });
        post("v1/users/make_report.json", (r, me) -> report(me, "user", r.body(), "user_id"));
    }

    // ---------------------------------------------------------------- forum: posts, tags, comments

    private void forumRoutes() {
        post("v2/posts.json", (r, me) -> {
            JsonObject body = r.body();
            // A repeated submission with the same prevent_repeat_uuid by the same author returns
            // the earlier post instead of creating a second one.
            String uuid = str(body, "prevent_repeat_uuid");
            for (JsonObject p : posts.values()) {
                if (uuid != null && uuid.equals(str(p, "uuid")) && me.id().equals(str(p, "author_id"))) return ok(postJson(p, me));
            }
            String content = str(body, "content");
            JsonArray images = new JsonArray();
            if (body.has("file_keys")) {
                for (JsonElement key : body.getAsJsonArray("file_keys")) {
                    // Each file_key must be a stored upload, that is, the key returned by
                    // upload_post_image. Any other key fails with 422 status 6.
                    if (!files.containsKey(key.getAsString())) throw new Failure(422, 6, "unknown file key " + key.getAsString());
                    images.add(obj("file_key", key.getAsString(), "url", fileUrl(key.getAsString()),
                            "thumbnail", fileUrl(key.getAsString())));
                }
            }
            // A post needs non-blank content or at least one image. Blank text with no images
            // fails with 422.
            if ((content == null || content.trim().isEmpty()) && images.size() == 0) throw new Failure(422, 2, "an empty post");
            String tag = str(body, "post_tag");
            // cell_post_kind_id comes from the named tag when the seed has that tag. That is how
            // tagged posts show up in the category lists.
            JsonObject post = obj("id", next(), "uuid", uuid, "kind", str(body, "kind") == null ? "common" : str(body, "kind"),
                    "content", content, "post_tag_name", tag, "from", str(body, "from"),
                    "cell_post_kind_id", tag != null && tagsByName.containsKey(tag) ? str(tagsByName.get(tag), "cell_post_kind_id") : null,
                    "is_anonymous", body.has("is_anonymous") && body.get("is_anonymous").getAsBoolean(),
                    "replies", images, "author_id", me.id(), "created_at", now(), "share_count", 0);
            // posts keeps insertion order, and postList reverses it, so this post comes first in
            // newest-first lists.
            posts.put(str(post, "id"), post);
            return ok(postJson(post, me));
        });
        post("v1/upload_files/upload_post_image.json", (r, me) -> {
            if (r.files.isEmpty()) throw new Failure(422, 2, "no picture");
            String url = store(r.files.values().iterator().next());
            // The key is the last segment of the file URL, for example <sha1>.jpg, which
            // v2/posts.json later expects in file_keys.
            return ok(obj("key", url.substring(url.lastIndexOf('/') + 1)));
        });
        get("v1/posts/detail.json", (r, me) -> ok(postJson(post(r.required("post_id")), me)));
        get("v1/posts.json", (r, me) -> pageResult(postList(me, p -> r.required("cell_post_kind_id").equals(str(p, "cell_post_kind_id")), false), r));
        get("v1/posts/hot_list.json", (r, me) -> pageResult(postList(me, p -> r.required("cell_post_kind_id").equals(str(p, "cell_post_kind_id")), true), r));
        get("v1/posts/user_hot_list.json", (r, me) -> pageResult(postList(me, p -> true, true), r));
        get("v1/posts/idol_list.json", (r, me) -> pageResult(postList(me, p -> me.idols.contains(str(p, "author_id")) && !anonymous(p), false), r));
        get("v1/posts/tag_list.json", (r, me) -> pageResult(postList(me, p -> r.required("post_tag").equals(str(p, "post_tag_name")), false), r));
        get("v1/posts/tag_hot_list.json", (r, me) -> pageResult(postList(me, p -> r.required("post_tag").equals(str(p, "post_tag_name")), true), r));
        get("v1/posts/user_collect_list.json", (r, me) -> pageResult(postList(me, p -> me.collects.contains("post:" + str(p, "id")), false), r));
        get("v1/posts/my_user_created_posts.json", (r, me) -> pageResult(postList(me, p -> me.id().equals(str(p, "author_id"))
                && (r.param("is_anonymous") == null || Boolean.parseBoolean(r.param("is_anonymous")) == anonymous(p)), false), r));
        get("v1/posts/my_comment_related_posts.json", (r, me) -> pageResult(postList(me, p -> commented(me.id(), p,
                r.param("is_anonymous") == null ? null : Boolean.parseBoolean(r.param("is_anonymous"))), false), r));
        get("v1/posts/other_user_created_posts.json", (r, me) -> {
            // Looked up first so an unknown user id fails with 404. Anonymous posts are hidden
            // from other viewers of this list.
            String other = user(r.required("user_id")).id();
            return pageResult(postList(me, p -> other.equals(str(p, "author_id")) && !anonymous(p), false), r);
        });
        get("v1/posts/other_comment_related_posts.json", (r, me) -> {
            String other = user(r.required("user_id")).id();
            return pageResult(postList(me, p -> commented(other, p, false), false), r);
        });
        get("v1/posts/post_broadcast.json", (r, me) -> {
            // postList is newest first, so these are the five most recent posts not by users the
            // caller blocks.
            List<JsonElement> newest = postList(me, p -> true, false);
            return ok(array(newest.subList(0, Math.min(5, newest.size()))));
        });
        // post() fails with 404 for an unknown id, so a like is never stored for a post that does
        // not exist.
        post("v1/posts/like_post.json", (r, me) -> like(me, "post:" + str(post(r.required("post_id")), "id"), true));
        post("v1/posts/unlike_post.json", (r, me) -> like(me, "post:" + str(post(r.required("post_id")), "id"), false));
        post("v1/posts/collect_post.json", (r, me) -> collect(me, "post:" + str(post(r.required("post_id")), "id"), true));
        post("v1/posts/uncollect_post.json", (r, me) -> collect(me, "post:" + str(post(r.required("post_id")), "id"), false));
        // Only the author may delete a post. The post is removed outright, while its comments stay
        // in comments.
        post("v1/posts/destroy_post.json", (r, me) -> {
            JsonObject post = post(r.required("post_id"));
            if (!me.id().equals(str(post, "author_id"))) throw new Failure(403, 7, "not your post");
            posts.remove(str(post, "id"));
            return done();
        });
        // report() checks that the named post exists before recording the report.
        post("v1/posts/make_report.json", (r, me) -> report(me, "post", r.body(), "post_id"));
        get("v1/posts/post_comments.json", (r, me) -> pageResult(commentList(me, r.required("target_id"), false), r));
        get("v1/posts/post_hot_comments.json", (r, me) -> pageResult(commentList(me, r.required("target_id"), true), r));

        get("v1/posts/tag_detail.json", (r, me) -> ok(tagJson(tag(r.required("post_tag")), me)));
        post("v1/post_tags/follow.json", (r, me) -> {
            // The stored name comes from the seed tag, so following an unknown tag fails with 404
            // rather than storing the name.
            me.tags.add(str(tag(r.required("post_tag")), "name"));
            return done();
        });
        post("v1/post_tags/cancel_follow.json", (r, me) -> {
            me.tags.remove(str(tag(r.required("post_tag")), "name"));
            return done();
        });
        get("v1/post_tags/followed_list.json", (r, me) -> {
            List<JsonElement> list = new ArrayList<>();
            // Tags are listed in the order they were followed.
            for (String name : me.tags) list.add(tagJson(tagsByName.get(name), me));
            return pageResult(list, r);
        });
        get("v1/post_tags/recommend_post_tags.json", (r, me) -> {
            List<JsonElement> list = new ArrayList<>();
            // Recommends every seed tag the caller does not follow, in seed order, as one page.
            for (JsonObject tag : tagsByName.values()) if (!me.tags.contains(str(tag, "name"))) list.add(tagJson(tag, me));
            return obj("data", array(list), "has_more", false);
        });
        get("v1/post_tags/cell_tag_map.json", (r, me) -> {
            JsonArray list = new JsonArray();
            for (JsonObject tag : tagsByName.values()) list.add(obj("text", str(tag, "name"), "cell_post_kind_id", str(tag, "cell_post_kind_id")));
            return ok(list);
        });
        get("v1/cell_post_kinds.json", (r, me) -> ok(array(page(list(seed.getAsJsonArray("cell_post_kinds")), r))));
        get("v1/cell_post_banners.json", (r, me) -> ok(array(page(banners("post"), r))));

        // The exact v2 comment path is handled as a reply, the same as the pattern's reply type.
        post("v2/comments/make_comment.json", (r, me) -> makeComment(r, me, "reply"));
        get("v1/comments/detail.json", (r, me) -> ok(commentJson(comment(r.required("comment_id")), me, true)));
        get("v2/comments/descendant_comments.json", (r, me) -> {
            // makeComment sets parent_id to the top-level comment. Asking with a top-level id
            // therefore lists its whole thread, while asking with a reply's id lists nothing.
            String root = str(comment(r.required("comment_id")), "id");
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject c : comments.values()) if (root.equals(str(c, "parent_id"))) list.add(commentJson(c, me, false));
            return pageResult(list, r);
        });
        post("v1/comments/like_comment.json", (r, me) -> like(me, "comment:" + str(comment(r.required("comment_id")), "id"), true));
        post("v1/comments/cancel_like_comment.json", (r, me) -> like(me, "comment:" + str(comment(r.required("comment_id")), "id"), false));
        // Deletion only marks the comment. commentJson then hides its content, and replies() stops
        // counting it.
        post("v1/comments/destroy_comment.json", (r, me) -> {
            JsonObject comment = comment(r.required("comment_id"));
            if (!me.id().equals(str(comment, "author_id"))) throw new Failure(403, 7, "not your comment");
            comment.addProperty("is_deleted", true);
            return done();
        });
        post("v1/comments/make_report.json", (r, me) -> report(me, "comment", r.body(), "comment_id"));
        // target_id is counted without checking it exists. postJson and articleJson read the count
        // back as share_count.
        post("v1/statistics/register_fake_share_times.json", (r, me) -> {
            count("share:" + r.required("target_id"));
            return done();
        });
        post("v1/videos/register_play_video.json", (r, me) -> {
            count("play:" + r.required("video_id"));
            return done();
        });
    }

    // ---------------------------------------------------------------- articles and recommendations

    private void articleRoutes() {
        get("v1/contents/detail.json", (r, me) -> ok(articleJson(read(me, article(r.required("target_id"))), me)));
        get("v1/article_pgcs/content.json", (r, me) -> ok(obj("content", str(read(me, article(r.required("article_pgc_id"))), "content"))));
        // Both the contents and article_pgcs paths use the article:<id> key, so a like through
        // either shows on both.
        post("v1/contents/like.json", (r, me) -> like(me, "article:" + str(article(r.required("target_id")), "id"), true));
        post("v1/contents/unlike.json", (r, me) -> like(me, "article:" + str(article(r.required("target_id")), "id"), false));
        post("v1/article_pgcs/like_article.json", (r, me) -> like(me, "article:" + str(article(r.required("article_pgc_id")), "id"), true));
        post("v1/article_pgcs/unlike_article.json", (r, me) -> like(me, "article:" + str(article(r.required("article_pgc_id")), "id"), false));
        post("v1/contents/collect.json", (r, me) -> collect(me, "article:" + str(article(r.required("target_id")), "id"), true));
        post("v1/contents/uncollect.json", (r, me) -> collect(me, "article:" + str(article(r.required("target_id")), "id"), false));
        get("v1/contents/comments.json", (r, me) -> pageResult(commentList(me, r.required("target_id"), false), r));
        get("v1/contents/hot_comments.json", (r, me) -> pageResult(commentList(me, r.required("target_id"), true), r));
        get("v1/article_pgcs/tag_list.json", (r, me) -> articlePage(articles(me, a -> has(a, "keywords", r.required("tag_title"))), r));
        get("v2/article_placeholders/vote_list.json", (r, me) -> articlePage(articles(me, a -> "vote".equals(str(a, "kind"))), r));
        get("v2/article_placeholders/psychological_list.json", (r, me) ->
                articlePage(articles(me, a -> "psychological_test".equals(str(a, "kind"))), r));
        get("v1/article_placeholders/user_collect_list.json", (r, me) ->
                articlePage(articles(me, a -> me.collects.contains("article:" + str(a, "id"))), r));
        get("v1/cell_article_banners.json", (r, me) -> pageResult(banners("article"), r));
        get("v1/content_view_histories/article_list.json", (r, me) -> {
            List<JsonElement> read = new ArrayList<>();
            JsonObject counts = new JsonObject();
            // read keeps the first, newest occurrence of each article, while counts tallies every
            // occurrence. An article read twice appears once with count 2.
            for (String id : me.reads) {
                if (!counts.has(id)) read.add(articleJson(articles.get(id), me));
                counts.addProperty(id, counts.has(id) ? counts.get(id).getAsInt() + 1 : 1);
            }
            int per = Math.max(1, r.intParam("per", 20)), page = Math.max(1, r.intParam("page", 1));
            // has_more compares page times per against the distinct read count. With 45 distinct
            // articles and per 20, page 2 reports more and page 3 does not.
            return obj("articles", array(page(read, r)), "read_counts", obj("counts", counts), "has_more", page * per < read.size());
        });

        open("GET", "detail/relrecom", (r, me) -> {
            JsonObject doc = article(r.required("docId"));
            // Related means a different article with the same category or at least one shared
            // keyword. The list is newest first and not paged.
            List<JsonElement> related = articles(me, a -> a != doc && (eq(a, doc, "category") || shareKeyword(a, doc)));
            return obj("list", array(related), "hasMore", false, "total", related.size(), "currentPage", 1);
        });
        // The behaviour log (RecommendApi.collectUserBehavior): kept in order, one query per call.
        open("GET", "user/log/collect.do", (r, me) -> {
            // The whole query is copied, reserved parameters included, so a test can check fields
            // such as action, docId and acTime.
            behaviors.add(new LinkedHashMap<>(r.query));
            return new JsonPrimitive("ok");
        });
        // Every article qualifies. Since feed() keys its cursor by devid and name, this feed pages
        // separately from each channel.
        open("GET", "personal/recom", (r, me) -> feed(r, me, "personal", a -> true));
        open("GET", "channel/recom", (r, me) -> feed(r, me, "channel:" + r.required("channelId"),
                a -> r.param("channelId").equals(str(a, "category"))));
        open("GET", "editer/essence", (r, me) -> {
            List<JsonElement> essence = articles(me, a -> a.has("essence") && a.get("essence").getAsBoolean());
            // The page size is fixed at 10 here, unlike the other article lists, which read per.
            int page = Math.max(1, r.intParam("page", 1)), per = 10;
            List<JsonElement> items = slice(essence, (page - 1) * per, per);
            return obj("items", array(items), "topItems", new JsonArray(), "hasMore", page * per < essence.size());
        });
        open("GET", "hy/search", (r, me) -> {
            // Matching is case-insensitive on title, summary and keywords. A keyword must match in
            // full, while title and summary match on substrings.
            String word = r.required("kword").toLowerCase();
            List<JsonElement> found = articles(me, a -> String.valueOf(str(a, "title")).toLowerCase().contains(word)
                    || String.valueOf(str(a, "summary")).toLowerCase().contains(word) || has(a, "keywords", word));
            // isStart is an item offset, not a page number. With isStart 10 and per 10 the reply
            // holds items 10 to 19.
            int start = Math.max(0, r.intParam("isStart", 0)), per = Math.max(1, r.intParam("per", 10));
            return obj("list", array(slice(found, start, per)), "hasMore", start + per < found.size(), "total", found.size());
        });
    }

    // ---------------------------------------------------------------- message boxes

    private void messageRoutes() {
        get("v1/message_boxes/total_unread_message_count.json", (r, me) -> {
            JsonObject counts = obj("count", 0, "comment", 0, "fan", 0, "system_message", 0, "post_invite", 0);
            for (JsonObject m : me.messages) {
                if (m.get("read").getAsBoolean()) continue;
                counts.addProperty("count", counts.get("count").getAsInt() + 1);
                // box names are one of the four counted keys. A message with any other box would
                // fail here, since its counter would be absent.
                counts.addProperty(str(m, "box"), counts.get(str(m, "box")).getAsInt() + 1);
            }
            return ok(counts);
        });
        get("v2/message_boxes/comment_list.json", (r, me) -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject m : box(me, "comment")) {
                // Comment messages point to comments by id, and an id missing from comments is
                // skipped.
                JsonObject c = comments.get(str(m, "comment_id"));
                if (c != null) list.add(commentJson(c, me, false));
            }
            return pageResult(list, r);
        });
        get("v1/message_boxes/fan_list.json", (r, me) -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject m : box(me, "fan")) {
                list.add(obj("author", author(users.get(str(m, "user_id")), me), "time", str(m, "time"), "is_read", m.get("read")));
            }
            return pageResult(list, r);
        });
        get("v1/message_boxes/system_message_list.json", (r, me) -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject m : box(me, "system_message")) {
                JsonObject shown = obj("time", str(m, "time"), "content", str(m, "content"), "redirect_url", str(m, "redirect_url"),
                        "redirect_text", str(m, "redirect_text"), "is_read", m.get("read"));
                list.add(shown);
            }
            return pageResult(list, r);
        });
        get("v1/message_boxes/post_invite_list.json", (r, me) -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject m : box(me, "post_invite")) {
                // A copy, so adding author does not change the stored message.
                JsonObject shown = m.deepCopy();
                shown.add("author", author(users.get(str(m, "author_id")), me));
                list.add(shown);
            }
            return pageResult(list, r);
        });
        post("v1/message_boxes/set_message_all_readed.json", (r, me) -> {
            // Marks messages of the requested box whose epoch is at or before request_time.
            // Without request_time it marks the whole box.
            for (JsonObject m : upTo(me, r)) m.addProperty("read", true);
            return done();
        });
        post("v1/message_boxes/set_message_all_deleted.json", (r, me) -> {
            // Deletes the same selection that set_message_all_readed would mark read.
            me.messages.removeAll(upTo(me, r));
            return done();
        });
        post("v1/message_boxes/set_message_readed.json", (r, me) -> {
            JsonObject body = r.body();
            Set<String> ids = new LinkedHashSet<>();
            // Accepts ids under any of these keys, as an array or a single value. The union of all
            // of them is marked read.
            for (String key : new String[] {"message_ids", "ids", "message_id", "id"}) {
                JsonElement v = body.get(key);
                if (v != null && v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) ids.add(e.getAsString());
                else if (v != null && v.isJsonPrimitive()) ids.add(v.getAsString());
            }
            for (JsonObject m : me.messages) if (ids.contains(str(m, "id"))) m.addProperty("read", true);
            return done();
        });
    }

    // ---------------------------------------------------------------- the state's parts

    private Profile newUser(String device) {
        Profile user = new Profile();
        String id = next();
        user.info.addProperty("id", id);
        user.info.addProperty("guid", UUID.randomUUID().toString());
        // Default name from the sequence id. For example, the user with id 12 is named user12.
        user.info.addProperty("name", "user" + id);
        user.info.addProperty("is_new_user", true);
        user.info.add("extra", obj("device_unique_id", device));
        users.put(id, user);
        // Every new user gets a copy of each seed post_invite and system_message entry. Seed
        // fields are written over the defaults message() set, so a seed id or time replaces the
        // generated one.
        for (String box : new String[] {"post_invite", "system_message"}) {
            for (JsonElement m : seed.getAsJsonArray(box + "s")) {
                JsonObject message = message(user, box);
                for (Map.Entry<String, JsonElement> e : m.getAsJsonObject().entrySet()) message.add(e.getKey(), e.getValue());
            }
        }
        return user;
    }

    private String issueToken(Profile user, String device) {
        // A random UUID without dashes. It is kept with its device so a later sign-in elsewhere
        // can revoke it.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id());
        tokenDevices.put(token, String.valueOf(device));
        return token;
    }

    /** A social sign-in: the account's user, or the caller's anonymous user bound to it, or a new user. */
    private JsonElement login(Request r, Profile me, String provider) {
        // The account key joins provider and code. The same code under another provider is a
        // different account.
        String account = provider + ":" + r.required("code");
        String device = r.param("reserved_device_unique_id");
        Profile user = users.get(accounts.get(account));
        boolean created = false;
        if (user == null) {
            // An anonymous caller becomes the account's user, keeping its records. A caller
            // already bound elsewhere, or no caller, gets a new user.
            user = me != null && me.account == null ? me : newUser(device);
            // is_new_user below is true only when a fresh user was made for this sign-in.
            created = user != me;
            user.account = account;
            accounts.put(account, user.id());
        } else {
            // Signing in on another device ends the sessions of this account elsewhere (LogOutTip status 3).
            for (Map.Entry<String, String> e : new ArrayList<>(tokens.entrySet())) {
                // Compares through String.valueOf, as tokenDevices stores it, so a sign-in without
                // a device id matches only tokens stored with "null".
                if (e.getValue().equals(user.id()) && !String.valueOf(device).equals(tokenDevices.get(e.getKey()))) {
                    tokens.remove(e.getKey());
                    // answer later turns the removed token into a 401 with status 3 and this tip
                    // as extra.
                    revoked.put(e.getKey(), obj("time", now(), "os_type", r.param("reserved_device_os_type")));
                }
            }
        }
        user.info.addProperty("is_new_user", created);
        // The device now resumes this account when create_anonymous_user is called for it.
        if (device != null) deviceUsers.put(device, user.id());
        return ok(userJson(user, issueToken(user, device)));
    }

    private JsonObject userJson(Profile user, String token) {
        // A copy, so the token and binding fields never enter the stored info.
        JsonObject json = user.info.deepCopy();
        json.addProperty("token", token);
        json.addProperty("is_twitter_bound", user.account != null && user.account.startsWith("twitter:"));
        // The text after the first colon. For example, twitter:abc gives abc.
        if (user.account != null) json.addProperty("external_id", user.account.substring(user.account.indexOf(':') + 1));
        return json;
    }

    private JsonElement device(Request r, Profile me, String... fields) {
        // The explicit device_unique_id wins over the reserved one, and the entry is created on
        // first use.
        String id = r.param("device_unique_id") != null ? r.param("device_unique_id") : r.param("reserved_device_unique_id");
        if (id == null) throw new Failure(422, 2, "missing parameter device_unique_id");
        JsonObject device = me.devices.computeIfAbsent(id, k -> obj("device_unique_id", k));
        copyParams(r, device, fields);
        return done();
    }

    private JsonObject nextMenses(Profile me) {
        // Starts from the user's defaults, 28 and 5 when unset. Recorded timelines then replace
        // them.
        int cycle = me.info.has("default_menses_interval") ? me.info.get("default_menses_interval").getAsInt() : 28;
        int duration = me.info.has("default_menses_duration") ? me.info.get("default_menses_duration").getAsInt() : 5;
        // Without timelines there is no start, and obj writes JsonNull as an explicit null.
        if (me.timelines.isEmpty()) return obj("start", JsonNull.INSTANCE, "duration", duration, "cycle", cycle);
        int n = me.timelines.size();
        LocalDate first = date(str(me.timelines.get(0), "start_date"));
        LocalDate last = date(str(me.timelines.get(n - 1), "start_date"));
        // The average gap between starts. Three timelines whose first and last starts are 56 days
        // apart give round(56 / 2) = 28.
        if (n > 1) cycle = (int) Math.round(ChronoUnit.DAYS.between(first, last) / (double) (n - 1));
        long days = 0;
        int ended = 0;
        for (JsonObject line : me.timelines) {
            LocalDate end = date(str(line, "end_date"));
            if (end == null) continue;
            // Inclusive day count, so a period from day 1 to day 5 adds 5. Lines without end_date
            // leave the average alone.
            days += ChronoUnit.DAYS.between(date(str(line, "start_date")), end) + 1;
            ended++;
        }
        if (ended > 0) duration = (int) Math.round(days / (double) ended);
        // Steps forward whole cycles from the last start until the date is not before today, so
        // the answer is today or later.
        LocalDate start = last.plusDays(cycle);
        while (start.isBefore(LocalDate.now())) start = start.plusDays(cycle);
        return obj("start", start.toString(), "duration", duration, "cycle", cycle);
    }

    private JsonObject ovulationTest(Profile me, String id) {
        for (JsonObject t : me.ovulation) if (id.equals(str(t, "id"))) return t;
        throw new Failure(404, 404, "no ovulation test " + id);
    }

    private List<JsonElement> sortedTests(Profile me, LocalDate from, LocalDate to) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject t : me.ovulation) {
            // Dates are compared by day, ignoring the time part that date() drops.
            LocalDate day = date(str(t, "date"));
            if ((from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) list.add(t);
        }
        // Sorted on the yyyy-MM-dd HH:mm:ss text descending. Its fixed width makes text order
        // match time order.
        list.sort(Comparator.comparing((JsonElement t) -> str(t, "date")).reversed());
        return list;
    }

    private JsonObject tip(LocalDate day, Profile me) {
        JsonArray tips = seed.getAsJsonArray("tips");
        // The tip for a day is picked by its epoch day modulo the tip count. With 7 tips, epoch
        // day 19000 gives 19000 mod 7 = 2, the third tip, and floorMod keeps the index
        // non-negative.
        JsonObject tip = tips.get((int) Math.floorMod(day.toEpochDay(), (long) tips.size())).getAsJsonObject().deepCopy();
        String id = day.toString();
        tip.addProperty("id", id);
        tip.addProperty("date", id);
        tip.addProperty("like_count", likers("tip:" + id));
        tip.addProperty("liked", me.likes.contains("tip:" + id));
        return tip;
    }

    private Profile user(String id) {
        Profile user = users.get(id);
        if (user == null) throw new Failure(404, 404, "no user " + id);
        return user;
    }

    private List<String> kolIds() {
        List<String> ids = new ArrayList<>();
        for (Profile p : users.values()) if (p.kol) ids.add(p.id());
        return ids;
    }

    private List<String> fans(Profile user) {
        List<String> ids = new ArrayList<>();
        for (Profile p : users.values()) if (p.idols.contains(user.id())) ids.add(p.id());
        return ids;
    }

    private List<JsonElement> authors(Iterable<String> ids, Profile viewer) {
        List<JsonElement> list = new ArrayList<>();
        // Keeps the order of ids given, so idol lists follow follow order and fan lists follow
        // user creation order.
        for (String id : ids) list.add(author(users.get(id), viewer));
        return list;
    }

    private JsonObject author(Profile user, Profile viewer) {
        // Relations are seen from viewer, and a null viewer gets false for all of them.
        boolean following = viewer != null && viewer.idols.contains(user.id());
        boolean followedBy = viewer != null && user.idols.contains(viewer.id());
        int fans = fans(user).size();
        int written = 0;
        // article_count counts seed articles whose author_id is this user.
        for (JsonObject a : articles.values()) if (user.id().equals(str(a, "author_id"))) written++;
        return obj("id", user.id(), "name", str(user.info, "name"), "nickname", str(user.info, "name"),
                "avatar", str(user.info, "avatar"), "is_following", following, "is_followed", following,
                "is_followed_by", followedBy, "is_mutual", following && followedBy,
                "is_blocked", viewer != null && viewer.blocks.contains(user.id()), "follower_count", fans,
                "fans_count", fans, "idols_count", user.idols.size(), "article_count", written);
    }

    private JsonObject message(Profile user, String box, Object... fields) {
        // The id is numeric here, unlike the string ids elsewhere, so unread_message_prompt can
        // compare it with message_box_id as a number.
        JsonObject message = obj("id", Long.parseLong(next()), "box", box, "time", now(),
                "epoch", System.currentTimeMillis() / 1000, "read", false);
        // fields are name/value pairs, and every value is stored as its string form.
        for (int i = 0; i < fields.length; i += 2) message.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
        user.messages.add(0, message);
        return message;
    }

    private List<JsonObject> box(Profile me, String box) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : me.messages) if (box.equals(str(m, "box"))) list.add(m);
        return list;
    }

    private List<JsonObject> upTo(Profile me, Request r) {
        // request_time and epoch are both whole seconds. Without request_time every message of the
        // box is selected.
        long time = r.param("request_time") == null ? Long.MAX_VALUE : number(r.param("request_time"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : box(me, r.required("message_box_type"))) if (m.get("epoch").getAsLong() <= time) list.add(m);
        return list;
    }

    private JsonElement report(Profile me, String kind, JsonObject body, String idField) {
        if (str(body, idField) == null || str(body, "reason") == null) throw new Failure(422, 2, idField + " and reason are needed");
        // Checks that the reported target exists, failing with 404 for an unknown one before the
        // report is stored.
        if (kind.equals("user")) user(str(body, idField));
        if (kind.equals("post")) post(str(body, idField));
        if (kind.equals("comment")) comment(str(body, idField));
        reports.add(obj("kind", kind, "target_id", str(body, idField), "reason", str(body, "reason"), "by", me.id(), "time", now()));
        return done();
    }

    private JsonElement like(Profile me, String key, boolean on) {
        // Sets make repeated likes or unlikes harmless. Counts come from likers() across all
        // users, not from a stored number.
        if (on) me.likes.add(key);
        else me.likes.remove(key);
        return done();
    }

    private JsonElement collect(Profile me, String key, boolean on) {
        if (on) me.collects.add(key);
        else me.collects.remove(key);
        return done();
    }

    /**
     * Scans every profile, so a count is the number of distinct users holding the key.
     */
    private int likers(String key) {
        int n = 0;
        for (Profile p : users.values()) if (p.likes.contains(key)) n++;
        return n;
    }

    private void count(String key) {
        counters.put(key, counters.containsKey(key) ? counters.get(key) + 1 : 1);
    }

    private int counted(String key) {
        return counters.containsKey(key) ? counters.get(key) : 0;
    }

    private JsonObject post(String id) {
        JsonObject post = posts.get(id);
        if (post == null) throw new Failure(404, 404, "no post " + id);
        return post;
    }

    private static boolean anonymous(JsonObject post) {
        return post.get("is_anonymous").getAsBoolean();
    }

    /**
     * anonymous null accepts either kind of comment. Otherwise only comments with that
     * is_anonymous value count.
     */
    private boolean commented(String userId, JsonObject post, Boolean anonymous) {
        for (JsonObject c : comments.values()) {
            if (userId.equals(str(c, "author_id")) && str(post, "id").equals(str(c, "target_id"))
                    && (anonymous == null || anonymous == c.get("is_anonymous").getAsBoolean())) return true;
        }
        return false;
    }

    private interface Filter {
        boolean keep(JsonObject item);
    }

    /**
     * Posts by users the caller blocks are always dropped, whatever the filter.
     */
    private List<JsonElement> postList(Profile me, Filter filter, boolean hot) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts.values()) {
            if (filter.keep(p) && !me.blocks.contains(str(p, "author_id"))) list.add(p);
        }
        // Reverses insertion order to get newest first. The hot sort is stable, so ties keep that
        // order.
        Collections.reverse(list);
        // Hot order is descending likes plus replies. A post with 3 likes and 2 replies (5) goes
        // ahead of one with 4 likes and none.
        if (hot) list.sort(Comparator.comparing((JsonObject p) -> -(likers("post:" + str(p, "id")) + replies(str(p, "id")))));
        List<JsonElement> shown = new ArrayList<>();
        for (JsonObject p : list) shown.add(postJson(p, me));
        return shown;
    }

    private int replies(String targetId) {
        int n = 0;
        // Replies share their top comment's target_id, so a post's count includes replies to
        // replies but not deleted comments.
        for (JsonObject c : comments.values()) if (targetId.equals(str(c, "target_id")) && !c.get("is_deleted").getAsBoolean()) n++;
        return n;
    }

    private JsonObject postJson(JsonObject post, Profile me) {
        JsonObject json = post.deepCopy();
        // Passing a null key makes str read the removed element itself, so author_id leaves the
        // copy and its value is kept.
        String id = str(post, "id"), authorId = str(json.remove("author_id"), null);
        // An anonymous post shows its author only to that author.
        if (!anonymous(post) || authorId.equals(me.id())) json.add("author", author(users.get(authorId), me));
        String tag = str(post, "post_tag_name");
        if (tag != null && tagsByName.containsKey(tag)) json.add("post_tag", tagJson(tagsByName.get(tag), me));
        json.addProperty("like_count", likers("post:" + id));
        json.addProperty("reply_count", replies(id));
        json.addProperty("share_count", counted("share:" + id));
        json.addProperty("share_url", baseUrl + "share/posts/" + id);
        json.addProperty("share_code", "post");
        json.addProperty("is_liked", me.likes.contains("post:" + id));
        json.addProperty("is_favourite", me.collects.contains("post:" + id));
        json.addProperty("is_followed", me.idols.contains(authorId));
        return json;
    }

    private JsonObject tag(String name) {
        JsonObject tag = tagsByName.get(name);
        if (tag == null) throw new Failure(404, 404, "no post tag " + name);
        return tag;
    }

    private JsonObject tagJson(JsonObject tag, Profile me) {
        JsonObject json = tag.deepCopy();
        json.addProperty("followed", me.tags.contains(str(tag, "name")));
        return json;
    }

    private JsonObject comment(String id) {
        JsonObject comment = comments.get(id);
        if (comment == null) throw new Failure(404, 404, "no comment " + id);
        return comment;
    }

    /** A comment on an article (contents) or post (posts), or a reply to a comment (reply). */
    private JsonElement makeComment(Request r, Profile me, String type) {
        // content is required, and is_anonymous defaults to false when absent, since
        // parseBoolean(null) is false.
        String content = r.required("content");
        JsonObject comment = obj("id", next(), "content", content, "author_id", me.id(), "created_at", now(),
                "is_anonymous", Boolean.parseBoolean(r.param("is_anonymous")), "is_deleted", false);
        Profile notified;
        if (type.equals("reply")) {
            // The comment replied to is named by comment_id, or by target_id when comment_id is
            // absent, and must exist.
            JsonObject to = comment(r.param("comment_id") != null ? r.param("comment_id") : r.required("target_id"));
            comment.addProperty("target_id", str(to, "target_id"));
            // A reply to a reply keeps the top-level comment as parent, so threads are only two
            // levels deep, and reply_to_id records the direct target.
            comment.addProperty("parent_id", str(to, "parent_id") != null ? str(to, "parent_id") : str(to, "id"));
            comment.addProperty("reply_to_id", str(to, "id"));
            notified = users.get(str(to, "author_id"));
        } else {
            String target = r.required("target_id");
            // A post comment notifies the post's author after post() confirms the post exists. An
            // article comment notifies no one.
            notified = type.equals("posts") ? users.get(str(post(target), "author_id")) : null;
            // Called only to reject an unknown article with 404.
            if (type.equals("contents")) article(target);
            comment.addProperty("target_id", target);
        }
        comments.put(str(comment, "id"), comment);
        // No message is sent when you comment on your own post or reply to yourself.
        if (notified != null && notified != me) message(notified, "comment", "comment_id", str(comment, "id"));
        return ok(commentJson(comment, me, true));
    }

    private List<JsonElement> commentList(Profile me, String targetId, boolean hot) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments.values()) {
            // Only top-level comments are listed, and those by users the caller blocks are
            // dropped.
            if (targetId.equals(str(c, "target_id")) && str(c, "parent_id") == null && !me.blocks.contains(str(c, "author_id"))) list.add(c);
        }
        Collections.reverse(list);
        if (hot) {
            // Hot lists keep only comments with at least one like, ordered by like count. Equal
            // counts keep the newest first.
            list.removeIf(c -> likers("comment:" + str(c, "id")) == 0);
            list.sort(Comparator.comparing((JsonObject c) -> -likers("comment:" + str(c, "id"))));
        }
        List<JsonElement> shown = new ArrayList<>();
        for (JsonObject c : list) shown.add(commentJson(c, me, true));
        return shown;
    }

    private JsonObject commentJson(JsonObject c, Profile me, boolean withReplies) {
        String id = str(c, "id");
        boolean deleted = c.get("is_deleted").getAsBoolean();
        // A deleted comment keeps its place and counts but loses its content. obj omits the null,
        // so content is absent from the JSON.
        JsonObject json = obj("id", id, "content", deleted ? null : str(c, "content"), "target_id", str(c, "target_id"),
                "created_at", str(c, "created_at"), "is_deleted", deleted, "is_removed", false,
                "like_count", likers("comment:" + id), "is_liked", me.likes.contains("comment:" + id));
        // As with posts, an anonymous comment shows its author only to the author.
        if (!c.get("is_anonymous").getAsBoolean() || me.id().equals(str(c, "author_id"))) {
            json.add("author", author(users.get(str(c, "author_id")), me));
        }
        // Nested comments are rendered with withReplies false, so a reply's reply_to and parent go
        // one level deep and no further.
        if (withReplies && str(c, "reply_to_id") != null) json.add("reply_to", commentJson(comments.get(str(c, "reply_to_id")), me, false));
        if (withReplies && str(c, "parent_id") != null) json.add("parent_comment", commentJson(comments.get(str(c, "parent_id")), me, false));
        List<JsonElement> replies = new ArrayList<>();
        for (JsonObject reply : comments.values()) if (id.equals(str(reply, "parent_id"))) replies.add(reply);
        json.addProperty("reply_count", replies.size());
        // Top-level comments carry their first three replies in creation order, while reply_count
        // gives the full number.
        if (withReplies && str(c, "parent_id") == null) {
            JsonArray shown = new JsonArray();
            for (JsonElement reply : slice(replies, 0, 3)) shown.add(commentJson(reply.getAsJsonObject(), me, false));
            json.add("replies", shown);
        }
        return json;
    }

    private JsonObject article(String id) {
        JsonObject article = articles.get(id);
        if (article == null) throw new Failure(404, 404, "no article " + id);
        return article;
    }

    private JsonObject read(Profile me, JsonObject article) {
        // Only a known caller's read is recorded and counted, so open calls without a user leave
        // no history.
        if (me != null) {
            me.reads.add(0, str(article, "id"));
            count("read:" + str(article, "id"));
        }
        return article;
    }

    private List<JsonObject> newestArticles() {
        List<JsonObject> list = new ArrayList<>(articles.values());
        // Newest first by the publish_time text. That matches time order only if every value has
        // the same fixed-width format.
        list.sort(Comparator.comparing((JsonObject a) -> str(a, "publish_time")).reversed());
        return list;
    }

    private List<JsonElement> articles(Profile me, Filter filter) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject a : newestArticles()) if (filter.keep(a)) list.add(articleJson(a, me));
        return list;
    }

    private JsonObject articleJson(JsonObject a, Profile me) {
        JsonObject json = a.deepCopy();
        String id = str(a, "id");
        // The body and the essence flag are left out of list and detail JSON. The body is served
        // separately by article_pgcs/content and page().
        json.remove("content");
        json.remove("essence");
        String authorId = str(json.remove("author_id"), null);
        if (authorId != null) json.add("author", author(users.get(authorId), me));
        // The seed like_count is a base value, and each user's like adds 1. Seed 10 with two
        // likers gives 12.
        int likes = likers("article:" + id) + (a.has("like_count") ? a.get("like_count").getAsInt() : 0);
        json.addProperty("like_count", likes);
        json.addProperty("zan_count", likes);
        json.addProperty("comment_count", replies(id));
        json.addProperty("share_count", counted("share:" + id));
        json.addProperty("read_count", counted("read:" + id));
        json.addProperty("is_liked", me != null && me.likes.contains("article:" + id));
        json.addProperty("is_favourite", me != null && me.collects.contains("article:" + id));
        json.addProperty("is_read", me != null && me.reads.contains(id));
        return json;
    }

    /** A recommendation feed: "down" starts it over, any other fresh value gives the next page for that device. */
    private JsonElement feed(Request r, Profile me, String name, Filter filter) {
        List<JsonElement> all = articles(me, filter);
        List<JsonElement> top = new ArrayList<>(), rest = new ArrayList<>();
        // Pinned articles go to topItems, and everything else is paged.
        for (JsonElement a : all) (a.getAsJsonObject().has("is_pinned") && a.getAsJsonObject().get("is_pinned").getAsBoolean() ? top : rest).add(a);
        String key = r.param("devid") + "/" + name;
        // fresh=down restarts at 0. Otherwise the device's stored offset is used. With
        // feed_page_size 10, the first call returns rest[0..9] plus the pinned items and stores
        // 10, and the next returns rest[10..19].
        int at = "down".equals(r.param("fresh")) || !feedCursors.containsKey(key) ? 0 : feedCursors.get(key);
        int per = seed.get("feed_page_size").getAsInt();
        // The offset advances even past the end, so further calls keep returning empty pages until
        // fresh=down.
        feedCursors.put(key, at + per);
        return obj("items", array(slice(rest, at, per)), "topItems", array(at == 0 ? top : new ArrayList<>()),
                "hasMore", at + per < rest.size());
    }

    private JsonElement articlePage(List<JsonElement> all, Request r) {
        // Same paging as pageResult, but in the items/topItems/hasMore shape of the article lists.
        int page = Math.max(1, r.intParam("page", 1)), per = Math.max(1, r.intParam("per", 20));
        return obj("items", array(page(all, r)), "topItems", new JsonArray(), "hasMore", page * per < all.size());
    }

    private List<JsonElement> banners(String place) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement b : seed.getAsJsonArray("banners")) if (place.equals(str(b, "place"))) list.add(b);
        return list;
    }

    private boolean shareKeyword(JsonObject a, JsonObject b) {
        if (!a.has("keywords") || !b.has("keywords")) return false;
        // Keywords match case-insensitively through has().
        for (JsonElement k : b.getAsJsonArray("keywords")) if (has(a, "keywords", k.getAsString())) return true;
        return false;
    }

    private String store(byte[] bytes) {
        String key;
        try {
            StringBuilder hex = new StringBuilder();
            // The name is the SHA-1 of the bytes, so uploading the same picture twice gives the
            // same key and URL.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hex.append(String.format("%02x", b));
            key = hex.toString() + ".jpg";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        files.put(key, bytes);
        return fileUrl(key);
    }

    /** A seed article's web page (its url): its content. */
    synchronized byte[] page(String id) {
        // An unknown id fails with 404, as article() throws Failure.
        return ("<html><body>" + str(article(id), "content") + "</body></html>").getBytes(BackendServer.UTF_8);
    }

    private String fileUrl(String key) {
        return baseUrl + "files/" + key;
    }

    private String next() {
        // Pre-increment, so the first id handed out is 1.
        return String.valueOf(++sequence);
    }

    // ---------------------------------------------------------------- JSON and paging helpers

    private static JsonObject ok(JsonElement data) {
        // Success wrapper with status 0 and the payload under data.
        return obj("status", 0, "data", data);
    }

    private static JsonObject done() {
        return obj("status", 0, "message", "ok");
    }

    private static JsonObject pageResult(List<JsonElement> all, Request r) {
        // With 45 items, page 2 and per 20, data holds items 20 to 39, and has_more is true
        // because 40 < 45.
        int page = Math.max(1, r.intParam("page", 1)), per = Math.max(1, r.intParam("per", 20));
        return obj("data", array(page(all, r)), "has_more", page * per < all.size());
    }

    private static List<JsonElement> page(List<JsonElement> all, Request r) {
        int page = Math.max(1, r.intParam("page", 1)), per = Math.max(1, r.intParam("per", 20));
        // Page numbers start at 1. Page 1 starts at offset 0.
        return slice(all, (page - 1) * per, per);
    }

    private static List<JsonElement> slice(List<JsonElement> all, int from, int count) {
        // An offset past the end gives an empty list, not an exception. The copy keeps callers
        // from holding a subList view.
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e);
        return list;
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement e : items) array.add(e);
        return array;
    }

    @SuppressWarnings("unchecked")
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object v = pairs[i + 1];
            // Null values are skipped, so the key is missing from the JSON rather than set to
            // null. JsonNull.INSTANCE is needed to write an explicit null.
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof List) o.add(key, array((List<JsonElement>) v));
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.addProperty(key, v.toString());
        }
        return o;
    }

    private static String str(JsonElement e, String key) {
        // A null key reads e itself, and a missing field, non-object or JSON null gives null.
        JsonElement v = key == null ? e : (e != null && e.isJsonObject() ? e.getAsJsonObject().get(key) : null);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static boolean eq(JsonObject a, JsonObject b, String key) {
        // False when a's field is missing, so two articles both lacking a category are not related
        // by it.
        return str(a, key) != null && str(a, key).equals(str(b, key));
    }

    private static boolean has(JsonObject o, String key, String value) {
        if (!o.has(key)) return false;
        // Expects key to hold an array of strings. Matching is case-insensitive and whole-value.
        for (JsonElement e : o.getAsJsonArray(key)) if (e.getAsString().equalsIgnoreCase(value)) return true;
        return false;
    }

    private static void copyParams(Request r, JsonObject into, String... names) {
        for (String name : names) if (r.param(name) != null) into.addProperty(name, r.param(name));
    }

    private static void setInt(Request r, JsonObject into, String name) {
        if (r.param(name) != null) into.addProperty(name, r.intParam(name, 0));
    }

    /** A date as the app sends it: yyyy-MM-dd, also without leading zeros (1970-1-1). */
    private static LocalDate date(String text) {
        if (text == null) return null;
        // Splits on dash, space or T and reads the first three parts. 1970-1-1 and a timestamp
        // such as 2019-03-05 10:20:30 both work, and anything unparseable gives null.
        String[] parts = text.trim().split("[- T]");
        try {
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static long number(String text) {
        try {
            // Null, blank or non-numeric text gives 0 instead of failing.
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        // Local wall-clock time in the default zone, in the same text format that sortedTests
        // sorts on.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date());
    }

    private static int compareVersions(String a, String b) {
        // String.valueOf turns a null version into "null", which number() reads as 0.
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Compares part by part as numbers. For example, 1.10 is above 1.9, and missing parts
            // count as 0, so 1.2 equals 1.2.0.
            int d = Long.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
