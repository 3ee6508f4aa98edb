/*
 * Stand-in for the app's HTTP server, for the tests and the start: replaces the API service behind
 * InterfaceUrl.BASE_URL_NEW (".../aluminumapi/") and the file service behind InterfaceUrl.FILE_HANDLE
 * (".../FileHandle"). It runs in memory on the JDK's HttpServer, bound to 127.0.0.1, and is seeded at
 * start from seed.json beside this file (read from the file system, relative to the working
 * directory, which is the project folder under Maven). "${host}" in the seed becomes
 * "http://127.0.0.1:<port>".
 *
 * Answers: {"code":"000","message":...,"data":...}; a refused request has another code and a message.
 * The file service answers {"code":1,"url":{"https":[...]}} like SavePhotoBean. Tokens: an unknown or
 * expired "Authorization: bearer<token>" gets HTTP 401; /oauth/token answers like an OAuth server
 * (top-level access_token, refresh_token). Uploaded files are kept in memory and served under
 * /FileHandle/files/...; the offer detail pages that /price/getDetail and /Copperprice/getDetail point
 * at are served under /aluminumapi/page/..., and a card's page (its companyProfileDetailsUrl) under
 * /share/card?userId=.... A detail page is given only to a member (see grantMembership).
 */
package com.tellalin.nonferrousmetals.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's API and file service from an in-memory JSON seed on the JDK's HttpServer. Every
 * request passes through the synchronized handle, which records it under its path, folds query,
 * form and multipart fields into one parameter map, and then routes by method and path to api,
 * fileService or the HTML page builders. All state lives in db, the token and collect maps and the
 * files map until reset reloads the seed. Tests read that state back through lastRequest, count
 * and stored, and refuseNext queues one failure per path. A membership arises only through
 * grantMembership, since /member/apply leaves every order unpaid.
 */
public class StubServer {

    /** The seed file, relative to the project folder. */
    public static final String SEED = "stubs/server/com/tellalin/nonferrousmetals/stubserver/seed.json";

    /** What the server received last on one path. */
    public static class Received {
        public String method;
        public String authorization;
        public Map<String, String> params;
    }

    private final HttpServer http;
    private final String host;
    private final File seedFile;
    private final Random random = new Random();

    private JSONObject db;
    private final Map<String, String> codes = new HashMap<>();          // phone -> sms code
    private final Map<String, String> accessTokens = new HashMap<>();   // token -> userId
    private final Set<String> expired = new HashSet<>();
    private final Map<String, String> refreshTokens = new HashMap<>();  // token -> userId
    private final Map<String, Set<String>> collects = new HashMap<>();  // userId -> circle ids
    private final Map<String, byte[]> files = new HashMap<>();          // "dir/name" -> bytes
    private final Map<String, Received> received = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, String> refusals = new HashMap<>();      // path -> message, once
    private int serial;

    public StubServer(int port, File seedFile) throws IOException {
        this.seedFile = seedFile;
        host = "http://127.0.0.1:" + port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        reset();
    }

    /** Starts a server on the port, seeded from SEED under the working directory. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, new File(System.getProperty("user.dir"), SEED));
        server.http.start();
        return server;
    }

    /** Frees the port. */
    public void stop() {
        http.stop(0);
    }

