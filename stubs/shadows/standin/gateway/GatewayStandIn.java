package standin.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the vendor's web gateway (ability mall, customer service, device management and
 * log services behind "/gateway/...", and the big-data log service): a small HTTP server on the
 * loopback address with the gateway's tables in memory. Every answer is the gateway's envelope
 * {"code":0,"msg":"success","data":...}.
 * <ul>
 * <li>POST .../bussiness/{table} and POST .../{table}/{action} (bind, save, set, notify...) keep
 * the posted record(s) in the table;</li>
 * <li>GET .../{table}/page and reads (query*, get*, check*) answer from the table, filtered by the
 * query or body fields that the records have;</li>
 * <li>free counts, image improve and time-scale operations follow from what was posted: each
 * start uses one of {@link #FREE_COUNT} free uses, and an operation's progress runs to 100 in
 * ten seconds.</li>
 * <li>the cloud service's subscription and promotion answer ("/Subs/event") gives the plan state
 * entered for the user in table "cloudsubs" and the promotion entered last in table "Subs";</li>
 * <li>the support service's survey ("/Survey/app_submit") keeps the posted form in table "Survey";</li>
 * <li>the abilities each camera carries ("tability/getDevicesAbilityData") are those of the ability
 * catalogue ("tability") whose model pattern ("ipcModel") the camera's model matches;</li>
 * <li>the sign-in checks ("/oauth2/v1/getui/verify_pn_token", "/login/v1/google/authIdentityToken")
 * accept only the tokens the sign-in stand-ins entered as issued (tables "getui", "google").</li>
 * </ul>
 * Its address is published in the system property that the app's DefaultConfig reads
 * ("pw.gateway.url").
 */
public final class GatewayStandIn {

    public static final String URL_PROPERTY = "pw.gateway.url";
    static final int FREE_COUNT = 3;

    private static HttpServer server;
    private static final Map<String, List<JsonObject>> tables = new HashMap<>();
    private static long nextId = 1;

    private GatewayStandIn() {
    }

    /** Starts the server once and sets the address setting; returns the address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", GatewayStandIn::handle);
            server.start();
            System.setProperty(URL_PROPERTY, "http://" + InetAddress.getLoopbackAddress().getHostAddress()
                    + ":" + server.getAddress().getPort() + "/");
        }
        return System.getProperty(URL_PROPERTY);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * For tests: the records of a table whose field has the value. Robolectric loads tests in a
     * class loader of its own, apart from the running server's, so this asks the server over HTTP.
     */
    public static List<JsonObject> records(String table, String field, String value) throws Exception {
        JsonObject page = call(table + "/page?" + field + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8), null)
                .getAsJsonObject();
        List<JsonObject> found = new ArrayList<>();
        page.getAsJsonArray("list").forEach(e -> found.add(e.getAsJsonObject()));
        found.removeIf(row -> !row.has(field) || !value.equals(row.get(field).getAsString()));
        return found;
    }

    /** For tests: enters a record as the gateway's operators do (ability catalogue, plans, account data). */
    public static void enter(String table, String json) throws Exception {
        call(table, json);
    }

    private static JsonElement call(String tablePath, String postedJson) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(System.getProperty(URL_PROPERTY) + "standin/bussiness/" + tablePath));
        if (postedJson != null) {
            request.POST(HttpRequest.BodyPublishers.ofString(postedJson));
        }
        String body = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(body).getAsJsonObject().get("data");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonElement data;
        try {
            data = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    query(exchange.getRequestURI().getRawQuery()), read(exchange.getRequestBody()));
        } catch (RuntimeException e) {
            reply(exchange, 400, envelope(1, String.valueOf(e), JsonNull.INSTANCE));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        reply(exchange, 200, path.startsWith("/echo/") || path.startsWith("/Subs/") || path.startsWith("/Survey/") ? data.getAsJsonObject()
                : envelope(0, "success", data));
    }

    static synchronized JsonElement answer(String method, String path, Map<String, String> query, String body) {
        String[] parts = path.replaceFirst("^/+", "").split("/bussiness/", 2);
        String[] tableAction = (parts.length == 2 ? parts[1] : parts[0]).split("/", 2);
        String table = tableAction[0];
        String action = tableAction.length > 1 ? tableAction[1] : "";
        List<JsonObject> rows = tables.computeIfAbsent(table, t -> new ArrayList<>());
        JsonElement posted = body.isEmpty() ? JsonNull.INSTANCE
                : body.startsWith("{") || body.startsWith("[") ? JsonParser.parseString(body) : form(body);
        Map<String, String> filter = new HashMap<>(query);
        filter.remove("limit");
        filter.remove("page");
        if (posted.isJsonObject()) {
            posted.getAsJsonObject().entrySet().stream().filter(e -> e.getValue().isJsonPrimitive())
                    .forEach(e -> filter.put(e.getKey(), e.getValue().getAsString()));
        }
        if (path.startsWith("/echo/")) {
            return alexa(rows, action, posted.getAsJsonObject());
        }
        if (path.startsWith("/Subs/")) {
            return cloudPromotion(rows, posted.getAsJsonObject());
        }
        if (path.startsWith("/Survey/")) {
            return survey(rows, posted.getAsJsonObject());
        }
        if ("GET".equals(method)) {
            List<JsonObject> found = select(rows, filter);
            if ("page".equals(action)) {
                JsonObject page = new JsonObject();
                page.addProperty("total", found.size());
                page.add("list", toArray(page(found, query)));
                return page;
            }
            return action.endsWith("List") ? toArray(found) : found.isEmpty() ? JsonNull.INSTANCE : found.get(0);
        }
        if (action.startsWith("checkHasGotFree")) {
            JsonObject count = new JsonObject();
            count.addProperty("freeCount", freeCount(table));
            return count;
        }
        switch (action) {
            case "startImageImprove":
                return startImageImprove(rows, posted.getAsJsonObject());
            case "batchCreateNew":
                JsonObject operation = insert(rows, posted.getAsJsonObject());
                JsonObject created = new JsonObject();
                created.add("id", operation.get("id"));
                return created;
            case "v1/getui/verify_pn_token":
                return verifyPhoneToken(rows, posted.getAsJsonObject());
            case "v1/google/authIdentityToken":
                return verifyGoogleToken(posted.getAsJsonObject());
            case "queryProgress":
                return progress(posted.getAsJsonObject().get("operationIds").getAsString());
            case "getDevicesAbilityData":
                return devicesAbilityData(rows, posted.getAsJsonObject().getAsJsonArray("deviceList"));
            case "query":
                List<JsonObject> one = select(rows, filter);
                return one.isEmpty() ? JsonNull.INSTANCE : one.get(0);
            case "unreadAndLatestMsg":
                // customer service: the account's feedback records with a reply it has not read ("unread": 1)
                JsonObject unread = new JsonObject();
                unread.addProperty("unreadAmount", select(rows, filter).stream()
                        .filter(row -> row.has("unread") && row.get("unread").getAsInt() == 1).count());
                return unread;
            default:
                break;
        }
        if (action.startsWith("query") || action.startsWith("get") || action.startsWith("check")) {
            return toArray(select(rows, filter));
        }
        if (table.equals("tdeviceusage") && posted.isJsonObject()) {
            // a camera has one use: a save replaces the record kept for the camera
            rows.removeIf(row -> posted.getAsJsonObject().get("deviceUuid").equals(row.get("deviceUuid")));
        }
        if (posted.isJsonArray()) {
            posted.getAsJsonArray().forEach(e -> insert(rows, e.getAsJsonObject()));
        } else if (posted.isJsonObject()) {
            insert(rows, posted.getAsJsonObject());
        }
        return JsonNull.INSTANCE;
    }

    /**
     * The one-tap verify server: a token that the one-tap service issued for a phone (table "getui",
     * where the carrier stand-in com.g.gysdk.GYManager enters each token it hands out) gets new
     * access and refresh tokens for the posted client; others are refused.
     */
    private static JsonObject verifyPhoneToken(List<JsonObject> rows, JsonObject param) {
        for (JsonObject issued : tables.computeIfAbsent("getui", t -> new ArrayList<>())) {
            if (issued.get("gy_token").equals(param.get("gy_token"))) {
                JsonObject token = new JsonObject();
                token.add("client_id", param.get("client_id"));
                token.add("phone_number", issued.get("phone_number"));
                token.addProperty("access_token", UUID.randomUUID().toString());
                token.addProperty("refresh_token", UUID.randomUUID().toString());
                token.addProperty("expires_in", 7200);
                return insert(rows, token);
            }
        }
        throw new IllegalArgumentException("unknown one-tap token");
    }

    /**
     * The Google sign-in check: an ID token that the Google account provider issued (table "google",
     * where the sign-in stand-in androidx.credentials.CredentialManager enters each token it hands
     * out) answers the Google user id it names; others are refused.
     */
    private static JsonObject verifyGoogleToken(JsonObject param) {
        for (JsonObject issued : tables.computeIfAbsent("google", t -> new ArrayList<>())) {
            if (issued.get("id_token").equals(param.get("id_token"))) {
                JsonObject user = new JsonObject();
                user.add("userId", issued.get("sub"));
                return user;
            }
        }
        throw new IllegalArgumentException("unknown Google ID token");
    }

    /**
     * The Alexa link service ("/echo/api/..."), in its own form {"code":...}: a bind-state query with
     * an Amazon code hands out that Amazon account's token and endpoint, other answers for a linked
     * user carry the token and endpoint of the user's link; bind and unbind keep or drop the user's
     * link; queries answer 200 while the user is linked, else 201.
     */
    private static JsonObject alexa(List<JsonObject> links, String action, JsonObject param) {
        if (action.startsWith("oauth/")) {
            return oauth(action, param);
        }
        Map<String, String> user = Map.of("user_id", param.get("user_id").getAsString());
        if (action.equals("api/unbind-account")) {
            links.removeAll(select(links, user));
        } else if (action.equals("api/bind-account") && select(links, user).isEmpty()) {
            insert(links, param);
        }
        boolean linked = !select(links, user).isEmpty();
        JsonObject state = new JsonObject();
        state.addProperty("code", action.startsWith("api/query-bind-state") && !linked ? 201 : 200);
        state.addProperty("message", linked ? "linked" : "not linked");
        if (param.has("aws_auth_code")) {
            state.addProperty("aws_token", UUID.randomUUID().toString());
            state.addProperty("aws_endpoint", System.getProperty(URL_PROPERTY) + "alexa");
        } else if (linked) {
            JsonObject link = select(links, user).get(0);
            state.add("aws_token", link.get("aws_token"));
            state.add("aws_endpoint", link.get("aws_endpoint"));
        }
        if (action.equals("api/query-aleax-url")) {
            String consent = System.getProperty(URL_PROPERTY) + "alexa/consent?user_id=" + user.get("user_id");
            state.addProperty("alex_url", consent);
            state.addProperty("lwa_url", consent);
        }
        return state;
    }

    /**
     * The cloud service's subscription and promotion query ("Subs/event"), in that service's own form
     * {"result_code":0,"plan":...,"event":...}: the plan state the operators entered for the posted
     * user name (table "cloudsubs", field "subs_state"; 0, none, for a user without one), and the
     * promotion that the operators entered last (table "Subs"; none entered, no event).
     */
    private static JsonObject cloudPromotion(List<JsonObject> promotions, JsonObject param) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result_code", 0);
        answer.addProperty("message", "success");
        JsonObject plan = new JsonObject();
        plan.addProperty("subs_state", 0);
        for (JsonObject row : select(tables.computeIfAbsent("cloudsubs", t -> new ArrayList<>()),
                Map.of("name", param.get("name").getAsString()))) {
            plan.add("subs_state", row.get("subs_state"));
        }
        answer.add("plan", plan);
        if (!promotions.isEmpty()) {
            answer.add("event", promotions.get(promotions.size() - 1));
        }
        return answer;
    }

    /**
     * The support service's survey ("Survey/app_submit", the AI rating form), in that service's own form
     * {"result_code":0,"message":"success"}: the posted form is kept in table "Survey".
     */
    private static JsonObject survey(List<JsonObject> forms, JsonObject form) {
        insert(forms, form);
        JsonObject answer = new JsonObject();
        answer.addProperty("result_code", 0);
        answer.addProperty("message", "success");
        return answer;
    }

    /**
     * The app's own sign-in for the Alexa skill (OAuth): "oauth/code" gives a signed-in account a
     * one-time code, in the redirect address, for the skill's client; "oauth/token" trades an issued
     * code for an access token once.
     */
    private static JsonObject oauth(String action, JsonObject param) {
        List<JsonObject> codes = tables.computeIfAbsent("echo-oauth", t -> new ArrayList<>());
        JsonObject answer = new JsonObject();
        if (action.equals("oauth/code")) {
            if (!param.has("username") || param.get("password").getAsString().isEmpty()) {
                throw new IllegalArgumentException("not signed in");
            }
            JsonObject code = new JsonObject();
            code.add("username", param.get("username"));
            code.addProperty("code", UUID.randomUUID().toString());
            insert(codes, code);
            JsonObject data = new JsonObject();
            data.addProperty("client_id", "alexa-skill");
            data.addProperty("redirect_uri", System.getProperty(URL_PROPERTY) + "alexa/auth?code=" + code.get("code").getAsString());
            answer.addProperty("code", 200);
            answer.add("data", data);
            return answer;
        }
        if (!codes.removeAll(select(codes, Map.of("code", param.get("code").getAsString())))) {
            throw new IllegalArgumentException("unknown code");
        }
        answer.addProperty("access_token", UUID.randomUUID().toString());
        answer.addProperty("expires_in", 3600);
        return answer;
    }

    /**
     * The abilities each posted camera carries ("tability/getDevicesAbilityData"): per camera (uuid), those of the
     * ability catalogue (table "tability") whose model pattern ("ipcModel", as the app's own rule reads it) the
     * camera's model matches, supported and shown in the ability management. A catalogue row without a pattern is
     * carried by no camera here.
     */
    private static JsonArray devicesAbilityData(List<JsonObject> catalogue, JsonArray cameras) {
        JsonArray answer = new JsonArray();
        for (JsonElement camera : cameras) {
            JsonArray abilities = new JsonArray();
            for (JsonObject ability : catalogue) {
                if (ability.has("ipcModel") && camera.getAsJsonObject().has("model")
                        && camera.getAsJsonObject().get("model").getAsString().matches(ability.get("ipcModel").getAsString())) {
                    JsonObject carried = new JsonObject();
                    carried.add("abilityId", ability.get("id"));
                    carried.add("abilityCode", ability.get("abilityCode"));
                    carried.add("abilityCodeInt", ability.get("abilityCodeInt"));
                    carried.addProperty("isSupport", true);
                    carried.addProperty("isShowInManage", true);
                    abilities.add(carried);
                }
            }
            JsonObject data = new JsonObject();
            data.add("uuid", camera.getAsJsonObject().get("uuid"));
            data.add("abilities", abilities);
            answer.add(data);
        }
        return answer;
    }

    private static int freeCount(String changeTable) {
        String usedIn = changeTable.equals("ttimescalechangerecord") ? "ttimescaleoperation" : changeTable;
        return Math.max(0, FREE_COUNT - tables.computeIfAbsent(usedIn, t -> new ArrayList<>()).size());
    }

    private static JsonObject startImageImprove(List<JsonObject> rows, JsonObject param) {
        int before = freeCount("timageimprovechangerecord");
        JsonObject record = new JsonObject();
        record.addProperty("beforeValue", before);
        record.addProperty("afterValue", Math.max(0, before - 1));
        record.addProperty("changeType", 4);
        record.addProperty("improveState", before > 0 ? 1 : 2);
        if (before > 0) {
            param.entrySet().forEach(e -> record.add(e.getKey(), e.getValue()));
            insert(rows, record);
        }
        return record;
    }

    private static JsonObject progress(String operationIds) {
        JsonObject byId = new JsonObject();
        List<JsonObject> operations = tables.computeIfAbsent("ttimescaleoperation", t -> new ArrayList<>());
        for (String id : operationIds.split(",")) {
            for (JsonObject operation : operations) {
                if (operation.get("id").getAsString().equals(id.trim())) {
                    long done = Math.min(100, (System.currentTimeMillis() - operation.get("createdMs").getAsLong()) / 100);
                    JsonObject progress = new JsonObject();
                    progress.addProperty("operationId", id.trim());
                    progress.addProperty("progress", String.valueOf(done));
                    progress.addProperty("state", done < 100 ? 1 : 2);
                    byId.add(id.trim(), progress);
                }
            }
        }
        return byId;
    }

    private static JsonObject insert(List<JsonObject> rows, JsonObject row) {
        JsonObject copy = row.deepCopy();
        if (!copy.has("id")) {
            copy.addProperty("id", String.valueOf(nextId++));
        }
        copy.addProperty("createdMs", System.currentTimeMillis());
        rows.add(copy);
        return copy;
    }

    private static List<JsonObject> select(List<JsonObject> rows, Map<String, String> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean match = true;
            for (Map.Entry<String, String> e : filter.entrySet()) {
                JsonElement value = row.get(e.getKey());
                if (value != null && value.isJsonPrimitive() && !value.getAsString().equals(e.getValue())) {
                    match = false;
                }
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> query) {
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(Math.max(1, rows.size()))));
        int from = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * limit;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()));
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        return map;
    }

    private static JsonObject form(String body) {
        JsonObject fields = new JsonObject();
        query(body).forEach(fields::addProperty);
        return fields;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        return envelope;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
