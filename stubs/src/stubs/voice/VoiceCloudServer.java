/*
 * Stand-in for the voice cloud behind the DCA SDK (com.quavador.dca / com.quavador.dui): the
 * account gateway (account link, token refresh, OAuth codes), the DCA device service (bound
 * speakers, binding and unbinding, status, basic info, Bluetooth, volume, device auth codes,
 * the network state of a speaker being set up, the DCA user profile,
 * custom voice instructions), the smart-home service (appliances, alias sync, account link status)
 * and the skill store's smart-home skill list, plus the smart-home skill's authorization page.
 * It also stands in for the speakers themselves: a speaker "checks in" (speakerReports, or POST
 * /stand-in/speaker) with its product and online state, and the settings the app sends to it are
 * kept here. The real cloud and speakers can't be had; this runs on this machine's loopback and
 * keeps all state in memory, answering from what it was told, in the shapes the SDK parses:
 * {errId, errMsg, result} (the /dcas paths, account link, instructions), {errcode, errmsg, data}
 * (the other /mobile-app paths), {code, msg, data} (skill store, token refresh).
 *
 * Start it with VoiceCloudServer.start(0) (random port) and point the app at the URL it returns
 * with the system property star.voice.url (read by DcaConstants on DcaSdk.initialize); stop it
 * with stop(). main() runs it by hand: java ... stubs.voice.VoiceCloudServer [port].
 */
package stubs.voice;

import static stubs.http.HttpStandIn.data;
import static stubs.http.HttpStandIn.empty;
import static stubs.http.HttpStandIn.html;
import static stubs.http.HttpStandIn.json;
import static stubs.http.HttpStandIn.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stubs.http.HttpStandIn;
import stubs.http.HttpStandIn.Reply;

public final class VoiceCloudServer {

    static final String GW = "/account-gw";
    static final String APP = "/mobile-app/api/app";

    // error codes of this stand-in
    static final int ERR_UNAUTHORIZED = 401;
    static final int ERR_NOT_FOUND = 404;
    static final int ERR_BAD_REQUEST = 400;
    static final int ERR_BOUND_TO_OTHER = 10001;
    static final int ERR_NOT_BOUND = 10002;
    static final int ERR_DEVICE_OFFLINE = 20001;
    static final int ERR_BAD_CODE = 30001;

    static HttpStandIn.Server server;
    static String url;
    static State state;

    private VoiceCloudServer() {
    }

    /**
     * Starts a fresh server (empty state) on 127.0.0.1; port 0 picks a free port. Returns its base
     * URL without a trailing slash, e.g. "http://127.0.0.1:41234". Sets nothing globally.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        state = new State();
        server = new HttpStandIn.Server(port, VoiceCloudServer::handle);
        url = server.url();
        log("voice cloud stand-in listening on " + url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        url = null;
    }

    /** Base URL of the running server, or null. */
    public static synchronized String url() {
        return url;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        String base = start(port);
        System.out.println("Run the app with -Dstar.voice.url=" + base);
        System.out.println("Speakers check in with POST " + base + "/stand-in/speaker "
                + "{\"deviceName\":..,\"productId\":..,\"online\":true}; appliances with POST "
                + base + "/stand-in/appliance {\"userId\":..,\"friendlyName\":..}; GET " + base
                + "/stand-in/state shows everything.");
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[voice] " + line);
    }

    // ------------------------------------------------------------------------------------------
    // what tests and people tell it, and read back

    /**
     * A speaker checks in: it exists, is of this product and is online or not. Creates it when
     * new; keeps its binding and settings.
     */
    public static void speakerReports(String deviceName, String productId, boolean online) {
        JsonObject report = new JsonObject();
        report.addProperty("deviceName", deviceName);
        report.addProperty("productId", productId);
        report.addProperty("online", online);
        locked(s -> speakerCheckIn(s, report));
    }