    /** Throws away every change and request record and loads the seed again. */
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        db = JSON.parseObject(text.replace("${host}", host));
        codes.clear();
        accessTokens.clear();
        expired.clear();
        refreshTokens.clear();
        collects.clear();
        files.clear();
        received.clear();
        counts.clear();
        refusals.clear();
        serial = 0;
        for (JSONObject t : list("tokens")) {
            accessTokens.put(t.getString("access_token"), t.getString("userId"));
            refreshTokens.put(t.getString("refresh_token"), t.getString("userId"));
        }
        JSONObject seedCollects = db.getJSONObject("collects");
        for (String userId : seedCollects.keySet()) {
            collects.put(userId, new HashSet<>(seedCollects.getJSONArray(userId).toJavaList(String.class)));
        }
        JSONObject seedFiles = db.getJSONObject("files");
        for (String name : seedFiles.keySet()) {
            files.put(name, Base64.getDecoder().decode(seedFiles.getString(name)));
        }
    }

    /** The last sign-in code made for the phone by /user/sms/getVerify, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Every access token given so far now gets HTTP 401; refresh tokens stay valid. */
    public synchronized void expireTokens() {
        expired.addAll(accessTokens.keySet());
    }

    /**
     * The next request on a path such as "/circle/getList" fails on the server's side: code "500"
     * (the file service's 0), the message and no data, as when the server is at fault.
     */
    public synchronized void refuseNext(String path, String message) {
        refusals.put(path, message);
    }

    /** The last request on a path such as "/circle/getList" or "/FileHandle/uploadImage", or null. */
    public synchronized Received lastRequest(String path) {
        return received.get(path);
    }

    /** How many requests a path such as "/circle/circleStatistics" got. */
    public synchronized int count(String path) {
        Integer n = counts.get(path);
        return n == null ? 0 : n;
    }

    /** Adds a row to a seed list such as "copperPrices" (until the next reset), e.g. to fill several pages. */
    public synchronized void add(String list, Map<String, Object> row) {
        db.getJSONArray(list).add(new JSONObject(new HashMap<>(row)));
    }

    /**
     * Gives the user a membership (a trial, "体验会员") from now until the time in milliseconds, until
     * the next reset: the only way a membership comes about.
     */
    public synchronized void grantMembership(String userId, long until) {
        JSONObject member = new JSONObject();
        member.put("userId", userId);
        member.put("memberFuseName", "体验会员");
        member.put("openStatus", "1");
        member.put("startTime", System.currentTimeMillis());
        member.put("expireTime", until);
        db.getJSONArray("fuseMembers").add(member);
    }

    /** A copy of what the server holds under a seed key, e.g. "shares", "circleStatistics" or "ads" (with their "clicks"). */
    public synchronized Object stored(String key) {
        return JSON.parse(JSON.toJSONString(db.get(key)));
    }

    // ------------------------------------------------------------------------------------------
    // HTTP

    private static class HttpError extends Exception {
        final int status;
        final JSONObject body;

        HttpError(int status, String error, String description) {
            this.status = status;
            body = new JSONObject();
            body.put("error", error);
            body.put("error_description", description);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            List<Object[]> parts = new ArrayList<>();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, parts);
            }
            String authorization = ex.getRequestHeaders().getFirst("Authorization");
            String key = path.startsWith("/aluminumapi/") ? path.substring("/aluminumapi".length()) : path;
            Received r = new Received();
            r.method = method;
            r.authorization = authorization;
            r.params = params;
            received.put(key, r);
            counts.merge(key, 1, Integer::sum);
            System.out.println("[stub] " + method + " " + path + " " + params);
            String refusal = refusals.remove(key);

            if (path.startsWith("/FileHandle/files/") && "GET".equals(method)) {
                byte[] data = files.get(path.substring("/FileHandle/files/".length()));
                if (data == null) {
                    throw new HttpError(404, "not_found", path);
                }
                send(ex, 200, URLConnection.guessContentTypeFromName(path), data);
            } else if (path.startsWith("/FileHandle/")) {
                JSONObject refused = new JSONObject();
                refused.put("code", 0);
                refused.put("message", refusal);
                sendJson(ex, 200, refusal != null ? refused : fileService(method + " " + path, params, parts));
            } else if (path.startsWith("/aluminumapi/page/") && "GET".equals(method)) {
                send(ex, 200, "text/html;charset=UTF-8", offerPage(key, params).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/share/card") && "GET".equals(method)) {
                send(ex, 200, "text/html;charset=UTF-8", cardPage(params).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/aluminumapi/news/page") && "GET".equals(method)) {
                send(ex, 200, "text/html;charset=UTF-8", newsPage(params).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/aluminumapi/")) {
                sendJson(ex, 200, refusal != null ? fail("500", refusal) : api(method + " " + key, params, authorization));
            } else {
                throw new HttpError(404, "not_found", path);
            }
        } catch (HttpError e) {
            sendJson(ex, e.status, e.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, fail("500", "服务器错误：" + e));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** Text fields go into params; each part with a filename becomes {name, filename, bytes}, its filename a param. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<Object[]> parts) {
        byte[] delim = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = PART_NAME.matcher(headers);
            Matcher file = PART_FILE.matcher(headers);
            String partName = name.find() ? name.group(1) : "";
            if (file.find()) {
                parts.add(new Object[]{partName, file.group(1), content});
                params.merge(partName, file.group(1), (a, b) -> a + "," + b);
            } else {
                params.put(partName, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void sendJson(HttpExchange ex, int status, Object answer) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Answers

    private static JSONObject answer(String code, String message, Object data) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    private static JSONObject ok(Object data) {
        return answer("000", "成功", data);
    }

    private static JSONObject fail(String code, String message) {
        return answer(code, message, null);
    }

    /** A Spring-style page: content and last; page counts from 0, size 20 when not given. */
    private static JSONObject page(List<JSONObject> all, Map<String, String> p) {
        long page = number(p.get("page"), 0);
        long size = number(p.get("size"), 20);
        long from = Math.min(page * size, all.size());
        long to = Math.min(from + size, all.size());
        JSONObject data = new JSONObject();
        data.put("content", new ArrayList<>(all.subList((int) from, (int) to)));
        data.put("last", to >= all.size());
        return ok(data);
    }

    private static long number(String text, long otherwise) {
        try {
            return text == null || text.isEmpty() ? otherwise : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private List<JSONObject> list(String name) {
        JSONArray array = db.getJSONArray(name);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    /** Items whose field equals the value; an empty value keeps all. */
    private static List<JSONObject> where(List<JSONObject> items, String field, String value) {
        if (empty(value)) {
            return items;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : items) {
            if (value.equals(String.valueOf(o.get(field)))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Items whose field contains the text; an empty text keeps all. */
    private static List<JSONObject> containing(List<JSONObject> items, String field, String text) {
        if (empty(text)) {
            return items;
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : items) {
            if (String.valueOf(o.get(field)).contains(text)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject first(List<JSONObject> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    private JSONObject user(String userId) {
        return first(where(list("users"), "id", userId));
    }

    private static String need(String userId) throws HttpError {
        if (userId == null) {
            throw new HttpError(401, "unauthorized", "Full authentication is required to access this resource");
        }
        return userId;
    }

    private boolean isAdmin(String userId) {
        return userId != null && "2".equals(user(userId).getString("role"));
    }

    /** A circle as one user sees it: with "collect". */
    private JSONObject circleFor(JSONObject circle, String userId) {
        JSONObject c = circle.clone();
        Set<String> mine = collects.get(userId);
        c.put("collect", mine != null && mine.contains(circle.getString("id")));
        return c;
    }

    // ------------------------------------------------------------------------------------------
    // /aluminumapi/...

    private JSONObject api(String route, Map<String, String> p, String authorization) throws HttpError {
        String token = authorization == null ? "" : authorization.replaceFirst("(?i)^bearer", "").trim();
        String userId = null;
        boolean signIn = route.endsWith(" /oauth/token") || route.endsWith(" /login/getLogin")
                || route.endsWith(" /user/sms/getVerify");
        if (!token.isEmpty() && !signIn) {
            userId = accessTokens.get(token);
            if (userId == null || expired.contains(token)) {
                // A bearer-token resource server answering 401 also sends a WWW-Authenticate
                // header. This stub sends only the JSON body with error and error_description.
                throw new HttpError(401, "invalid_token", "Invalid access token: " + token);
            }
        }
        switch (route) {
            // ---- configuration
            case "GET /config/system/get":
                return ok(db.getJSONObject("config"));
            case "GET /config/system/get/memberShow":
                return ok(db.getJSONObject("memberShow"));
            case "GET /config/getNewVersion":
                return ok(db.getJSONObject("version"));

            // ---- sign-in
            case "POST /user/sms/getVerify": {
                String phone = p.get("phone");
                if (empty(phone) || !phone.matches("1\\d{10}")) {
                    return fail("001", "请输入正确的手机号");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[stub] 验证码 " + phone + ": " + code);
                return answer("000", "验证码已发送", null);
            }
            case "POST /login/getLogin": {
                String phone = p.get("phone");
                String code = p.get("code");
                if (empty(phone) || empty(code) || !code.equals(codes.get(phone))) {
                    return fail("001", "验证码错误");
                }
                codes.remove(phone);
                JSONObject u = first(where(list("users"), "phone", phone));
                if (u == null) {
                    // 新手机号首次登录即注册，资料待完善
                    u = new JSONObject();
                    u.put("id", "u" + (3000 + ++serial));
                    u.put("phone", phone);
                    u.put("name", "");
                    u.put("district", "");
                    u.put("role", "1");
                    u.put("publish", false);
                    u.put("userType", "");
                    u.put("avatarUrl", "");
                    db.getJSONArray("users").add(u);
                }
                JSONObject data = new JSONObject();
                data.put("access_token", UUID.randomUUID().toString());
                data.put("refresh_token", UUID.randomUUID().toString());
                data.put("userId", u.getString("id"));
                accessTokens.put(data.getString("access_token"), u.getString("id"));
                refreshTokens.put(data.getString("refresh_token"), u.getString("id"));
                return answer("000", "登录成功", data);
            }
            case "POST /oauth/token": {
                // like an OAuth server that reuses refresh tokens: a new access token, the same refresh token
                String refresh = p.get("refresh_token") == null ? "" : p.get("refresh_token");
                String owner = refreshTokens.get(refresh);
                if (!"refresh_token".equals(p.get("grant_type")) || owner == null) {
                    throw new HttpError(400, "invalid_grant", "Invalid refresh token: " + refresh);
                }
                JSONObject t = new JSONObject();
                t.put("access_token", UUID.randomUUID().toString());
                t.put("token_type", "bearer");
                t.put("refresh_token", refresh);
                t.put("expires_in", 7200);
                accessTokens.put(t.getString("access_token"), owner);
                return t;
            }

            // ---- user
            case "POST /user/userInfo/get":
                return ok(user(need(userId)));
            case "GET /user/userType/getList":
                return page(list("userTypes"), p);
            case "GET /mine/getMemberList":
                return ok(where(list("members"), "userId", need(userId)));
            case "GET /mine/getMemberFuseList":
                return ok(where(list("fuseMembers"), "userId", need(userId)));
            case "GET /mine/getIsOrderNotViewed": {
                boolean notViewed = !where(where(list("orders"), "userId", need(userId)), "viewed", "false").isEmpty();
                return ok(notViewed);
            }
            case "GET /mine/getCouponNotViewedList": {
                List<JSONObject> mine = where(where(list("coupons"), "userId", need(userId)), "viewed", "false");
                JSONObject answer = page(where(mine, "useStatus", p.get("useStatus")), p);
                JSONObject data = answer.getJSONObject("data");
                List<JSONObject> sent = new ArrayList<>();
                for (Object c : (List<?>) data.get("content")) {
                    // the answer shows the coupon as it was; from now on it counts as seen
                    sent.add(((JSONObject) c).clone());
                    ((JSONObject) c).put("viewed", true);
                }
                data.put("content", sent);
                return answer;
            }
            case "GET /systemMessage/getUserReadStatus": {
                JSONObject data = new JSONObject();
                data.put("readStatus", where(where(list("messages"), "userId", need(userId)), "read", "false").isEmpty() ? 1 : 0);
                return ok(data);
            }

            // ---- the mine tab's screens
            case "POST /user/userInfo/update": {
                JSONObject u = user(need(userId));
                if (empty(p.get("name")) || empty(p.get("district"))) {
                    return fail("001", "请填写姓名和地区");
                }
                u.put("name", p.get("name"));
                u.put("district", p.get("district"));
                return answer("000", "保存成功", null);
            }
            case "GET /systemMessage/getMessageList":
                return seen(page(where(list("messages"), "userId", need(userId)), p), "read");
            case "GET /mine/getMyCouponList":
                return page(where(list("coupons"), "userId", need(userId)), p);
            case "GET /mine/getMemberOrderList":
                return seen(page(where(list("orders"), "userId", need(userId)), p), "viewed");
            case "GET /circle/collect/mine":
            case "GET /mine/getCircleList": {
                Set<String> mine = collects.getOrDefault(need(userId), new HashSet<>());
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject c : list("circles")) {
                    if (route.endsWith("/mine") ? mine.contains(c.getString("id")) : userId.equals(c.getString("userId"))) {
                        items.add(circleFor(c, userId));
                    }
                }
                return page(items, p);
            }
            case "GET /member/model/getList":
                return page(where(list("memberModels"), "moduleType", p.get("moduleType")), p);
            case "POST /member/apply": {
                need(userId);
                JSONObject model = empty(p.get("memberModelId")) ? null : first(where(list("memberModels"), "id", p.get("memberModelId")));
                if (model == null) {
                    return fail("001", "会员套餐不存在");
                }
                // payment is not rebuilt: the order stays unpaid and no membership is granted
                JSONObject order = new JSONObject();
                order.put("id", "o" + (100 + ++serial));
                order.put("userId", userId);
                order.put("orderNo", "M" + System.currentTimeMillis());
                order.put("memberName", model.getString("name"));
                order.put("amount", model.getString("price"));
                order.put("paid", false);
                order.put("viewed", true);
                db.getJSONArray("orders").add(order);
                return answer("002", "订单已生成，尚未支付，完成支付后才能开通会员", order.getString("orderNo"));
            }

            // ---- home
            case "GET /futures/getList":
                return page(list("futures"), p);
            case "GET /ann/getList":
                return page(where(list("notices"), "annPosition", p.get("annPosition")), p);
            case "GET /ad/getList":
                // the request's "type" names the placement in a position (the circle: 1 list, 2 banner); an
                // advert's own "type" is its action (ClassificationModule CALL, TURN_2_CARD, OUT_LINK, BUSINESS_DETAILS)
                return page(where(where(list("ads"), "position", p.get("position")), "placement", p.get("type")), p);
            case "GET /price/getNewPriceList":
                return ok(newest(where(list("prices"), "status", "1")));
            case "GET /Copperprice/getNewPriceList":
                return ok(newest(where(list("copperPrices"), "status", "1")));
            case "GET /card/getTopManufactor":
                return ok(where(list("cards"), "top", "true"));
            case "GET /card/getRecommendList":
                return ok(where(list("cards"), "recommend", "true"));
            case "GET /manufactor/getRecommend2AllList": {
                List<JSONObject> items = where(list("cards"), "manufacturerClassificationId", p.get("manufacturerClassificationId"));
                items = containing(items, "district", p.get("district"));
                return page(containing(items, "companyName", p.get("title")), p);
            }
            case "POST /ad/addClickRecord": {
                JSONObject ad = empty(p.get("adId")) ? null : first(where(list("ads"), "id", p.get("adId")));
                if (ad == null) {
                    return fail("001", "广告不存在");
                }
                ad.put("clicks", ad.getIntValue("clicks") + 1);
                return answer("000", "成功", null);
            }
            case "POST /Share/shareAfter": {
                JSONObject share = new JSONObject();
                share.put("userId", userId);
                for (String f : new String[]{"detailsId", "moduleType", "shareTarget"}) {
                    share.put(f, p.get(f) == null ? "" : p.get(f));
                }
                db.getJSONArray("shares").add(share);
                return answer("000", "分享成功", null);
            }
            case "GET /card/getFabricantDetail":
            case "POST /card/getDetail": {
                JSONObject card = empty(p.get("userId")) ? null : first(where(list("cards"), "userId", p.get("userId")));
                return card == null ? fail("001", "名片不存在") : ok(card);
            }
            case "GET /card/getAdDetail": {
                JSONObject ad = empty(p.get("adId")) ? null : first(where(list("ads"), "id", p.get("adId")));
                JSONObject card = ad == null || empty(ad.getString("userId")) ? null
                        : first(where(list("cards"), "userId", ad.getString("userId")));
                return card == null ? fail("001", "名片不存在") : ok(card);
            }

            // ---- prices
            case "GET /category/getList/root/all":
                return page(where(list("categories"), "module", p.get("module")), p);
            case "GET /price/getList":
                return offers("prices", p);
            case "GET /Copperprice/getList":
                return offers("copperPrices", p);
            case "GET /price/getDetail":
                return offerDetail("prices", "price", p, userId);
            case "GET /Copperprice/getDetail":
                return offerDetail("copperPrices", "Copperprice", p, userId);
            case "POST /Copperprice/enable":
                return setOfferStatus(p, need(userId), 1, "已启用");
            case "POST /Copperprice/disable":
                return setOfferStatus(p, need(userId), 0, "已屏蔽");

            // ---- the home and mine entries' lists, news, videos, releasing a price
            case "GET /card/getList":
                return page(where(list("cards"), "userType", p.get("userType")), p);
            case "GET /card/getRecommendAllList":
                return page(where(list("cards"), "recommend", "true"), p);
            case "GET /news/getList":
                return page(list("news"), p);
            case "GET /news/getDetail": {
                JSONObject news = empty(p.get("newsId")) ? null : first(where(list("news"), "id", p.get("newsId")));
                return news == null ? fail("001", "资讯不存在") : ok(host + "/aluminumapi/news/page?newsId=" + news.get("id"));
            }
            case "GET /video/getList":
                return page(list("videos"), p);
            case "GET /mine/getVideoList":
                return page(where(list("videos"), "userId", need(userId)), p);
            case "GET /video/collect/mine": {
                List<JSONObject> collected = new ArrayList<>();
                for (JSONObject c : where(list("videoCollects"), "userId", need(userId))) {
                    collected.addAll(where(list("videos"), "id", c.getString("videoId")));
                }
                return page(collected, p);
            }
            case "POST /Copperprice/add":
            case "POST /price/add": {
                if (!user(need(userId)).getBooleanValue("publish")) {
                    return fail("001", "没有发布报价的权限");
                }
                if (empty(p.get("title")) || empty(p.get("price"))) {
                    return fail("001", "请填写标题和价格");
                }
                boolean copper = route.startsWith("POST /Copperprice/");
                JSONObject offer = new JSONObject();
                offer.put("id", 1000 + ++serial);
                for (String f : new String[]{"title", "price", "unit", "category", "district"}) {
                    offer.put(f, p.get(f) == null ? "" : p.get(f));
                }
                JSONObject category = first(where(list("categories"), "id", p.get("category")));
                offer.put("categoryName", category == null ? "" : category.getString("name"));
                offer.put("status", 1);
                offer.put("createTime", System.currentTimeMillis());
                offer.put("shareTitle", offer.getString("title"));
                offer.put("shareContent", offer.getString("title") + " " + offer.getString("price") + " " + offer.getString("unit"));
                offer.put("shareUrl", host + "/share/" + (copper ? "copper" : "price") + "?priceId=" + offer.get("id"));
                db.getJSONArray(copper ? "copperPrices" : "prices").add(0, offer);
                return answer("000", "发布成功", null);
            }

            // ---- circle
            case "POST /circle/circleStatistics":
                db.put("circleStatistics", db.getIntValue("circleStatistics") + 1);
                return answer("000", "成功", null);
            case "GET /circle/getList": {
                List<JSONObject> items = list("circles");
                items = where(items, "status", p.get("status"));
                items = containing(items, "title", p.get("title"));
                items = containing(items, "district", p.get("district"));
                items = where(items, "classification", p.get("classification"));
                // the type popup says "采购" for the posts saved as "求购"
                items = where(items, "type", "采购".equals(p.get("type")) ? "求购" : p.get("type"));
                items = where(items, "userId", p.get("userId"));
                List<JSONObject> seen = new ArrayList<>();
                for (JSONObject c : items) {
                    seen.add(circleFor(c, userId));
                }
                return page(seen, p);
            }
            case "GET /circle/getDetail": {
                JSONObject circle = circle(p.get("circleId"));
                return circle == null ? fail("001", "该信息不存在或已删除") : ok(circleFor(circle, userId));
            }
            case "POST /circle/add": {
                need(userId);
                if (empty(p.get("title"))) {
                    return fail("001", "请输入内容");
                }
                JSONObject u = user(userId);
                JSONObject c = new JSONObject();
                c.put("id", "c" + (100 + ++serial));
                c.put("userId", userId);
                c.put("userName", u.getString("name"));
                c.put("userPhone", u.getString("phone"));
                c.put("avatarUrl", u.getString("avatarUrl"));
                c.put("status", 1);
                c.put("createTime", System.currentTimeMillis());
                c.put("shareTitle", "晒货圈");
                c.put("shareUrl", host + "/share/circle?circleId=" + c.getString("id"));
                c.put("commentList", new JSONArray());
                for (String f : new String[]{"title", "type", "classification", "district", "pic", "videoUrl", "videoPic"}) {
                    c.put(f, p.get(f) == null ? "" : p.get(f));
                }
                c.put("shareContent", c.getString("title"));
                db.getJSONArray("circles").add(0, c);
                return answer("000", "发布成功", c.getString("id"));
            }
            case "POST /circle/update": {
                JSONObject c = circle(p.get("circleId"));
                if (c == null) {
                    return fail("001", "该信息不存在或已删除");
                }
                if (!c.getString("userId").equals(need(userId)) && !isAdmin(userId)) {
                    return fail("001", "无权修改此信息");
                }
                if (empty(p.get("title"))) {
                    return fail("001", "请输入内容");
                }
                for (String f : new String[]{"title", "type", "classification", "district", "pic", "videoUrl", "videoPic",
                        "shareContent", "shareTitle"}) {
                    if (p.containsKey(f)) {
                        c.put(f, p.get(f));
                    }
                }
                if (!p.containsKey("pic")) {
                    c.put("pic", "");
                }
                return answer("000", "修改成功", null);
            }
            case "POST /circle/remove": {
                need(userId);
                List<JSONObject> doomed = new ArrayList<>();
                for (String id : (p.get("ids") == null ? "" : p.get("ids")).split(",")) {
                    JSONObject c = circle(id.trim());
                    if (c == null) {
                        return fail("001", "该信息不存在或已删除");
                    }
                    if (!c.getString("userId").equals(userId) && !isAdmin(userId)) {
                        return fail("001", "无权删除此信息");
                    }
                    doomed.add(c);
                }
                db.getJSONArray("circles").removeAll(doomed);
                return answer("000", "删除成功", null);
            }
            case "POST /circle/collect/add":
            case "POST /circle/collect/cancel": {
                need(userId);
                JSONObject c = circle(p.get("circleId"));
                if (c == null) {
                    return fail("001", "该信息不存在或已删除");
                }
                Set<String> mine = collects.computeIfAbsent(userId, k -> new HashSet<>());
                if (route.endsWith("/add")) {
                    mine.add(c.getString("id"));
                    return answer("000", "收藏成功", null);
                }
                mine.remove(c.getString("id"));
                return answer("000", "取消收藏成功", null);
            }
            case "POST /circle/comment/add": {
                need(userId);
                JSONObject c = circle(p.get("circleId"));
                String content = p.get("content") == null ? "" : p.get("content").trim();
                if (c == null) {
                    return fail("001", "该信息不存在或已删除");
                }
                if (content.isEmpty() || content.length() > 50) {
                    return fail("001", "评论内容为1-50字");
                }
                JSONObject comment = new JSONObject();
                comment.put("userId", userId);
                comment.put("userName", user(userId).getString("name"));
                comment.put("content", content);
                c.getJSONArray("commentList").add(comment);
                return answer("000", "评论成功", null);
            }
            default:
                throw new HttpError(404, "not_found", "No endpoint " + route);
        }
    }

    /** The newest enabled offers for the home page (the seed lists newest first). */
    private static List<JSONObject> newest(List<JSONObject> offers) {
        return new ArrayList<>(offers.subList(0, Math.min(5, offers.size())));
    }

    private JSONObject offers(String name, Map<String, String> p) {
        List<JSONObject> items = where(list(name), "category", p.get("category"));
        items = where(items, "status", p.get("status"));
        return page(containing(items, "title", p.get("title")), p);
    }

    private JSONObject offerDetail(String name, String page, Map<String, String> p, String userId) {
        JSONObject offer = first(where(list(name), "id", p.get("priceId")));
        if (offer == null || empty(p.get("priceId"))) {
            return fail("001", "报价不存在");
        }
        if (userId == null) {
            return fail("002", "登录后才能查看报价详情");
        }
        if (!member(userId)) {
            return fail("004", "开通会员后才能查看报价详情");
        }
        if (offer.getIntValue("status") != 1 && !isAdmin(userId)) {
            return fail("003", "该报价已屏蔽");
        }
        return answer("000", "成功", host + "/aluminumapi/page/" + page + "?priceId=" + offer.get("id"));
    }

    /** Whether the user holds a membership (paid or trial) whose period covers the server's current time. */
    private boolean member(String userId) {
        long now = System.currentTimeMillis();
        List<JSONObject> held = new ArrayList<>(where(list("members"), "userId", userId));
        held.addAll(where(list("fuseMembers"), "userId", userId));
        for (JSONObject m : held) {
            if ("1".equals(m.getString("openStatus")) && m.getLongValue("startTime") <= now && now < m.getLongValue("expireTime")) {
                return true;
            }
        }
        return false;
    }

    /** The detail page that getDetail's data points at. */
    private String offerPage(String key, Map<String, String> p) throws HttpError {
        String name = key.equals("/page/price") ? "prices" : key.equals("/page/Copperprice") ? "copperPrices" : null;
        JSONObject offer = name == null ? null : first(where(list(name), "id", p.get("priceId")));
        if (offer == null || empty(p.get("priceId"))) {
            throw new HttpError(404, "not_found", key);
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + offer.getString("title") + "</title></head><body><h3>"
                + offer.getString("title") + "</h3><p>" + offer.getString("price") + " " + offer.getString("unit")
                + "</p><p>" + offer.getString("district") + "</p></body></html>";
    }

    /** The card page that a card's companyProfileDetailsUrl points at. */
    private String cardPage(Map<String, String> p) throws HttpError {
        JSONObject card = empty(p.get("userId")) ? null : first(where(list("cards"), "userId", p.get("userId")));
        if (card == null) {
            throw new HttpError(404, "not_found", "/share/card");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + card.getString("companyName") + "</title></head><body><h3>"
                + card.getString("companyName") + "</h3><p>" + card.getString("mainBusiness") + "</p><p>"
                + card.getString("companyDetails") + "</p><p>" + card.getString("district") + "</p></body></html>";
    }

    /** The news page that /news/getDetail's data points at. */
    private String newsPage(Map<String, String> p) throws HttpError {
        JSONObject news = empty(p.get("newsId")) ? null : first(where(list("news"), "id", p.get("newsId")));
        if (news == null) {
            throw new HttpError(404, "not_found", "news " + p.get("newsId"));
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + news.getString("title") + "</title></head><body><h3>"
                + news.getString("title") + "</h3><p>" + news.getString("content") + "</p></body></html>";
    }

    private JSONObject setOfferStatus(Map<String, String> p, String userId, int status, String message) {
        if (!isAdmin(userId)) {
            return fail("001", "无权操作");
        }
        JSONObject offer = empty(p.get("priceId")) ? null : first(where(list("copperPrices"), "id", p.get("priceId")));
        if (offer == null) {
            return fail("001", "报价不存在");
        }
        offer.put("status", status);
        return answer("000", message, null);
    }

    private JSONObject circle(String id) {
        return empty(id) ? null : first(where(list("circles"), "id", id));
    }

    /** The page as it was sent; from now on its rows count as seen (the field becomes true). */
    private static JSONObject seen(JSONObject answer, String field) {
        JSONObject data = answer.getJSONObject("data");
        List<JSONObject> sent = new ArrayList<>();
        for (Object row : (List<?>) data.get("content")) {
            sent.add(((JSONObject) row).clone());
            ((JSONObject) row).put(field, true);
        }
        data.put("content", sent);
        return answer;
    }

    // ------------------------------------------------------------------------------------------
    // /FileHandle/...

    private JSONObject fileService(String route, Map<String, String> p, List<Object[]> parts) throws HttpError {
        JSONObject o = new JSONObject();
        switch (route) {
            case "POST /FileHandle/uploadImage":
            case "POST /FileHandle/uploadFile": {
                if (parts.isEmpty()) {
                    o.put("code", 0);
                    o.put("message", "没有上传文件");
                    return o;
                }
                String dir = (p.get("dir") == null ? "" : p.get("dir")).replaceAll("^/+|/+$", "");
                List<String> urls = new ArrayList<>();
                for (Object[] part : parts) {
                    String name = (dir.isEmpty() ? "" : dir + "/") + (++serial) + "_"
                            + ((String) part[1]).replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(name, (byte[]) part[2]);
                    urls.add(host + "/FileHandle/files/" + name);
                }
                JSONObject url = new JSONObject();
                url.put("https", urls);
                o.put("code", 1);
                o.put("message", "上传成功");
                o.put("url", url);
                return o;
            }
            case "POST /FileHandle/deleteFile": {
                String prefix = host + "/FileHandle/files/";
                String url = p.get("url") == null ? "" : p.get("url");
                boolean gone = url.startsWith(prefix) && files.remove(url.substring(prefix.length())) != null;
                o.put("code", gone ? 1 : 0);
                o.put("message", gone ? "删除成功" : "文件不存在");
                return o;
            }
            default:
                throw new HttpError(404, "not_found", "No endpoint " + route);
        }
    }
}
