/*
 * Stand-in for the app's own backend (the server behind app.network.ApiService: users, check
 * codes, Discover banners and articles, the device catalogue, Bluetooth furniture, switch channel
 * names, feedback, file upload and push tokens). The real server can't be had; this one runs on
 * this machine's loopback, keeps its state in memory and computes every answer from the requests
 * it has seen, in the envelope the app parses ({status, msg, data}; status 0 = success).
 *
 * Start it in-process with BackendServer.start(0) (random port) and point the app at the URL it
 * returns by setting the system property star.api.url; stop it with BackendServer.stop().
 * main() runs it by hand: java ... stubs.backend.BackendServer [port]. Check codes are printed on
 * its console, so a person can type them into the app.
 */
package stubs.backend;

import static stubs.http.HttpStandIn.data;
import static stubs.http.HttpStandIn.empty;
import static stubs.http.HttpStandIn.html;
import static stubs.http.HttpStandIn.json;
import static stubs.http.HttpStandIn.object;
import static stubs.http.HttpStandIn.plain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

import stubs.http.HttpStandIn;
import stubs.http.HttpStandIn.Reply;

public final class BackendServer {

    // check code types the app sends with checkCode/getCheckCode
    static final String CODE_FORGET_PASSWORD = "1";
    static final String CODE_REGISTER = "2";
    static final String CODE_BIND_OPEN_ID = "3";
    static final String CODE_CHANGE_PHONE = "4";

    static HttpStandIn.Server server;
    static String url;
    static State state;

    private BackendServer() {
    }