    /** An appliance of the user's linked smart-home account (as the skill reports it). */
    public static void addAppliance(long userId, String applianceId, String friendlyName, String applianceType) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("applianceId", applianceId);
        o.addProperty("friendlyName", friendlyName);
        o.addProperty("applianceType", applianceType);
        locked(s -> applianceReport(s, o));
    }

    /** The DCA user id the account gateway gave to this uid of the app, or null. */
    public static Long userIdOf(String uid) {
        return locked(s -> {
            Account a = s.accountsByUid.get(uid);
            return a == null ? null : a.userId;
        });
    }

    /** What the cloud knows of a speaker (a copy), or null. */
    public static JsonObject speaker(String deviceName) {
        return locked(s -> {
            Speaker sp = s.speakers.get(deviceName);
            return sp == null ? null : speakerState(sp);
        });
    }

    /** The custom voice instructions of a user (copies). */
    public static JsonArray instructions(long userId) {
        return locked(s -> {
            JsonArray out = new JsonArray();
            for (Instruction in : s.instructions.values()) {
                if (in.userId == userId) {
                    out.add(instructionJson(in));
                }
            }
            return out;
        });
    }

    /** The appliance alias syncs received, oldest first (copies). */
    public static JsonArray aliasSyncs() {
        return locked(s -> s.aliasSyncs.deepCopy());
    }

    /** The smart-home account links made, oldest first (copies). */
    public static JsonArray accountLinks() {
        return locked(s -> s.accountLinks.deepCopy());
    }

    /** Everything the stand-in holds. */
    public static JsonObject snapshot() {
        return locked(VoiceCloudServer::stateJson);
    }

    /** Does the work on the running server's state under its lock and answers its answer. */
    static <T> T locked(Function<State, T> work) {
        State s = state;
        synchronized (s) {
            return work.apply(s);
        }
    }

    // ------------------------------------------------------------------------------------------
    // state

    static final class Account {
        long userId;
        String uid;
        String token;
        String rmemAuth;
        /** The DCA user profile (UserInfo); null until the app registers one. */
        JsonObject profile;
    }

    static final class Speaker {
        String deviceName;
        /** The app's uid the speaker was given with the Wi-Fi over BLE, and its OAuth client id. */
        String configUid;
        String clientId = "";
        String deviceType = "";
        String alias = "";
        String productId = "";
        JsonObject deviceInfo = new JsonObject();
        Long ownerId;
        boolean online;
        int volume = 50;
        boolean bluetooth;
        boolean wakeUp = true;
        String wifiSsid = "";
        String version = "1.0.0";
        boolean hasBattery;
        int battery = 100;
        int playlistCount;
        Long authorizedUserId;
    }

    static final class Instruction {
        String id;
        long userId;
        String deviceId;
        JsonArray sentences = new JsonArray();
        JsonArray commands = new JsonArray();
    }

    static final class State {
        final Map<String, Account> accountsByUid = new LinkedHashMap<>();
        final Map<String, Speaker> speakers = new LinkedHashMap<>();
        final Map<String, Instruction> instructions = new LinkedHashMap<>();
        final List<JsonObject> appliances = new ArrayList<>();
        final JsonArray aliasSyncs = new JsonArray();
        final JsonArray accountLinks = new JsonArray();
        /** OAuth codes of the account gateway and the device auth codes: code -> what it grants. */
        final Map<String, JsonObject> authCodes = new LinkedHashMap<>();
        /** Codes of the smart-home skill's authorization page: code -> client and redirect. */
        final Map<String, JsonObject> linkCodes = new LinkedHashMap<>();
        long nextUserId = 10001;
        int nextInstruction = 1;
        int nextAppliance = 1;
        final SecureRandom random = new SecureRandom();

        String newSecret() {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }

        Account byToken(String token) {
            if (empty(token)) {
                return null;
            }
            for (Account a : accountsByUid.values()) {
                if (token.equals(a.token)) {
                    return a;
                }
            }
            return null;
        }

        Account byUserId(String userId) {
            for (Account a : accountsByUid.values()) {
                if (String.valueOf(a.userId).equals(userId)) {
                    return a;
                }
            }
            return null;
        }
    }

    // ------------------------------------------------------------------------------------------
    // requests and replies

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            HttpStandIn.parseForm(exchange.getRequestURI().getRawQuery(), query, false);
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        String get(String key) {
            return query.get(key);
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        JsonObject json() {
            if (empty(body)) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** {errId, errMsg, result}: the /dcas paths, the account link and the instructions. */
    static Reply dcas(int errId, String errMsg, JsonElement result) {
        return json(200, object("errId", errId, "errMsg", errMsg, "result", result));
    }

    /** {errcode, errmsg, data}: the other app server paths. */
    static Reply app(int errcode, String errmsg, JsonElement data) {
        return json(200, object("errcode", errcode, "errmsg", errmsg, "data", data));
    }

    /** {code, msg|message, data}: the skill store and the token refresh. */
    static Reply store(String code, String msg, JsonElement data) {
        return json(200, object("code", code, "msg", msg, "message", msg, "data", data));
    }

    static Reply redirect(String location) {
        return new Reply(302, "text/plain;charset=UTF-8", new byte[0], location);
    }

    static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getPath();
        try {
            Request request = new Request(exchange);
            State s = state;
            synchronized (s) {
                reply = route(s, request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, object("errId", 500, "errcode", 500, "errMsg", String.valueOf(e)));
        }
        HttpStandIn.send(exchange, path, reply, VoiceCloudServer::log);
    }

    static Reply route(State s, Request r) {
        String p = r.path;
        switch (p) {
            // account gateway
            case GW + "/account/link":
                return accountLink(s, r);
            case GW + "/account/token/refresh":
                return refreshToken(s, r);
            case GW + "/account/oauth/code":
                return oauthCode(s, r);
            // DCA device and smart-home service
            case "/dcas/v1/boundDevices":
                return boundDevices(s, r);
            case "/dcas/v1/deviceBinding":
                return "DELETE".equals(r.method) ? unbind(s, r) : bind(s, r);
            case "/dcas/v1/appliances":
                return appliances(s, r);
            case "/dcas/v1/applianceAliasSync":
                return aliasSync(s, r);
            case "/dcas/v1/accountLinkStatus":
                return accountLinkStatus(s, r);
            case "/dcas/v1/account":
                return unlinkAccount(s, r);
            // skill store and the smart-home skill's authorization
            case "/store/skill/smart":
                return smartSkills(s, r);
            case "/account-link/v1/callback":
                return accountLinkCallback(s, r);
            // app server: devices
            case APP + "/device/getDeviceStatus":
                return deviceStatus(s, r);
            case APP + "/device/getDeviceState":
                return deviceStatus(s, r);
            case APP + "/device/getDeviceBasicInfo":
                return deviceBasicInfo(s, r);
            case APP + "/device/setBluetoothState":
                return setBluetooth(s, r);
            case APP + "/device/getDcaAuthCode":
                return dcaAuthCode(s, r);
            case APP + "/device/deviceAuth":
                return deviceAuth(s, r);
            case APP + "/device/getDeviceNetWork":
                return deviceNetWork(s, r);
            // app server: the DCA user profile
            case APP + "/user/load":
                return userLoad(s, r);
            case APP + "/user/registerUser":
                return registerUser(s, r);
            // app server: media
            case APP + "/media/setVolume":
                return setVolume(s, r);
            case APP + "/media/getVolume":
                return getVolume(s, r);
            // app server: custom voice instructions
            case APP + "/device/getInstruction":
            case APP + "/device/getInstructionV2":
                return listInstructions(s, r);
            case APP + "/device/addInstruction":
            case APP + "/device/addInstructionV2":
                return addInstruction(s, r);
            case APP + "/device/updateInstruction":
            case APP + "/device/updateInstructionV2":
                return updateInstruction(s, r);
            case APP + "/device/deleteInstruction":
            case APP + "/device/deleteInstructionV2":
                return deleteInstruction(s, r);
            // what speakers and people tell the stand-in
            case "/stand-in/speaker":
                return speakerCheckIn(s, r.json());
            case "/stand-in/appliance":
                return applianceReport(s, r.json());
            case "/stand-in/state":
                return json(200, stateJson(s));
            default:
                if (p.startsWith("/oauth/") && p.endsWith("/authorize")) {
                    return skillAuthorizePage(s, r);
                }
                return json(404, object("errId", ERR_NOT_FOUND, "errcode", ERR_NOT_FOUND, "errMsg", "no such path: " + p));
        }
    }

    // ------------------------------------------------------------------------------------------
    // accounts

    /** The account of the request's Authorization token, or null. */
    static Account caller(State s, Request r) {
        String token = r.header("Authorization");
        if (token != null && token.startsWith("Bearer ")) {
            token = token.substring("Bearer ".length());
        }
        return s.byToken(token);
    }

    /** The account named by the userId parameter, when the token (if sent) is that account's. */
    static Account user(State s, Request r) {
        Account byToken = caller(s, r);
        String userId = r.get("userId");
        if (byToken != null) {
            return empty(userId) || userId.equals(String.valueOf(byToken.userId)) ? byToken : null;
        }
        if (r.header("Authorization") != null && !r.header("Authorization").isEmpty()) {
            return null;
        }
        return empty(userId) ? null : s.byUserId(userId);
    }

    /** Carries code 401 too, which makes the SDK refresh its token and retry once. */
    static Reply unauthorized() {
        return json(200, object("errId", ERR_UNAUTHORIZED, "errMsg", "unauthorized", "code", String.valueOf(ERR_UNAUTHORIZED)));
    }

    static JsonObject tokenJson(String value) {
        return object("value", value, "expire_in", 7200);
    }

    /** Links an app account (uid + its own token) to a DCA account; a new token every time. */
    static Reply accountLink(State s, Request r) {
        JsonObject body = r.json();
        String uid = body.has("uid") && !body.get("uid").isJsonNull() ? body.get("uid").getAsString() : null;
        String token = body.has("token") && !body.get("token").isJsonNull() ? body.get("token").getAsString() : null;
        if (empty(uid) || empty(token)) {
            return dcas(ERR_BAD_REQUEST, "uid and token are required", null);
        }
        Account a = s.accountsByUid.get(uid);
        if (a == null) {
            a = new Account();
            a.uid = uid;
            a.userId = s.nextUserId++;
            s.accountsByUid.put(uid, a);
        }
        a.token = s.newSecret();
        a.rmemAuth = s.newSecret();
        JsonObject result = new JsonObject();
        result.add("TOKEN", tokenJson(a.token));
        result.addProperty("userId", a.userId);
        JsonObject rmem = new JsonObject();
        rmem.addProperty("value", a.rmemAuth);
        result.add("Rmem-auth", rmem);
        return dcas(0, "success", result);
    }

    static Reply refreshToken(State s, Request r) {
        JsonObject body = r.json();
        String rmem = body.has("rememToken") ? body.get("rememToken").getAsString() : null;
        for (Account a : s.accountsByUid.values()) {
            if (!empty(rmem) && rmem.equals(a.rmemAuth)) {
                a.token = s.newSecret();
                JsonObject data = new JsonObject();
                data.add("TOKEN", tokenJson(a.token));
                return store("0", "success", data);
            }
        }
        return store("4011", "refresh token invalid", null);
    }

    /** Issues an OAuth code (PKCE) and sends it back to redirect_uri in a 302. */
    static Reply oauthCode(State s, Request r) {
        String redirectUri = r.get("redirect_uri");
        if (empty(redirectUri)) {
            return dcas(ERR_BAD_REQUEST, "redirect_uri is required", null);
        }
        String sep = redirectUri.contains("?") ? "&" : "?";
        // When client_id or code_challenge is missing, the error goes back to redirect_uri in a
        // 302. An OAuth 2.0 authorization endpoint does not redirect automatically when the client
        // identifier is missing or invalid; it shows the error to the user instead.
        if (empty(r.get("client_id")) || empty(r.get("code_challenge"))) {
            return redirect(redirectUri + sep + "error=invalid_request&error_description="
                    + encode("client_id and code_challenge are required"));
        }
        // The code is issued at once. No user signs in, and client_id is not checked against any
        // known client, whereas an OAuth 2.0 authorization endpoint authenticates the resource
        // owner before it redirects with a code. As a result this grant carries no userId, and
        // deviceAuth takes the user from the userId in the request body.
        String code = s.newSecret();
        JsonObject grant = new JsonObject();
        grant.addProperty("clientId", r.get("client_id"));
        grant.addProperty("codeChallenge", r.get("code_challenge"));
        s.authCodes.put(code, grant);
        String st = r.get("state");
        return redirect(redirectUri + sep + "code=" + code + (empty(st) ? "" : "&state=" + encode(st)));
    }

    // ------------------------------------------------------------------------------------------
    // speakers

    static JsonObject speakerState(Speaker sp) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceName", sp.deviceName);
        o.addProperty("deviceType", sp.deviceType);
        o.addProperty("deviceAlias", sp.alias);
        o.addProperty("productId", sp.productId);
        o.add("deviceInfo", deviceInfo(sp));
        if (sp.ownerId != null) {
            o.addProperty("ownerUserId", sp.ownerId);
        }
        o.addProperty("online", sp.online);
        o.addProperty("volume", sp.volume);
        o.addProperty("bluetooth", sp.bluetooth);
        o.addProperty("wifiSsid", sp.wifiSsid);
        o.addProperty("version", sp.version);
        if (sp.authorizedUserId != null) {
            o.addProperty("authorizedUserId", sp.authorizedUserId);
        }
        return o;
    }

    static JsonObject deviceInfo(Speaker sp) {
        JsonObject info = sp.deviceInfo.deepCopy();
        info.addProperty("productId", sp.productId);
        return info;
    }

    static Speaker speakerOf(State s, String deviceName) {
        Speaker sp = s.speakers.get(deviceName);
        if (sp == null) {
            sp = new Speaker();
            sp.deviceName = deviceName;
            s.speakers.put(deviceName, sp);
        }
        return sp;
    }

    static Reply speakerCheckIn(State s, JsonObject report) {
        String deviceName = string(report, "deviceName");
        if (empty(deviceName)) {
            return dcas(ERR_BAD_REQUEST, "deviceName is required", null);
        }
        Speaker sp = speakerOf(s, deviceName);
        if (report.has("productId")) {
            sp.productId = string(report, "productId");
        }
        if (report.has("deviceType")) {
            sp.deviceType = string(report, "deviceType");
        }
        if (report.has("online")) {
            sp.online = report.get("online").getAsBoolean();
        }
        if (report.has("volume")) {
            sp.volume = report.get("volume").getAsInt();
        }
        if (report.has("bluetooth")) {
            sp.bluetooth = report.get("bluetooth").getAsBoolean();
        }
        if (report.has("wifiSsid")) {
            sp.wifiSsid = string(report, "wifiSsid");
        }
        if (report.has("configUid")) {
            sp.configUid = string(report, "configUid");
        }
        if (report.has("clientId")) {
            sp.clientId = string(report, "clientId");
        }
        if (report.has("version")) {
            sp.version = string(report, "version");
        }
        if (report.has("battery")) {
            sp.hasBattery = true;
            sp.battery = report.get("battery").getAsInt();
        }
        return dcas(0, "success", speakerState(sp));
    }

    static Reply boundDevices(State s, Request r) {
        Account a = user(s, r);
        if (a == null) {
            return unauthorized();
        }
        JsonArray devices = new JsonArray();
        for (Speaker sp : s.speakers.values()) {
            if (sp.ownerId != null && sp.ownerId == a.userId) {
                JsonObject o = new JsonObject();
                o.addProperty("deviceName", sp.deviceName);
                o.addProperty("deviceType", sp.deviceType);
                o.addProperty("deviceAlias", sp.alias);
                o.add("deviceInfo", deviceInfo(sp));
                devices.add(o);
            }
        }
        JsonObject result = new JsonObject();
        result.add("devices", devices);
        return dcas(0, "success", result);
    }

    /** Binds a speaker to the user, or renames it; force=1 takes it over from another user. */
    static Reply bind(State s, Request r) {
        Account a = user(s, r);
        if (a == null) {
            return unauthorized();
        }
        JsonObject body = r.json();
        String deviceName = string(body, "deviceName");
        if (empty(deviceName)) {
            return dcas(ERR_BAD_REQUEST, "deviceName is required", null);
        }
        Speaker sp = speakerOf(s, deviceName);
        if (sp.ownerId != null && sp.ownerId != a.userId && !"1".equals(r.get("force"))) {
            return dcas(ERR_BOUND_TO_OTHER, "device is bound to another user", null);
        }
        sp.ownerId = a.userId;
        if (body.has("deviceAlias")) {
            sp.alias = string(body, "deviceAlias");
        }
        if (body.has("deviceType")) {
            sp.deviceType = string(body, "deviceType");
        }
        if (body.has("deviceInfo") && body.get("deviceInfo").isJsonObject()) {
            JsonObject info = body.getAsJsonObject("deviceInfo");
            for (Map.Entry<String, JsonElement> e : info.entrySet()) {
                if ("productId".equals(e.getKey())) {
                    if (!e.getValue().isJsonNull() && !e.getValue().getAsString().isEmpty()) {
                        sp.productId = e.getValue().getAsString();
                    }
                } else {
                    sp.deviceInfo.add(e.getKey(), e.getValue());
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("deviceName", sp.deviceName);
        return dcas(0, "success", result);
    }

    static Reply unbind(State s, Request r) {
        Account a = user(s, r);
        if (a == null) {
            return unauthorized();
        }
        Speaker sp = s.speakers.get(r.get("deviceName"));
        if (sp == null || sp.ownerId == null || sp.ownerId != a.userId) {
            return dcas(ERR_NOT_BOUND, "device is not bound to this user", null);
        }
        sp.ownerId = null;
        sp.authorizedUserId = null;
        return dcas(0, "success", null);
    }

    static Reply deviceStatus(State s, Request r) {
        Speaker sp = s.speakers.get(r.get("deviceName"));
        if (sp == null) {
            return app(ERR_NOT_FOUND, "no such device", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("state", sp.online ? "online" : "offline");
        return app(0, "success", data);
    }

    static Reply deviceBasicInfo(State s, Request r) {
        Speaker sp = s.speakers.get(r.get("deviceName"));
        if (sp == null) {
            return app(ERR_NOT_FOUND, "no such device", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("volume", sp.volume);
        data.addProperty("wifiState", sp.online);
        data.addProperty("wifiSsid", sp.wifiSsid);
        data.addProperty("hasBattery", sp.hasBattery);
        data.addProperty("battery", sp.battery);
        data.addProperty("playlistCount", sp.playlistCount);
        data.addProperty("version", sp.version);
        data.addProperty("bluetooth", sp.bluetooth);
        data.addProperty("wakeUp", sp.wakeUp);
        return app(0, "success", data);
    }

    /** Commands reach a speaker only while it is online. */
    static Reply setBluetooth(State s, Request r) {
        Speaker sp = s.speakers.get(r.get("deviceName"));
        if (sp == null) {
            return app(ERR_NOT_FOUND, "no such device", null);
        }
        if (!sp.online) {
            return app(ERR_DEVICE_OFFLINE, "device offline", null);
        }
        JsonObject body = r.json();
        if (!body.has("model")) {
            return app(ERR_BAD_REQUEST, "model is required", null);
        }
        sp.bluetooth = body.get("model").getAsBoolean();
        return app(0, "success", null);
    }

    /** The device of a media request: its deviceId parameter, else the X-Quavador-Device-Id header. */
    static Speaker mediaTarget(State s, Request r) {
        String deviceId = r.get("deviceId");
        if (empty(deviceId)) {
            deviceId = r.header("X-Quavador-Device-Id");
        }
        return empty(deviceId) ? null : s.speakers.get(deviceId);
    }

    static Reply setVolume(State s, Request r) {
        Account a = user(s, r);
        if (a == null) {
            return app(ERR_UNAUTHORIZED, "unauthorized", null);
        }
        Speaker sp = mediaTarget(s, r);
        if (sp == null || sp.ownerId == null || sp.ownerId != a.userId) {
            return app(ERR_NOT_BOUND, "no bound device addressed", null);
        }
        if (!sp.online) {
            return app(ERR_DEVICE_OFFLINE, "device offline", null);
        }
        JsonObject body = r.json();
        if (!body.has("volume")) {
            return app(ERR_BAD_REQUEST, "volume is required", null);
        }
        int volume = body.get("volume").getAsInt();
        if (volume < 0 || volume > 100) {
            return app(ERR_BAD_REQUEST, "volume must be 0-100", null);
        }
        sp.volume = volume;
        return app(0, "success", null);
    }

    static Reply getVolume(State s, Request r) {
        Account a = user(s, r);
        Speaker sp = mediaTarget(s, r);
        if (a == null || sp == null || sp.ownerId == null || sp.ownerId != a.userId) {
            return app(ERR_NOT_BOUND, "no bound device addressed", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("volume", sp.volume);
        return app(0, "success", data);
    }

    /** An authorization code for a device to act for the user (PKCE: code_challenge kept). */
    static Reply dcaAuthCode(State s, Request r) {
        Account a = user(s, r);
        if (a == null) {
            return app(ERR_UNAUTHORIZED, "unauthorized", null);
        }
        JsonObject body = r.json();
        String challenge = string(body, "code_challenge");
        if (empty(challenge) || empty(string(body, "client_id"))) {
            return app(ERR_BAD_REQUEST, "client_id and code_challenge are required", null);
        }
        String code = s.newSecret();
        JsonObject grant = new JsonObject();
        grant.addProperty("userId", a.userId);
        grant.addProperty("clientId", string(body, "client_id"));
        grant.addProperty("codeChallenge", challenge);
        s.authCodes.put(code, grant);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        return app(0, "success", data);
    }

    /**
     * The network state of the speaker that was set up with this uid (deviceName): whether it is
     * online yet, with its device name, product and client id.
     */
    static Reply deviceNetWork(State s, Request r) {
        String uid = r.get("deviceName");
        JsonObject data = new JsonObject();
        data.addProperty("networkState", false);
        for (Speaker sp : s.speakers.values()) {
            if (!empty(uid) && uid.equals(sp.configUid)) {
                data.addProperty("networkState", sp.online);
                data.addProperty("deviceId", sp.deviceName);
                data.addProperty("productId", sp.productId);
                data.addProperty("clientId", sp.clientId);
            }
        }
        return app(0, "success", data);
    }

    /** The caller's user profile; none (no data) until registerUser. */
    static Reply userLoad(State s, Request r) {
        Account a = caller(s, r);
        if (a == null) {
            a = s.byUserId(r.header("Authorization"));
        }
        if (a == null) {
            return app(ERR_UNAUTHORIZED, "unauthorized", null);
        }
        return app(0, "success", a.profile);
    }

    /** Registers the caller's user profile from the app's nickname, phone, sex and head. */
    static Reply registerUser(State s, Request r) {
        Account a = caller(s, r);
        if (a == null) {
            a = s.byUserId(r.header("Authorization"));
        }
        if (a == null) {
            return app(ERR_UNAUTHORIZED, "unauthorized", null);
        }
        JsonObject body = r.json();
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", String.valueOf(a.userId));
        profile.addProperty("id", a.userId);
        profile.addProperty("nickName", string(body, "nickname"));
        profile.addProperty("phone", string(body, "phone"));
        profile.addProperty("sex", "女".equals(string(body, "sex")) ? 2 : 1);
        profile.addProperty("head", string(body, "head"));
        a.profile = profile;
        return app(0, "success", profile);
    }

    /** A device redeems an auth code with its verifier: the speaker may then act for the user. */
    static Reply deviceAuth(State s, Request r) {
        JsonObject body = r.json();
        String code = string(body, "authCode");
        String verifier = string(body, "codeVerifier");
        JsonObject grant = empty(code) ? null : s.authCodes.remove(code);
        if (grant == null || empty(verifier) || !grant.get("codeChallenge").getAsString().equals(challengeOf(verifier))) {
            return app(ERR_BAD_CODE, "invalid auth code", null);
        }
        String deviceName = r.get("deviceName");
        if (empty(deviceName)) {
            return app(ERR_BAD_REQUEST, "deviceName is required", null);
        }
        Speaker sp = speakerOf(s, deviceName);
        Account a = grant.has("userId") ? s.byUserId(grant.get("userId").getAsString()) : s.byUserId(string(body, "userId"));
        if (a == null) {
            return app(ERR_UNAUTHORIZED, "unknown user", null);
        }
        sp.authorizedUserId = a.userId;
        return app(0, "success", null);
    }

    static String challengeOf(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------
    // custom voice instructions ({errId, errMsg, result}; the user by the Authorization token)

    static JsonObject instructionJson(Instruction in) {
        JsonObject o = new JsonObject();
        o.addProperty("instructionId", in.id);
        o.addProperty("deviceId", in.deviceId);
        o.add("sentences", in.sentences.deepCopy());
        o.add("commands", in.commands.deepCopy());
        return o;
    }

    static Reply listInstructions(State s, Request r) {
        Account a = caller(s, r);
        if (a == null) {
            return unauthorized();
        }
        String deviceId = r.get("deviceId");
        JsonArray list = new JsonArray();
        for (Instruction in : s.instructions.values()) {
            if (in.userId == a.userId && (empty(deviceId) || deviceId.equals(in.deviceId))) {
                list.add(instructionJson(in));
            }
        }
        return dcas(0, "success", list);
    }

    static String checkInstruction(JsonObject body) {
        JsonArray sentences = body.has("sentences") && body.get("sentences").isJsonArray() ? body.getAsJsonArray("sentences") : null;
        JsonArray commands = body.has("commands") && body.get("commands").isJsonArray() ? body.getAsJsonArray("commands") : null;
        if (sentences == null || sentences.size() == 0) {
            return "at least one sentence is required";
        }
        if (commands == null || commands.size() == 0) {
            return "at least one command is required";
        }
        return null;
    }

    static Reply addInstruction(State s, Request r) {
        Account a = caller(s, r);
        if (a == null) {
            return unauthorized();
        }
        JsonObject body = r.json();
        String problem = checkInstruction(body);
        if (problem != null) {
            return dcas(ERR_BAD_REQUEST, problem, null);
        }
        Instruction in = new Instruction();
        in.id = "ins" + (s.nextInstruction++);
        in.userId = a.userId;
        in.deviceId = r.get("deviceId");
        in.sentences = body.getAsJsonArray("sentences").deepCopy();
        in.commands = body.getAsJsonArray("commands").deepCopy();
        s.instructions.put(in.id, in);
        JsonObject result = new JsonObject();
        result.addProperty("instructionId", in.id);
        return dcas(0, "success", result);
    }

    static Instruction ownInstruction(State s, Account a, Request r) {
        Instruction in = s.instructions.get(r.get("instructionId"));
        if (in == null || in.userId != a.userId) {
            return null;
        }
        String deviceId = r.get("deviceId");
        return empty(deviceId) || deviceId.equals(in.deviceId) ? in : null;
    }

    static Reply updateInstruction(State s, Request r) {
        Account a = caller(s, r);
        if (a == null) {
            return unauthorized();
        }
        Instruction in = ownInstruction(s, a, r);
        if (in == null) {
            return dcas(ERR_NOT_FOUND, "no such instruction", null);
        }
        JsonObject body = r.json();
        String problem = checkInstruction(body);
        if (problem != null) {
            return dcas(ERR_BAD_REQUEST, problem, null);
        }
        in.sentences = body.getAsJsonArray("sentences").deepCopy();
        in.commands = body.getAsJsonArray("commands").deepCopy();
        return dcas(0, "success", null);
    }

    static Reply deleteInstruction(State s, Request r) {
        Account a = caller(s, r);
        if (a == null) {
            return unauthorized();
        }
        Instruction in = ownInstruction(s, a, r);
        if (in == null) {
            return dcas(ERR_NOT_FOUND, "no such instruction", null);
        }
        s.instructions.remove(in.id);
        return dcas(0, "success", null);
    }

    // ------------------------------------------------------------------------------------------
    // smart home: appliances, alias sync, skills and the account link

    static Reply applianceReport(State s, JsonObject report) {
        if (!report.has("userId") || empty(string(report, "friendlyName"))) {
            return dcas(ERR_BAD_REQUEST, "userId and friendlyName are required", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", report.get("userId").getAsLong());
        String id = string(report, "applianceId");
        o.addProperty("applianceId", empty(id) ? "appliance" + (s.nextAppliance++) : id);
        o.addProperty("friendlyName", string(report, "friendlyName"));
        o.addProperty("alias", report.has("alias") ? string(report, "alias") : string(report, "friendlyName"));
        String type = string(report, "applianceType");
        o.addProperty("applianceType", empty(type) ? "SWITCH" : type);
        o.addProperty("manufacturerName", report.has("manufacturerName") ? string(report, "manufacturerName") : "Tuya");
        o.addProperty("modelName", report.has("modelName") ? string(report, "modelName") : type);
        o.addProperty("proto", "tuya");
        o.addProperty("skillId", report.has("skillId") ? string(report, "skillId") : "");
        JsonArray actions = report.has("actions") && report.get("actions").isJsonArray() ? report.getAsJsonArray("actions").deepCopy() : new JsonArray();
        if (actions.size() == 0) {
            actions.add("TurnOn");
            actions.add("TurnOff");
        }
        o.add("actions", actions);
        o.add("additionalApplianceDetails", new JsonObject());
        for (int i = 0; i < s.appliances.size(); i++) {
            JsonObject old = s.appliances.get(i);
            if (old.get("userId").getAsLong() == o.get("userId").getAsLong()
                    && old.get("applianceId").getAsString().equals(o.get("applianceId").getAsString())) {
                s.appliances.set(i, o);
                return dcas(0, "success", o.deepCopy());
            }
        }
        s.appliances.add(o);
        return dcas(0, "success", o.deepCopy());
    }

    static Reply appliances(State s, Request r) {
        Account a = user(s, r);
        if (a == null) {
            return unauthorized();
        }
        String skillId = r.get("skillId");
        JsonArray list = new JsonArray();
        for (JsonObject o : s.appliances) {
            if (o.get("userId").getAsLong() == a.userId
                    && (empty(skillId) || skillId.equals(o.get("skillId").getAsString()) || o.get("skillId").getAsString().isEmpty())) {
                JsonObject copy = o.deepCopy();
                copy.remove("userId");
                list.add(copy);
            }
        }
        JsonObject result = new JsonObject();
        result.add("errors", new JsonArray());
        result.add("appliances", list);
        return dcas(0, "success", result);
    }

    /** Sends the user's appliance names to the product's skills; records what was synced. */
    static Reply aliasSync(State s, Request r) {
        Account a = user(s, r);
        if (a == null) {
            return unauthorized();
        }
        String productId = r.get("productId");
        JsonObject body = r.json();
        if (empty(productId) || !body.has("skillList") || !body.get("skillList").isJsonArray()
                || body.getAsJsonArray("skillList").size() == 0) {
            return dcas(ERR_BAD_REQUEST, "productId and skillList are required", null);
        }
        JsonArray names = new JsonArray();
        for (JsonObject o : s.appliances) {
            if (o.get("userId").getAsLong() == a.userId) {
                names.add(o.get("alias").getAsString());
            }
        }
        JsonObject sync = new JsonObject();
        sync.addProperty("userId", a.userId);
        sync.addProperty("productId", productId);
        sync.add("skillList", body.getAsJsonArray("skillList").deepCopy());
        sync.add("aliases", names);
        s.aliasSyncs.add(sync);
        JsonObject result = new JsonObject();
        result.addProperty("synced", names.size());
        return dcas(0, "success", result);
    }

    static JsonArray skillCatalogue() {
        return data("voice-skills.json").getAsJsonArray("skills");
    }

    /** The smart-home skills, their addresses made absolute on this server. */
    static Reply smartSkills(State s, Request r) {
        String engineType = r.get("engineType");
        JsonArray list = new JsonArray();
        for (JsonElement e : skillCatalogue()) {
            JsonObject skill = e.getAsJsonObject().deepCopy();
            if (!empty(engineType) && !engineType.equals(skill.get("engineType").getAsString())) {
                continue;
            }
            for (String key : new String[]{"authAddr", "tokenAddr", "callbackAddr"}) {
                if (skill.has(key)) {
                    skill.addProperty(key, url + skill.get(key).getAsString());
                }
            }
            list.add(skill);
        }
        return store("0", "success", list);
    }

    static JsonObject skillOfClient(String clientId) {
        for (JsonElement e : skillCatalogue()) {
            JsonObject skill = e.getAsJsonObject();
            if (skill.get("clientId").getAsString().equals(clientId)) {
                return skill;
            }
        }
        return null;
    }

    /**
     * The skill's authorization page (stands in for the smart-home platform's sign-in): one link
     * that grants access and returns to redirect_uri with a code.
     */
    static Reply skillAuthorizePage(State s, Request r) {
        String redirectUri = r.get("redirect_uri");
        JsonObject skill = skillOfClient(r.get("client_id"));
        if (skill == null || empty(redirectUri)) {
            return html("<html><body><p>invalid_request</p></body></html>");
        }
        String code = s.newSecret();
        JsonObject grant = new JsonObject();
        grant.addProperty("clientId", r.get("client_id"));
        grant.addProperty("skillId", skill.get("skillId").getAsString());
        grant.addProperty("skillName", skill.get("skillName").getAsString());
        grant.addProperty("scope", r.get("scope") == null ? "" : r.get("scope"));
        s.linkCodes.put(code, grant);
        String st = r.get("state");
        String target = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code
                + (empty(st) ? "" : "&state=" + encode(st));
        return html("<html><head><meta charset=\"utf-8\"><title>" + skill.get("skillName").getAsString()
                + "</title></head><body><p>" + skill.get("skillName").getAsString() + "</p>"
                + "<a id=\"grant\" href=\"" + target.replace("&", "&amp;") + "\">授权</a></body></html>");
    }

    /** The account link result: the code from the authorization page links the skill for the user. */
    static Reply accountLinkCallback(State s, Request r) {
        Account a = caller(s, r);
        if (a == null) {
            return unauthorized();
        }
        String code = r.get("code");
        JsonObject grant = empty(code) ? null : s.linkCodes.remove(code);
        if (grant == null) {
            return dcas(ERR_BAD_CODE, "invalid code", null);
        }
        JsonObject link = new JsonObject();
        link.addProperty("userId", a.userId);
        link.addProperty("productId", r.header("X-Quavador-Productid"));
        link.addProperty("skillId", grant.get("skillId").getAsString());
        link.addProperty("skillName", grant.get("skillName").getAsString());
        link.addProperty("skillVersion", r.header("X-Quavador-SkillVer"));
        s.accountLinks.add(link);
        return dcas(0, "success", link.deepCopy());
    }

    static JsonObject linkOf(State s, long userId, String skillId, String productId) {
        JsonObject found = null;
        for (JsonElement e : s.accountLinks) {
            JsonObject link = e.getAsJsonObject();
            if (link.get("userId").getAsLong() == userId && link.get("skillId").getAsString().equals(skillId)
                    && (empty(productId) || productId.equals(string(link, "productId")))) {
                found = link;
            }
        }
        return found;
    }

    static Reply accountLinkStatus(State s, Request r) {
        Account a = user(s, r);
        if (a == null) {
            return unauthorized();
        }
        JsonObject result = new JsonObject();
        result.addProperty("bindStatus", linkOf(s, a.userId, String.valueOf(r.get("skillId")), r.get("productId")) != null);
        return dcas(0, "success", result);
    }

    static Reply unlinkAccount(State s, Request r) {
        Account a = user(s, r);
        if (a == null) {
            return unauthorized();
        }
        JsonObject link = linkOf(s, a.userId, String.valueOf(r.get("skillId")), r.get("productId"));
        if (link == null) {
            return dcas(ERR_NOT_FOUND, "not linked", null);
        }
        s.accountLinks.remove(link);
        return dcas(0, "success", null);
    }

    // ------------------------------------------------------------------------------------------
    // helpers

    static JsonObject stateJson(State s) {
        JsonObject o = new JsonObject();
        JsonArray accounts = new JsonArray();
        for (Account a : s.accountsByUid.values()) {
            JsonObject j = new JsonObject();
            j.addProperty("uid", a.uid);
            j.addProperty("userId", a.userId);
            accounts.add(j);
        }
        o.add("accounts", accounts);
        JsonArray speakers = new JsonArray();
        for (Speaker sp : s.speakers.values()) {
            speakers.add(speakerState(sp));
        }
        o.add("speakers", speakers);
        JsonArray instructions = new JsonArray();
        for (Instruction in : s.instructions.values()) {
            JsonObject j = instructionJson(in);
            j.addProperty("userId", in.userId);
            instructions.add(j);
        }
        o.add("instructions", instructions);
        JsonArray appliances = new JsonArray();
        for (JsonObject a : s.appliances) {
            appliances.add(a.deepCopy());
        }
        o.add("appliances", appliances);
        o.add("aliasSyncs", s.aliasSyncs.deepCopy());
        o.add("accountLinks", s.accountLinks.deepCopy());
        return o;
    }

    static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