    /**
     * Starts a fresh server (empty state) on 127.0.0.1; port 0 picks a free port. Returns its base
     * URL, e.g. "http://127.0.0.1:41234/". Sets nothing globally.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        state = new State();
        server = new HttpStandIn.Server(port, BackendServer::handle);
        url = server.url() + "/";
        log("own backend stand-in listening on " + url);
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

    /** Does the work on the state under its lock and answers its answer; null when no server has run. */
    static <T> T locked(Function<State, T> work) {
        State s = state;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            return work.apply(s);
        }
    }

    /** The last check code issued for a phone and type (tests type it like a person would). */
    public static String lastCheckCode(String phone, String type) {
        return locked(s -> s.checkCodes.get(phone + "#" + type));
    }

    /** The push device token bound to the account of a phone, or null. */
    public static String pushToken(String phone) {
        return locked(s -> {
            User u = s.byPhone(phone);
            return u == null ? null : u.deviceToken;
        });
    }

    /** The QQ and WeChat openIds ({qq, wx}) bound to the account of a phone, or null. */
    public static String[] openIds(String phone) {
        return locked(s -> {
            User u = s.byPhone(phone);
            return u == null ? null : new String[]{u.qqOpenId, u.wxOpenId};
        });
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String base = start(port);
        System.out.println("Run the app with -Dstar.api.url=" + base);
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ------------------------------------------------------------------------------------------
    // state

    static final class User {
        int id;
        String uid;
        String phone;
        String password;
        String nickname;
        String avatar;
        String qqOpenId;
        String wxOpenId;
        String createTime;
        String updateTime;
        String deviceToken;
        String systemType;
        final List<String> boundMacs = new ArrayList<>();
    }

    static final class Upload {
        final String name;
        final String contentType;
        final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class State {
        final Map<Integer, User> users = new LinkedHashMap<>();
        final Map<String, Integer> sessions = new LinkedHashMap<>();
        String lastToken;
        final Map<String, String> checkCodes = new LinkedHashMap<>();
        final Map<String, List<JsonObject>> channelNames = new LinkedHashMap<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final Map<String, Upload> uploads = new LinkedHashMap<>();
        final Map<String, String> anonymousPushTokens = new LinkedHashMap<>();
        int nextUserId = 1;
        int nextFeedbackId = 1;
        final SecureRandom random = new SecureRandom();

        User byPhone(String phone) {
            for (User u : users.values()) {
                if (u.phone != null && u.phone.equals(phone)) {
                    return u;
                }
            }
            return null;
        }

        User byOpenId(String openId) {
            for (User u : users.values()) {
                if (openId.equals(u.qqOpenId) || openId.equals(u.wxOpenId)) {
                    return u;
                }
            }
            return null;
        }

        User newUser(String phone, String password) {
            User u = new User();
            u.id = nextUserId++;
            u.uid = "u" + (100000 + u.id);
            u.phone = phone;
            u.password = password;
            u.createTime = now();
            u.updateTime = u.createTime;
            users.put(u.id, u);
            return u;
        }

        String newSession(User u) {
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, u.id);
            lastToken = token;
            return token;
        }

        String issueCode(String phone, String type) {
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            checkCodes.put(phone + "#" + type, code);
            return code;
        }

        /** A code is good once: it is dropped when it matches. */
        boolean useCode(String phone, String type, String code) {
            String key = phone + "#" + type;
            String issued = checkCodes.get(key);
            if (issued != null && issued.equals(code)) {
                checkCodes.remove(key);
                return true;
            }
            return false;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    // ------------------------------------------------------------------------------------------
    // requests

    static final class Request {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        final String base;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            String p = exchange.getRequestURI().getPath();
            while (p.startsWith("//")) {
                p = p.substring(1);
            }
            this.path = p;
            String host = exchange.getRequestHeaders().getFirst("Host");
            this.base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
            HttpStandIn.parseForm(exchange.getRequestURI().getRawQuery(), params, true);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(type, body, params, files);
            } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                HttpStandIn.parseForm(new String(body, StandardCharsets.UTF_8), params, true);
            }
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? null : v.trim();
        }

        String header(String key) {
            return exchange.getRequestHeaders().getFirst(key);
        }

        /** An absolute URL on this server for a path or file under /static/. */
        String link(String pathOrFile) {
            if (pathOrFile == null || pathOrFile.isEmpty()) {
                return null;
            }
            if (pathOrFile.startsWith("http://") || pathOrFile.startsWith("https://")) {
                return pathOrFile;
            }
            return base + (pathOrFile.contains("/") ? "/" + pathOrFile : "/static/" + pathOrFile);
        }
    }

    static void parseMultipart(String contentType, byte[] body, Map<String, String> params, Map<String, Upload> files) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = null;
            String filename = null;
            String partType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Upload(filename, partType, content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------------------------------
    // replies

    static Reply ok(JsonElement data) {
        return json(200, object("status", 0, "msg", "success", "data", data));
    }

    static Reply fail(int status, String msg) {
        return json(200, object("status", status, "msg", msg));
    }

    static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = exchange.getRequestURI().getPath();
        try {
            Request request = new Request(exchange);
            path = request.path;
            State s = state;
            synchronized (s) {
                reply = route(s, request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail(500, "服务器发生错误: " + e);
        }
        HttpStandIn.send(exchange, path, reply, BackendServer::log);
    }

    static Reply route(State s, Request r) {
        switch (r.path) {
            case "/checkCode/getCheckCode":
                return getCheckCode(s, r);
            case "/user/register":
                return register(s, r);
            case "/user/loginByPhone":
                return loginByPhone(s, r);
            case "/user/loginByOpenId":
                return loginByOpenId(s, r);
            case "/user/bindOpenId":
                return bindOpenId(s, r);
            case "/user/info":
                return userInfo(s, r);
            case "/user/updateUserInfo":
                return updateUserInfo(s, r);
            case "/user/changePhone":
                return changePhone(s, r);
            case "/user/forgetPassword":
                return forgetPassword(s, r);
            case "/user/bindDeviceToken":
                return bindDeviceToken(s, r);
            case "/bizBanner/findAll":
                return banners(r);
            case "/bizArticle/findPage":
                return articles(r);
            case "/device/findFirstAll":
                return deviceClasses(r);
            case "/device/findBluetoothDeviceBOAll":
                return bleCatalogue(r);
            case "/device/getBluetoothDevice":
                return bleBound(s, r);
            case "/device/bindBluetoothMac":
                return bleBind(s, r);
            case "/device/unBindBluetoothMac":
                return bleUnbind(s, r);
            case "/device/findBluetoothOrder":
                return bleOrders(r);
            case "/device/gutMultipleNames":
                return channelNames(s, r);
            case "/device/putMultipleName":
                return putChannelName(s, r);
            case "/bizFeedback/add":
                return feedback(s, r);
            case "/admin/common/upload":
                return upload(s, r);
            default:
                if (r.path.startsWith("/files/")) {
                    return uploaded(s, r.path.substring("/files/".length()));
                }
                if (r.path.startsWith("/static/")) {
                    return image(r.path.substring("/static/".length()));
                }
                if (r.path.startsWith("/article/")) {
                    return articlePage(r.path.substring("/article/".length()));
                }
                return plain(404, "no such endpoint: " + r.path);
        }
    }

    // ------------------------------------------------------------------------------------------
    // users

    /** The user of the request's token (param or header "token", or "Authorization"), else the last login. */
    static User currentUser(State s, Request r) {
        String token = r.get("token");
        if (empty(token)) {
            token = r.header("token");
        }
        if (empty(token)) {
            token = r.header("Authorization");
            if (token != null && token.startsWith("Bearer ")) {
                token = token.substring("Bearer ".length());
            }
        }
        if (empty(token)) {
            token = s.lastToken;
        }
        Integer id = token == null ? null : s.sessions.get(token);
        return id == null ? null : s.users.get(id);
    }

    static JsonObject userBean(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("uid", u.uid);
        o.addProperty("name", u.nickname);
        o.addProperty("phone", u.phone);
        o.addProperty("avatar", u.avatar);
        // the account password is the Tuya cloud password of the user
        o.addProperty("tuyaSecret", u.password);
        o.addProperty("createTime", u.createTime);
        o.addProperty("updateTime", u.updateTime);
        o.addProperty("delFlag", 0);
        o.addProperty("nickname", u.nickname);
        return o;
    }

    static Reply session(State s, User u) {
        JsonObject o = new JsonObject();
        JsonObject user = userBean(u);
        o.add("user", user);
        o.addProperty("token", s.newSession(u));
        // the token the voice platform's account link takes for this user (the session token)
        user.addProperty("siBiChiToken", s.lastToken);
        return ok(o);
    }

    static Reply getCheckCode(State s, Request r) {
        String phone = r.get("phone");
        String type = r.get("type");
        if (empty(phone) || empty(type)) {
            return fail(1, "请输入手机号");
        }
        User owner = s.byPhone(phone);
        if ((CODE_REGISTER.equals(type) || CODE_CHANGE_PHONE.equals(type)) && owner != null) {
            return fail(1, "该手机号已注册");
        }
        if (CODE_FORGET_PASSWORD.equals(type) && owner == null) {
            return fail(1, "该手机号未注册");
        }
        String code = s.issueCode(phone, type);
        log("check code for " + phone + " (type " + type + "): " + code);
        return ok(null);
    }

    static Reply register(State s, Request r) {
        String phone = r.get("phone");
        String password = r.get("password");
        if (empty(phone) || empty(password)) {
            return fail(1, "请输入完整信息");
        }
        if (s.byPhone(phone) != null) {
            return fail(1, "该手机号已注册");
        }
        if (!s.useCode(phone, CODE_REGISTER, r.get("checkCode"))) {
            return fail(1, "验证码错误");
        }
        User u = s.newUser(phone, password);
        log("registered user " + u.uid + " phone " + phone);
        return ok(null);
    }

    static Reply loginByPhone(State s, Request r) {
        User u = s.byPhone(r.get("phone"));
        if (u == null || !u.password.equals(r.get("password"))) {
            return fail(1, "账号或密码错误");
        }
        return session(s, u);
    }

    static Reply loginByOpenId(State s, Request r) {
        String openId = r.get("openId");
        if (empty(openId)) {
            return fail(1, "openId为空");
        }
        User u = s.byOpenId(openId);
        // an openId that is bound to no account answers no user: the app then binds it to a phone
        return u == null ? ok(null) : session(s, u);
    }

    static Reply bindOpenId(State s, Request r) {
        String phone = r.get("phone");
        String qq = r.get("qqOpenId");
        String wx = r.get("wxOpenId");
        if (empty(phone) || (empty(qq) && empty(wx))) {
            return fail(1, "数据不完整");
        }
        if (!s.useCode(phone, CODE_BIND_OPEN_ID, r.get("checkCode"))) {
            return fail(1, "验证码错误");
        }
        User u = s.byPhone(phone);
        if (u == null) {
            // a new account: its password (and Tuya password) is generated
            u = s.newUser(phone, Long.toString(Math.abs(s.random.nextLong()), 36));
        }
        if (!empty(qq)) {
            u.qqOpenId = qq;
        }
        if (!empty(wx)) {
            u.wxOpenId = wx;
        }
        if (empty(u.nickname) && !empty(r.get("nickname"))) {
            u.nickname = r.get("nickname");
        }
        if (empty(u.avatar) && !empty(r.get("avatar"))) {
            u.avatar = r.get("avatar");
        }
        u.updateTime = now();
        return session(s, u);
    }

    static Reply userInfo(State s, Request r) {
        User u = currentUser(s, r);
        return u == null ? fail(401, "请先登录") : ok(userBean(u));
    }

    static Reply updateUserInfo(State s, Request r) {
        User u = currentUser(s, r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        if (r.params.containsKey("avatar")) {
            u.avatar = r.get("avatar");
        }
        if (r.params.containsKey("nickname")) {
            u.nickname = r.get("nickname");
        }
        u.updateTime = now();
        return ok(null);
    }

    static Reply changePhone(State s, Request r) {
        User u = currentUser(s, r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        String phone = r.get("phone");
        if (empty(phone)) {
            return fail(1, "请输入手机号");
        }
        if (s.byPhone(phone) != null) {
            return fail(1, "该手机号已注册");
        }
        if (!s.useCode(phone, CODE_CHANGE_PHONE, r.get("checkCode"))) {
            return fail(1, "验证码错误");
        }
        u.phone = phone;
        u.updateTime = now();
        return ok(null);
    }

    static Reply forgetPassword(State s, Request r) {
        String phone = r.get("phone");
        String password = r.get("password");
        User u = s.byPhone(phone);
        if (u == null) {
            return fail(1, "该手机号未注册");
        }
        if (empty(password)) {
            return fail(1, "请输入密码");
        }
        if (!s.useCode(phone, CODE_FORGET_PASSWORD, r.get("checkCode"))) {
            return fail(1, "验证码错误");
        }
        u.password = password;
        u.updateTime = now();
        return ok(null);
    }

    static Reply bindDeviceToken(State s, Request r) {
        String deviceToken = r.get("deviceToken");
        if (empty(deviceToken)) {
            return fail(1, "deviceToken为空");
        }
        User u = currentUser(s, r);
        if (u == null) {
            s.anonymousPushTokens.put(deviceToken, r.get("systemType"));
        } else {
            u.deviceToken = deviceToken;
            u.systemType = r.get("systemType");
        }
        log("push token " + deviceToken + " bound to " + (u == null ? "no user" : u.uid));
        return ok(null);
    }

    // ------------------------------------------------------------------------------------------
    // Discover

    static Reply banners(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data("backend-banners.json").getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject b = new JsonObject();
            b.addProperty("bannerId", item.get("bannerId").getAsInt());
            b.addProperty("url", r.link(item.get("image").getAsString()));
            b.addProperty("jumpUrl", r.link(item.get("jumpPath").getAsString()));
            b.addProperty("delFlag", 0);
            out.add(b);
        }
        return ok(out);
    }

    static int intParam(Request r, String key, int fallback) {
        try {
            return Integer.parseInt(r.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static Reply articles(Request r) {
        JsonArray all = data("backend-articles.json").getAsJsonArray("items");
        int page = Math.max(1, intParam(r, "page", 1));
        int limit = Math.max(1, intParam(r, "limit", 15));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            JsonObject item = all.get(i).getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("articleId", item.get("articleId").getAsInt());
            a.addProperty("title", item.get("title").getAsString());
            a.addProperty("simpleIntro", item.get("simpleIntro").getAsString());
            a.addProperty("cover", r.link(item.get("cover").getAsString()));
            a.addProperty("jumpLink", r.link("article/" + item.get("articleId").getAsInt()));
            a.addProperty("hasPush", item.get("hasPush").getAsString());
            rows.add(a);
        }
        JsonObject pageData = new JsonObject();
        pageData.addProperty("code", 0);
        pageData.addProperty("count", all.size());
        pageData.add("data", rows);
        return ok(pageData);
    }

    static Reply articlePage(String id) {
        for (JsonElement e : data("backend-articles.json").getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (Integer.toString(item.get("articleId").getAsInt()).equals(id)) {
                return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(item.get("title").getAsString())
                        + "</title></head><body><h1>" + escape(item.get("title").getAsString()) + "</h1><p>"
                        + escape(item.get("simpleIntro").getAsString()) + "</p></body></html>");
            }
        }
        return plain(404, "no article " + id);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------------------------------
    // device catalogue and Bluetooth furniture

    static Reply deviceClasses(Request r) {
        String wanted = r.get("deviceType");
        JsonArray out = new JsonArray();
        for (JsonElement e : data("backend-device-classes.json").getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            int classId = item.get("id").getAsInt();
            if (!empty(wanted) && !wanted.equals(item.get("deviceType").getAsString())) {
                continue;
            }
            JsonArray seconds = new JsonArray();
            for (JsonElement se : item.getAsJsonArray("secondTypes")) {
                JsonObject src = se.getAsJsonObject();
                JsonObject second = new JsonObject();
                second.addProperty("id", src.get("id").getAsInt());
                second.addProperty("name", src.get("name").getAsString());
                second.addProperty("firstId", classId);
                second.addProperty("image", r.link(src.get("image").getAsString()));
                second.addProperty("deviceType", src.get("deviceType").getAsString());
                second.addProperty("wifiType", src.get("wifiType").getAsString());
                second.addProperty("delFlag", 0);
                seconds.add(second);
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", classId);
            c.addProperty("name", item.get("name").getAsString());
            c.addProperty("deviceType", item.get("deviceType").getAsInt());
            c.addProperty("delFlag", 0);
            c.addProperty("secondNum", seconds.size());
            c.add("deviceSecondTypeBOs", seconds);
            out.add(c);
        }
        return ok(out);
    }

    static JsonObject catalogueEntry(String mac) {
        if (mac == null) {
            return null;
        }
        for (JsonElement e : data("backend-ble-devices.json").getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("bluetoothMac").getAsString().equalsIgnoreCase(mac)) {
                return item;
            }
        }
        return null;
    }

    static JsonObject bleBo(Request r, JsonObject item, User owner) {
        JsonObject b = new JsonObject();
        b.addProperty("deviceId", "ble-" + item.get("bluetoothDeviceId").getAsInt());
        b.addProperty("bluetoothDeviceId", item.get("bluetoothDeviceId").getAsInt());
        b.addProperty("bluetoothDeviceName", item.get("bluetoothDeviceName").getAsString());
        b.addProperty("bluetoothMac", item.get("bluetoothMac").getAsString());
        b.addProperty("bluetoothImgId", item.get("bluetoothImgId").getAsInt());
        b.addProperty("imageUrl", r.link(item.get("imageUrl").getAsString()));
        b.addProperty("electricType", item.get("electricType").getAsString());
        b.addProperty("operateDeviceType", item.get("operateDeviceType").getAsInt());
        if (owner != null) {
            b.addProperty("uid", owner.id);
        }
        return b;
    }

    static Reply bleCatalogue(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data("backend-ble-devices.json").getAsJsonArray("items")) {
            out.add(bleBo(r, e.getAsJsonObject(), null));
        }
        return ok(out);
    }

    static Reply bleBound(State s, Request r) {
        User u = currentUser(s, r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        JsonArray out = new JsonArray();
        for (String mac : u.boundMacs) {
            JsonObject item = catalogueEntry(mac);
            if (item != null) {
                out.add(bleBo(r, item, u));
            }
        }
        return ok(out);
    }

    static Reply bleBind(State s, Request r) {
        User u = currentUser(s, r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        JsonObject item = catalogueEntry(r.get("bluetoothMac"));
        if (item == null) {
            return fail(1, "设备不存在");
        }
        String mac = item.get("bluetoothMac").getAsString();
        if (!u.boundMacs.contains(mac)) {
            u.boundMacs.add(mac);
        }
        return ok(null);
    }

    static Reply bleUnbind(State s, Request r) {
        User u = currentUser(s, r);
        if (u == null) {
            return fail(401, "请先登录");
        }
        JsonObject item = catalogueEntry(r.get("bluetoothMac"));
        if (item == null || !u.boundMacs.remove(item.get("bluetoothMac").getAsString())) {
            return fail(1, "设备未绑定");
        }
        return ok(null);
    }

    static Reply bleOrders(Request r) {
        JsonObject item = catalogueEntry(r.get("bluetoothMac"));
        if (item == null) {
            return fail(1, "设备不存在");
        }
        String layout = Integer.toString(item.get("operateDeviceType").getAsInt());
        JsonArray orders = data("backend-ble-orders.json").getAsJsonObject("items").getAsJsonArray(layout);
        JsonArray out = new JsonArray();
        int n = 1;
        for (JsonElement e : orders) {
            JsonObject src = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", layout + "-" + n++);
            o.addProperty("code", src.get("code").getAsString());
            o.addProperty("name", src.get("name").getAsString());
            o.addProperty("command", src.get("command").getAsString());
            o.addProperty("commandios", src.get("command").getAsString());
            if (src.has("commandLongpress")) {
                o.addProperty("commandLongpress", src.get("commandLongpress").getAsString());
                o.addProperty("commandLongpressIOS", src.get("commandLongpress").getAsString());
            }
            out.add(o);
        }
        return ok(out);
    }

    // ------------------------------------------------------------------------------------------
    // switch channel names

    static List<JsonObject> channelsOf(State s, String deviceId) {
        List<JsonObject> channels = s.channelNames.get(deviceId);
        if (channels == null) {
            channels = new ArrayList<>();
            for (JsonElement e : data("backend-switch-channels.json").getAsJsonArray("items")) {
                channels.add(e.getAsJsonObject().deepCopy());
            }
            s.channelNames.put(deviceId, channels);
        }
        return channels;
    }

    static Reply channelNames(State s, Request r) {
        String deviceId = r.get("deviceId");
        if (empty(deviceId)) {
            return fail(1, "deviceId为空");
        }
        JsonArray result = new JsonArray();
        for (JsonObject c : channelsOf(s, deviceId)) {
            result.add(c.deepCopy());
        }
        JsonObject names = new JsonObject();
        names.addProperty("success", true);
        names.addProperty("t", System.currentTimeMillis());
        names.add("result", result);
        return ok(names);
    }

    static Reply putChannelName(State s, Request r) {
        String deviceId = r.get("deviceId");
        String identifier = r.get("identifier");
        String name = r.get("name");
        if (empty(deviceId) || empty(identifier) || empty(name)) {
            return fail(1, "数据不完整");
        }
        for (JsonObject c : channelsOf(s, deviceId)) {
            if (identifier.equals(c.get("identifier").getAsString())) {
                c.addProperty("name", name);
                return ok(null);
            }
        }
        return fail(1, "没有这个按键");
    }

    // ------------------------------------------------------------------------------------------
    // feedback and files

    static Reply feedback(State s, Request r) {
        String content = r.get("content");
        if (empty(content)) {
            return fail(1, "请输入内容");
        }
        User u = currentUser(s, r);
        JsonObject f = new JsonObject();
        f.addProperty("id", s.nextFeedbackId++);
        f.addProperty("uid", u == null ? null : u.uid);
        f.addProperty("content", content);
        f.addProperty("createTime", now());
        s.feedback.add(f);
        log("feedback " + f);
        return ok(null);
    }

    static Reply upload(State s, Request r) {
        if (r.files.isEmpty()) {
            return fail(1, "没有文件");
        }
        Upload file = r.files.values().iterator().next();
        String name = file.name.replaceAll("[^A-Za-z0-9._-]", "_");
        String id = UUID.randomUUID().toString().replace("-", "") + "/" + name;
        s.uploads.put(id, file);
        return json(200, object("status", 0, "msg", "success", "url", r.base + "/files/" + id));
    }

    static Reply uploaded(State s, String id) {
        Upload file = s.uploads.get(id);
        if (file == null) {
            return plain(404, "no file " + id);
        }
        return new Reply(200, file.contentType, file.bytes, null);
    }

    /** A plain picture for a catalogue, banner or article image, its colour taken from the name. */
    static Reply image(String name) {
        int w = name.startsWith("banner") ? 750 : 240;
        int h = name.startsWith("banner") ? 300 : 240;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 2 - h / 4, h / 4, h / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray(), null);
    }
}
