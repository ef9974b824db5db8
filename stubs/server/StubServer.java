/*
 * Stand-in for the app's backend and the outside services it calls (platform RPC API, log service, stats
 * collectors, QR pay server, image/video/APK/web hosts), which cannot be reached from here. It runs as its
 * own process (stubs/server/run.sh), reached through a hosts file and a trust store made at run time.
 * Answers are computed from stubs/server/data.json and from the state kept in memory; sign-in happens only
 * when the phone side confirms a ticket, and orders stay unpaid unless a test marks one paid.
 * Not part of the app build (pom.xml excludes stubs/server).
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    static final AtomicLong SEQ = new AtomicLong(1);
    static final String RPC = "/lens/conduct/app/rpc/";

    static JsonObject data;

    // ---- state kept in memory (guarded by StubServer.class) ----
    static final Map<String, String> sessions = new HashMap<>();                 // sso token -> userId
    static final Map<String, JsonObject> tickets = new LinkedHashMap<>();        // login ticket -> ticket
    static final Map<String, LinkedHashSet<String>> favourites = new HashMap<>(); // userId -> content ids
    static final Map<String, List<String>> recent = new HashMap<>();             // userId -> content ids, newest first
    static final Map<String, List<JsonObject>> reports = new HashMap<>();        // userId -> completion reports
    static final Map<String, Integer> playCounts = new HashMap<>();              // content id -> plays
    static final Map<String, JsonObject> orders = new LinkedHashMap<>();         // orderNo -> order
    static final Map<String, String> payNos = new HashMap<>();                   // payNo -> orderNo
    static final Map<String, Long> memberUntil = new HashMap<>();                // userId -> membership end (s)
    static final Map<String, JsonObject> stsTokens = new HashMap<>();            // security token -> STS token
    static final Map<String, String> captchas = new HashMap<>();                 // phone -> code
    static JsonObject versionForTest;                                            // the version a test set (tests)
    static final Map<String, JsonObject> errorActions = new HashMap<>();         // method -> error answer for its next call (tests)
    static final Set<String> guidedUsers = new LinkedHashSet<>();
    static final Set<String> receivedCdKeys = new LinkedHashSet<>();
    static final Map<String, JsonArray> received = new LinkedHashMap<>();         // kind -> what was received

    public static void main(String[] args) throws Exception {
        String dataFile = args.length > 0 ? args[0] : "stubs/server/data.json";
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        if (args.length > 1 && "--hosts".equals(args[1])) {
            System.out.println(String.join(" ", hosts()));
            return;
        }
        String keyStore = args[1];
        int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        int httpPort = args.length > 3 ? Integer.parseInt(args[3]) : 80;

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 64);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
        }
        System.out.println("stub server listening on 127.0.0.1:" + httpsPort + " (https) and :" + httpPort + " (http)");
    }

    /** Every host name the app calls: the fixed list in data.json plus the host of every URL in it. */
    static Set<String> hosts() {
        Set<String> out = new LinkedHashSet<>();
        out.add("localhost");
        for (JsonElement e : data.getAsJsonArray("hosts")) out.add(e.getAsString());
        Matcher m = Pattern.compile("https?://([A-Za-z0-9.-]+)").matcher(data.toString());
        while (m.find()) out.add(m.group(1).toLowerCase());
        return out;
    }

    // ------------------------------------------------------------------ dispatch

    static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
            byte[] raw = readBody(ex);
            String body = new String(raw, StandardCharsets.UTF_8);
            log(ex.getRequestMethod() + " " + host + path + " " + (body.length() > 300 ? body.substring(0, 300) + "..." : body));
            if (path.startsWith("/lens/") || (path.startsWith("/v2/order/") && "POST".equals(ex.getRequestMethod()))) {
                api(ex, path, body);
            } else if (path.startsWith("/__phone/") || path.startsWith("/__test/")) {
                control(ex, path, body, query(uri.getRawQuery()));
            } else if (path.matches("/logstores/[^/]+/shards/lb")) {
                slsUpload(ex, path.split("/")[2], body);
            } else if (path.startsWith("/lllidan/") || path.startsWith("/tvservice/")) {
                statsUpload(ex, path, raw);
            } else if (path.equals("/sa")) {
                sensorsUpload(ex, query(uri.getRawQuery()).get("project"), form(body));
            } else if (inArray("payHosts", host) || path.endsWith("pay_comlogs.php")) {
                qrPay(ex, host, path, form(body));
            } else {
                file(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, obj("code", 199999, "msg", "stub server error: " + e));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ signed platform API

    static void api(HttpExchange ex, String path, String body) throws IOException {
        Map<String, String> lk = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String k = h.getKey().toLowerCase();
            if (k.startsWith("lk-") && !k.equals("lk-sign")) lk.put(k, h.getValue().get(0));
        }
        String sign = ex.getRequestHeaders().getFirst("lk-sign");
        String expected = lk.containsKey("lk-appkey") ? sign(lk, body) : null;
        keep("requests", obj("path", path, "signOk", expected != null && expected.equalsIgnoreCase(sign), "headers", GSON.toJsonTree(lk), "body", body));
        if (expected == null || !expected.equalsIgnoreCase(sign)) {
            sendJson(ex, 200, obj("code", 10010, "msg", "签名校验失败", "errorMessage", "lk-sign does not match", "data", null));
            return;
        }
        JsonObject req = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject rd = req.has("requestData") && req.get("requestData").isJsonObject() ? req.getAsJsonObject("requestData") : new JsonObject();
        String token = lk.get("lk-ssotoken");
        String method = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/lens/conduct/app/api/v1/lapis")) method = "lapis";
        if (path.startsWith("/lens/fit/") || path.startsWith("/lens/conduct/app/api/dubbo/")) method = path;
        if (path.startsWith("/v2/order/")) method = path;
        JsonObject answer;
        synchronized (StubServer.class) {
            JsonObject error = errorActions.remove(method);
            answer = error != null ? error : answer(method, path, req, rd, token, lk);
        }
        sendJson(ex, 200, answer);
    }

    /** lk-sign as the app's SignHelper computes it: SHA-1 of secret, every lk-* header in key order and the body. */
    static String sign(Map<String, String> lk, String body) {
        String appKey = lk.get("lk-appkey");
        JsonObject secrets = data.getAsJsonObject("appSecrets");
        String secret = secrets.get("*").getAsString();
        for (Map.Entry<String, JsonElement> e : secrets.entrySet()) {
            if (e.getKey().equalsIgnoreCase(appKey)) secret = e.getValue().getAsString();
        }
        StringBuilder sb = new StringBuilder("secret=").append(secret);
        for (Map.Entry<String, String> e : lk.entrySet()) sb.append('&').append(e.getKey()).append('=').append(e.getValue());
        if (!body.isEmpty()) sb.append("&data=").append(body);
        return hex(digest("SHA-1", sb.toString()));
    }

    static JsonObject answer(String method, String path, JsonObject req, JsonObject rd, String token, Map<String, String> lk) {
        String user = token == null ? null : sessions.get(token);
        switch (method) {
            // ---- home, tabs, floors, categories, ads
            case "getTabListByChannel":
                return ok(data.getAsJsonArray("tabs"));
            case "getLantedorTvHomePageResponse":
                return ok(homePage(str(rd, "tabPageId", data.get("defaultTabPageId").getAsString())));
            case "getLantedorTabFreeContentList":
                return paged(courses(c -> "0".equals(str(c, "classPayType", ""))), req);
            case "getLantedorTabDailyNewContentList":
                return paged(dailyNew(), req);
            case "getTopicContentList":
                return paged(topicCourses(str(rd, "topicId", "")), req);
            case "getLantedorCategoryList": {
                JsonArray out = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("categories")) out.add(obj("id", str(c.getAsJsonObject(), "id", ""), "categoryName", str(c.getAsJsonObject(), "categoryName", "")));
                return ok(out);
            }
            case "getCategoryContentList":
                return paged(categoryCourses(str(rd, "categoryId", "")), req);
            case "getRecCoachList":
                return paged(data.getAsJsonArray("coaches"), req);
            case "getMarketModelList":
                return ok(byKey("marketModels", str(rd, "type", "")));
            case "getAdOperationPostion":
                return ok(byKey("adPositions", str(rd, "type", "")));
            case "getFilterParam":
                return ok(obj("deviceTypes", data.getAsJsonArray("decodeWhiteList")));
            case "getAppPopupConfig":
                return ok(byKey("appPopups", str(rd, "sceneCode", "")));
            case "getAppBannerNew":
                return ok(byKey("banners", str(rd, "sceneCode", "")));
            case "getExhibitionBoothInfoNew":
                return ok(byKey("exhibitionBooths", str(rd, "exhibitionBoothCode", "")));
            case "allowUserGuide": {
                String who = user == null ? "guest:" + lk.get("lk-devid") : user;
                boolean first = guidedUsers.add(who);
                return ok(obj("allowGuide", first, "imgUrl", data.getAsJsonObject("userGuide").get("imgUrl").getAsString()));
            }
            case "receiveRes": {
                String cdKey = req.has("requestData") && req.get("requestData").isJsonPrimitive() ? req.get("requestData").getAsString() : "";
                JsonElement res = data.getAsJsonObject("cdKeys").get(cdKey);
                if (res == null) return fail(1, "兑换码无效");
                if (!receivedCdKeys.add(cdKey)) return fail(2, "兑换码已使用");
                return ok(res);
            }
            // ---- course, player
            case "getContentDetailById": {
                JsonObject c = course(str(rd, "id", ""));
                return c == null ? fail(1, "课程不存在") : ok(c);
            }
            case "play":
                return play(str(rd, "cid", ""));
            case "getTimeSettingsModelList":
                return ok(data.getAsJsonArray("trialTimes"));
            // ---- user (sign-in needed)
            case "isAddInFavourty":
            case "addUserFavourty":
            case "deleteUserFavourty":
            case "addUserPlayRecently":
            case "reportPersonalData":
            case "getPersonalData":
            case "getUserPlayRecentlyList":
            case "getUserFavorutyList":
            case "showUserMemberIdentity":
            case "getAllRights":
            case "getMy":
            case "queryLiveMemberGoods":
            case "payOrder":
            case "getOrderInfo":
            case "paymode":
            case "payment":
                if (user == null) return fail(-1, "登录已失效，请重新登录");
                return userAnswer(method, req, rd, user);
            case "logout":
                if (token != null) sessions.remove(token);
                return ok(null);
            case "queryDbGoods": {
                JsonObject sku = sku(num(rd, "skuId", -1));
                return sku == null ? fail(1, "商品不存在") : ok(obj("goodsId", sku.get("dbGoodsId").getAsString(), "skuId", sku.get("skuId").getAsInt()));
            }
            case "/v2/order/cancel": {
                JsonObject o = orders.get(str(req, "orderNo", ""));
                if (o == null) return fail(1, "订单不存在");
                if (o.get("status").getAsInt() == 0) setStatus(o, 2);
                return ok(obj("orderNo", o.get("orderNo").getAsString(), "status", o.get("status").getAsInt()));
            }
            // ---- sign-in by QR ticket
            case "getLoginQr":
            case "getWxLoginQrCode": {
                String clientId = str(rd, "clientId", "");
                if (clientId.isEmpty()) return fail(1, "clientId不能为空");
                String ticket = "T" + SEQ.getAndIncrement() + hex(randomBytes(6));
                long expire = data.getAsJsonObject("login").get("expireSeconds").getAsLong();
                tickets.put(ticket, obj("ticket", ticket, "clientId", clientId, "appId", str(rd, "appId", ""), "expiresAt", now() + expire, "userId", null, "token", null, "delivered", false));
                String link = data.getAsJsonObject("login").get("phoneUrl").getAsString() + "?ticket=" + ticket;
                if (method.equals("getLoginQr")) return ok(obj("ticket", ticket, "expire", String.valueOf(expire), "link", link));
                return ok(obj("ticket", ticket, "expire", String.valueOf(expire), "qrCodeImg", data.getAsJsonObject("login").get("qrImageUrl").getAsString() + "?ticket=" + ticket));
            }
            case "checkWxQrCodeLogin": {
                String clientId = str(rd, "clientId", "");
                for (JsonObject t : tickets.values()) {
                    if (t.get("clientId").getAsString().equals(clientId) && !t.get("token").isJsonNull() && !t.get("delivered").getAsBoolean()) {
                        t.addProperty("delivered", true);
                        JsonObject u = userData(t.get("userId").getAsString());
                        return ok(obj("token", t.get("token").getAsString(), "userId", t.get("userId").getAsString(), "nickName", str(u, "nickName", ""),
                                "headImg", str(u, "headImg", ""), "gender", u.get("gender").getAsInt()));
                    }
                }
                return ok(null);
            }
            // ---- push
            case "setV2RClient":
                keep("clients", obj("clientId", str(rd, "clientId", ""), "realClientId", str(rd, "realClientId", ""), "appKey", str(rd, "appKey", ""), "userId", user));
                return ok(true);
            case "readPushMessageBack":
                keep("pushReads", obj("msgId", str(rd, "msgId", ""), "appName", str(rd, "appName", ""), "userId", user));
                return ok(true);
            // ---- risk control
            case "getCaptcha": {
                String code = String.valueOf(100000 + RANDOM.nextInt(900000));
                captchas.put(str(rd, "phone", ""), code);
                return ok(true);
            }
            case "verificationCaptcha": {
                String code = captchas.get(str(rd, "phone", ""));
                if (code == null || !code.equals(str(rd, "code", ""))) return fail(1, "验证码错误");
                captchas.remove(str(rd, "phone", ""));
                return ok(true);
            }
            case "openDoorRiskCheck":
                return ok(obj("pass", user != null));
            // ---- platform paths outside the RPC family
            case "lapis": {
                JsonObject out = new JsonObject();
                out.add("list", data.getAsJsonArray("cities"));
                return ok(out);
            }
            case "/lens/fit/app/api/v1/version/check":
                return ok(versionCheck(lk));
            case "/lens/fit/app/api/v1/version/record":
                keep("versionRecords", obj("appv", lk.get("lk-appv"), "appb", lk.get("lk-appb"), "devid", lk.get("lk-devid"), "userId", user, "time", now()));
                return ok(null);
            case "/lens/conduct/app/api/dubbo/v1/version/getVersionInfo":
                return ok(versionInfo(str(req, "versionCode", "")));
            case "/lens/fit/app/api/v1/qiniu/uptoken":
                return ok(obj("token", "up:" + hex(randomBytes(12)), "expires", now() + 3600));
            case "/lens/fit/app/api/v1/sts/token": {
                long ttl = data.getAsJsonObject("sts").get("ttlSeconds").getAsLong();
                JsonObject t = obj("AccessKeyId", "STS." + hex(randomBytes(8)), "AccessKeySecret", hex(randomBytes(16)),
                        "SecurityToken", hex(randomBytes(24)), "Expiration", now() + ttl);
                stsTokens.put(t.get("SecurityToken").getAsString(), t);
                return ok(t);
            }
            default:
                return fail(404, "no such api: " + path);
        }
    }

    static JsonObject userAnswer(String method, JsonObject req, JsonObject rd, String user) {
        switch (method) {
            case "isAddInFavourty":
                return ok(favs(user).contains(str(rd, "contentId", "")));
            case "addUserFavourty": {
                String id = str(rd, "contentId", "");
                if (course(id) == null) return ok(false);
                favs(user).remove(id);
                favs(user).add(id);
                return ok(true);
            }
            case "deleteUserFavourty":
                return ok(favs(user).remove(str(rd, "id", "")));
            case "addUserPlayRecently": {
                String id = str(rd, "contentId", "");
                if (course(id) == null) return fail(1, "课程不存在");
                List<String> r = recent.computeIfAbsent(user, k -> new ArrayList<>());
                r.remove(id);
                r.add(0, id);
                playCounts.merge(id, 1, Integer::sum);
                return ok(null);
            }
            case "reportPersonalData": {
                JsonObject rep = obj("contentId", str(rd, "contentId", ""), "duration", num(rd, "duration", 0), "kcal", num(rd, "kcal", 0),
                        "over", rd.has("over") && rd.get("over").getAsBoolean(), "day", now() / 86400, "extra", req.get("extra"));
                reports.computeIfAbsent(user, k -> new ArrayList<>()).add(rep);
                return ok(null);
            }
            case "getPersonalData": {
                Set<Long> days = new LinkedHashSet<>();
                int duration = 0, kcal = 0;
                for (JsonObject r : reports.getOrDefault(user, new ArrayList<>())) {
                    days.add(r.get("day").getAsLong());
                    duration += r.get("duration").getAsInt();
                    kcal += r.get("kcal").getAsInt();
                }
                JsonObject banner = data.getAsJsonObject("vipBanner").getAsJsonObject(isMember(user) ? "member" : "nonMember");
                return ok(obj("personalData", obj("accumulateDays", days.size(), "totalDuration", duration, "totalKcal", kcal), "vipBanner", banner));
            }
            case "getUserPlayRecentlyList":
                return paged(byIds(recent.getOrDefault(user, new ArrayList<>())), req);
            case "getUserFavorutyList": {
                List<String> ids = new ArrayList<>(favs(user));
                java.util.Collections.reverse(ids);
                return paged(byIds(ids), req);
            }
            case "showUserMemberIdentity": {
                boolean member = isMember(user);
                Long until = memberUntil.get(user);
                JsonObject goods = data.getAsJsonObject("goods");
                return ok(obj("status", member ? 1 : 0, "type", member ? "member" : "none", "goodsNo", goods.get("goodsNo").getAsString(),
                        "endTime", until == null ? "" : String.valueOf(until), "timeShowMsg", member ? "会员有效期至" + until : "",
                        "statusButtonShowMsg", member ? "续费会员" : "开通会员", "privilegeList", new JsonArray()));
            }
            case "getAllRights":
                return ok(data.getAsJsonObject("rights").get(isMember(user) ? "member" : "nonMember"));
            case "getMy": {
                JsonObject u = userData(user);
                return ok(obj("user_info", obj("id", user, "qiniu_avatar", str(u, "headImg", ""), "user_name", str(u, "nickName", ""), "sex", str(u, "sex", ""))));
            }
            case "queryLiveMemberGoods": {
                JsonObject g = data.getAsJsonObject("goods").deepCopy();
                boolean member = isMember(user);
                g.addProperty("member", member ? "1" : "0");
                g.addProperty("experienceMember", "0");
                g.addProperty("renew", member ? "1" : "0");
                Long until = memberUntil.get(user);
                if (until != null) g.addProperty("endTime", until.intValue());
                g.addProperty("showIdentityMsg", member ? "会员有效期至" + until : "您还不是会员");
                return ok(g);
            }
            case "payOrder": {
                JsonObject sku = sku(num(rd, "skuId", -1));
                if (sku == null || !str(rd, "goodsNo", "").equals(data.getAsJsonObject("goods").get("goodsNo").getAsString())) return fail(1, "商品不存在");
                String orderNo = "LT" + now() + SEQ.getAndIncrement();
                int price = Integer.parseInt(str(sku, "activityPrice", "").isEmpty() ? str(sku, "sellPrice", "0") : str(sku, "activityPrice", "0"));
                JsonObject o = obj("id", SEQ.getAndIncrement(), "orderNo", orderNo, "expire", 1800, "orderPrice", price, "factPrice", price, "sourceType", num(rd, "sourceType", 4),
                        "name", str(sku, "skuName", ""), "remark", null, "notifyUrl", "", "successUrl", null, "status", 0, "payTime", null,
                        "endTime", String.valueOf(now() + 1800), "ctime", (int) now(), "mtime", System.currentTimeMillis(), "userId", Long.parseLong(user),
                        "useBonus", 0, "shopNo", null);
                o.addProperty("skuId", sku.get("skuId").getAsInt());
                o.addProperty("days", Integer.parseInt(str(sku, "days", "0")));
                o.addProperty("orderChannel", str(rd, "orderChannel", ""));
                orders.put(orderNo, o);
                return ok(obj("orderNo", orderNo, "orderStatus", "0"));
            }
            case "getOrderInfo": {
                JsonObject o = orders.get(str(rd, "orderNo", ""));
                if (o == null || !String.valueOf(o.get("userId").getAsLong()).equals(user)) return fail(1, "订单不存在");
                JsonObject out = o.deepCopy();
                out.remove("skuId");
                out.remove("days");
                out.remove("orderChannel");
                return ok(out);
            }
            case "paymode": {
                JsonObject o = orders.get(str(rd, "orderNo", ""));
                if (o == null) return fail(1, "订单不存在");
                JsonObject out = obj("orderNo", o.get("orderNo").getAsString(), "orderPrice", o.get("orderPrice").getAsInt(), "factPrice", o.get("factPrice").getAsInt(),
                        "orderStatus", o.get("status").getAsInt(), "ctime", o.get("ctime").getAsInt(), "invalidTime", o.get("ctime").getAsInt() + o.get("expire").getAsInt(),
                        "balance", 0, "url", "");
                out.add("list", data.getAsJsonArray("payChannels"));
                return ok(out);
            }
            case "payment": {
                JsonObject o = orders.get(str(rd, "orderNo", ""));
                if (o == null) return fail(1, "订单不存在");
                String channelKey = str(rd, "channelKey", "");
                JsonObject channel = null;
                for (JsonElement c : data.getAsJsonArray("payChannels")) if (str(c.getAsJsonObject(), "key", "").equals(channelKey)) channel = c.getAsJsonObject();
                if (channel == null) return fail(1, "不支持的支付方式");
                String payNo = "P" + now() + SEQ.getAndIncrement();
                payNos.put(payNo, o.get("orderNo").getAsString());
                int amount = o.get("factPrice").getAsInt();
                String codeUrl = data.getAsJsonObject("login").get("phoneUrl").getAsString().replace("/login", "/pay") + "?payNo=" + payNo;
                return ok(obj("success", "true", "payNo", payNo, "unionPayNo", payNo, "outTradeNo", o.get("orderNo").getAsString(), "channelKey", channelKey,
                        "channelName", str(channel, "value", ""), "status", "0", "statusDesc", "待支付", "subject", o.get("name").getAsString(),
                        "amount", amount, "payedAmount", 0, "totalAmount", amount,
                        "appExtra", obj("codeUrl", codeUrl, "payNo", payNo, "notifyUrl", "")));
            }
            default:
                return fail(404, "no such api");
        }
    }

    // ------------------------------------------------------------------ computed content

    static JsonObject homePage(String tabPageId) {
        JsonObject page = data.getAsJsonObject("tabPages").getAsJsonObject(tabPageId);
        if (page == null) return null;
        int size = data.get("floorPageSize").getAsInt();
        JsonArray floors = new JsonArray();
        for (JsonElement fe : page.getAsJsonArray("floors")) {
            JsonObject f = fe.getAsJsonObject();
            String type = f.get("floorType").getAsString();
            JsonObject out = obj("floorType", type, "floorTitle", str(f, "floorTitle", ""));
            switch (type) {
                case "0":
                    out.add("recContentPoolList", byIds(strings(f.getAsJsonArray("contentIds"))));
                    break;
                case "1": {
                    JsonArray cats = new JsonArray();
                    for (JsonElement id : f.getAsJsonArray("categoryIds")) {
                        JsonObject cat = category(id.getAsString());
                        cats.add(obj("title", str(cat, "categoryName", ""), "id", id.getAsString(), "contentDataPageRes", pageOf(categoryCourses(id.getAsString()), 1, size)));
                    }
                    out.add("categoryList", cats);
                    break;
                }
                case "2":
                    out.add("freeContentDataPageRes", pageOf(courses(c -> "0".equals(str(c, "classPayType", ""))), 1, size));
                    break;
                case "3":
                    out.add("dailyNewContentRes", pageOf(dailyNew(), 1, size));
                    break;
                case "5": {
                    JsonObject topic = topic(f.get("topicId").getAsString());
                    out.add("topic", obj("title", str(topic, "title", ""), "topicId", str(topic, "topicId", ""), "contentDataPageRes", pageOf(topicCourses(str(topic, "topicId", "")), 1, size)));
                    break;
                }
                default:
                    break;
            }
            floors.add(out);
        }
        JsonObject out = obj("disappearTime", str(page, "disappearTime", ""), "tabBackgroundPic", str(page, "tabBackgroundPic", ""),
                "tabBackgroundHolePic", str(page, "tabBackgroundHolePic", ""));
        out.add("markets", page.has("markets") ? page.getAsJsonArray("markets") : new JsonArray());
        out.add("lantedorTvHomePageFloorList", floors);
        return out;
    }

    static JsonObject play(String cid) {
        JsonObject c = rawCourse(cid);
        if (c == null) return fail(1, "课程不存在");
        JsonArray urls = new JsonArray();
        for (JsonElement v : c.getAsJsonArray("videos")) {
            JsonObject vo = v.getAsJsonObject();
            urls.add(obj("def", str(vo, "def", ""), "url", str(vo, "url", ""), "des", str(vo, "des", ""), "tcFlag", "0"));
        }
        JsonArray plist = new JsonArray();
        plist.add(obj("dla", "0", "ddef", str(c, "ddef", ""), "mt", "mp4", "pt", "vod", "urls", urls));
        return ok(obj("plist", plist));
    }

    static JsonObject versionCheck(Map<String, String> lk) {
        JsonObject v = versionForTest != null ? versionForTest : data.getAsJsonObject("version");
        int build;
        try {
            build = Integer.parseInt(String.valueOf(lk.get("lk-appb")));
        } catch (NumberFormatException e) {
            build = 0;
        }
        if (build >= v.get("versionCode").getAsInt()) return null;
        return obj("title", str(v, "title", ""), "content", str(v, "content", ""), "url", str(v, "apkUrl", ""), "upgradeType", v.get("upgradeType").getAsInt(),
                "versionName", str(v, "versionName", ""), "versionCode", v.get("versionCode").getAsInt());
    }

    static JsonObject versionInfo(String versionName) {
        JsonObject v = data.getAsJsonObject("version");
        boolean newer = compareVersion(str(v, "versionName", ""), versionName) > 0;
        return obj("active", newer, "forceUpdate", newer && v.get("upgradeType").getAsInt() == data.get("forceUpgradeType").getAsInt(),
                "url", newer ? str(v, "apkUrl", "") : "", "content", newer ? str(v, "content", "") : "", "title", newer ? str(v, "title", "") : "");
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i], 0) : 0, q = i < y.length ? parseIntOr(y[i], 0) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    interface CoursePredicate {
        boolean test(JsonObject c);
    }

    static JsonArray courses(CoursePredicate p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("courses")) if (p.test(e.getAsJsonObject())) out.add(course(e.getAsJsonObject().get("id").getAsString()));
        return out;
    }

    static JsonArray categoryCourses(String categoryId) {
        return courses(c -> strings(c.getAsJsonArray("categoryIds")).contains(categoryId));
    }

    static JsonArray topicCourses(String topicId) {
        JsonObject t = topic(topicId);
        return t == null ? new JsonArray() : byIds(strings(t.getAsJsonArray("contentIds")));
    }

    static JsonArray dailyNew() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : courses(c -> true)) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparing((JsonObject c) -> str(c, "onlineTime", "")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : all) out.add(c);
        return out;
    }

    static JsonArray byIds(List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject c = course(id);
            if (c != null) out.add(c);
        }
        return out;
    }

    static JsonObject rawCourse(String id) {
        for (JsonElement e : data.getAsJsonArray("courses")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A course as the app's ContentPoolBean reads it: string fields, classDetail as a JSON string, play count from the plays seen. */
    static JsonObject course(String id) {
        JsonObject c = rawCourse(id);
        if (c == null) return null;
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) {
            String k = e.getKey();
            if (k.equals("videos") || k.equals("categoryIds") || k.equals("ddef")) continue;
            if (k.equals("classDetail")) out.addProperty(k, GSON.toJson(e.getValue()));
            else out.add(k, e.getValue());
        }
        JsonObject cat = category(strings(c.getAsJsonArray("categoryIds")).isEmpty() ? "" : strings(c.getAsJsonArray("categoryIds")).get(0));
        out.addProperty("categoryName", str(cat, "categoryName", ""));
        out.addProperty("playCount", String.valueOf(parseIntOr(str(c, "playCount", "0"), 0) + playCounts.getOrDefault(id, 0)));
        if (c.getAsJsonArray("videos").size() > 0) out.addProperty("videoUrl", str(c.getAsJsonArray("videos").get(0).getAsJsonObject(), "url", ""));
        return out;
    }

    static JsonObject category(String id) {
        for (JsonElement e : data.getAsJsonArray("categories")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject topic(String id) {
        for (JsonElement e : data.getAsJsonArray("topics")) if (e.getAsJsonObject().get("topicId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject sku(int skuId) {
        for (JsonElement e : data.getAsJsonObject("goods").getAsJsonArray("goodsSkuResults")) if (e.getAsJsonObject().get("skuId").getAsInt() == skuId) return e.getAsJsonObject();
        return null;
    }

    static JsonElement byKey(String table, String key) {
        JsonElement e = data.getAsJsonObject(table).get(key);
        return e == null ? JsonNull.INSTANCE : e;
    }

    static JsonObject userData(String userId) {
        for (JsonElement e : data.getAsJsonArray("users")) if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) return e.getAsJsonObject();
        return new JsonObject();
    }

    static LinkedHashSet<String> favs(String user) {
        return favourites.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    static boolean isMember(String user) {
        Long until = memberUntil.get(user);
        return until != null && until > now();
    }

    static void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("mtime", System.currentTimeMillis());
    }

    /** The page the request asks for ("page":{"currentPage","pageSize"}, numbers or numeric strings). */
    static JsonObject paged(JsonArray all, JsonObject req) {
        JsonObject p = req.has("page") && req.get("page").isJsonObject() ? req.getAsJsonObject("page") : new JsonObject();
        JsonObject r = pageOf(all, Math.max(1, num(p, "currentPage", 1)), Math.max(1, num(p, "pageSize", 10)));
        r.addProperty("code", 0);
        r.addProperty("msg", "success");
        return r;
    }

    static JsonObject pageOf(JsonArray all, int currentPage, int pageSize) {
        JsonArray items = new JsonArray();
        for (int i = (currentPage - 1) * pageSize; i < Math.min(all.size(), currentPage * pageSize); i++) items.add(all.get(i));
        int pages = (all.size() + pageSize - 1) / pageSize;
        JsonObject out = new JsonObject();
        out.add("data", items);
        out.add("page", obj("currentPage", currentPage, "pageSize", pageSize, "count", all.size(), "pages", pages));
        return out;
    }

    // ------------------------------------------------------------------ log service, stats, QR pay

    static void slsUpload(HttpExchange ex, String logstore, String body) throws IOException {
        // The real Alibaba Cloud Log Service also checks each request's Authorization signature,
        // which is made with the access key. This stub ignores that header and takes any body, as
        // long as x-acs-security-token names an STS token it issued that has not expired.
        String token = ex.getRequestHeaders().getFirst("x-acs-security-token");
        JsonObject sts;
        synchronized (StubServer.class) {
            sts = token == null ? null : stsTokens.get(token);
        }
        if (sts == null || sts.get("Expiration").getAsLong() <= now()) {
            sendJson(ex, 401, obj("errorCode", "Unauthorized", "errorMessage", "the security token is unknown or expired"));
            return;
        }
        JsonObject group = JsonParser.parseString(body).getAsJsonObject();
        keep("logGroups", obj("logstore", logstore, "topic", group.get("__topic__"), "source", group.get("__source__"), "logs", group.get("__logs__"),
                "accessKeyId", sts.get("AccessKeyId").getAsString(), "time", now()));
        ex.getResponseHeaders().add("x-log-requestid", hex(randomBytes(12)));
        send(ex, 200, "application/json", new byte[0]);
    }

    static void statsUpload(HttpExchange ex, String path, byte[] raw) throws IOException {
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        if (path.endsWith("/getControl")) {
            sendJson(ex, 200, obj("code", 0, "msg", "success", "data", data.get("statsControl")));
            return;
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(text);
        } catch (Exception e) {
            parsed = new JsonPrimitive(text);
        }
        keep("stats", obj("path", path, "body", parsed, "bytes", raw.length, "time", now()));
        sendJson(ex, 200, obj("code", 0, "msg", "success", "data", null));
    }

    /** Sensors Analytics' form post (gzip=1): data_list is the JSON array of events, gzipped, in base64. */
    static void sensorsUpload(HttpExchange ex, String project, Map<String, String> f) throws IOException {
        byte[] list = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(f.get("data_list")))).readAllBytes();
        keep("sensors", obj("project", project, "events", JsonParser.parseString(new String(list, StandardCharsets.UTF_8)), "time", now()));
        send(ex, 200, "text/plain", new byte[0]);
    }

    static void qrPay(HttpExchange ex, String host, String path, Map<String, String> f) throws IOException {
        if (path.endsWith("pay_comlogs.php")) {
            keep("payErrorReports", GSON.toJsonTree(f));
            sendJson(ex, 200, obj("code", 0, "msg", "ok"));
        } else if (f.containsKey("request_time")) {
            keep("payTimings", GSON.toJsonTree(f));
            sendJson(ex, 200, obj("code", 0, "msg", "ok"));
        } else if (f.containsKey("order") && f.containsKey("sign")) {
            JsonElement key = data.getAsJsonObject("qrPayKeys").get(String.valueOf(f.get("appidkey")));
            String expected = key == null ? null : hex(digest("MD5", "order=" + f.get("order") + "&pid=" + f.get("pid") + "&appidkey=" + f.get("appidkey")
                    + "&total_fee=" + f.get("total_fee") + key.getAsString()));
            synchronized (StubServer.class) {
                keep("qrPayOrders", GSON.toJsonTree(f));
                if (expected == null || !expected.equalsIgnoreCase(f.get("sign"))) {
                    sendJson(ex, 200, obj("code", -2, "msg", "sign error", "data", null));
                } else if (!payNos.containsKey(f.get("order"))) {
                    sendJson(ex, 200, obj("code", -3, "msg", "order not found", "data", null));
                } else {
                    sendJson(ex, 200, obj("code", 0, "msg", "success", "data", obj("url", "https://" + host + "/qr/" + f.get("order"))));
                }
            }
        } else if (path.startsWith("/qr/")) {
            payPage(ex, path.substring(4));
        } else {
            sendJson(ex, 404, obj("code", -1, "msg", "unknown pay request"));
        }
    }

    /** What the phone that scans the pay QR code shows: the order of that pay number, pending (orders stay unpaid). */
    static synchronized void payPage(HttpExchange ex, String payNo) throws IOException {
        String orderNo = payNos.get(payNo);
        page(ex, "扫码支付", orderNo == null ? "支付单无效" : "订单 " + orderNo + " 待支付");
    }

    // ------------------------------------------------------------------ phone side and tests

    static void control(HttpExchange ex, String path, String body, Map<String, String> q) throws IOException {
        Map<String, String> in = new HashMap<>(q);
        if (!body.trim().isEmpty()) {
            if (body.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) in.put(e.getKey(), e.getValue().getAsString());
            } else {
                in.putAll(form(body));
            }
        }
        boolean post = "POST".equals(ex.getRequestMethod());
        synchronized (StubServer.class) {
            Matcher paid = Pattern.compile("/__test/orders/([^/]+)/paid").matcher(path);
            if (post && path.equals("/__phone/login/confirm")) {
                JsonObject t = tickets.get(String.valueOf(in.get("ticket")));
                String userId = in.getOrDefault("userId", data.getAsJsonArray("users").get(0).getAsJsonObject().get("userId").getAsString());
                if (t == null || t.get("expiresAt").getAsLong() < now()) {
                    sendJson(ex, 200, obj("code", 1, "msg", "二维码已失效"));
                } else if (!t.get("token").isJsonNull()) {
                    sendJson(ex, 200, obj("code", 2, "msg", "二维码已使用"));
                } else if (userData(userId).size() == 0) {
                    sendJson(ex, 200, obj("code", 3, "msg", "用户不存在"));
                } else {
                    String token = "sso_" + hex(randomBytes(16));
                    sessions.put(token, userId);
                    t.addProperty("userId", userId);
                    t.addProperty("token", token);
                    sendJson(ex, 200, obj("code", 0, "msg", "success", "data", obj("ticket", t.get("ticket").getAsString(), "userId", userId)));
                }
            } else if (!post && path.equals("/__phone/login")) {
                JsonObject t = tickets.get(String.valueOf(in.get("ticket")));
                page(ex, "扫码登录", t == null ? "二维码无效" : "确认登录电视端？ ticket " + t.get("ticket").getAsString());
            } else if (!post && path.equals("/__phone/pay")) {
                payPage(ex, String.valueOf(in.get("payNo")));
            } else if (post && paid.matches()) {
                JsonObject o = orders.get(paid.group(1));
                if (o == null) {
                    sendJson(ex, 404, obj("code", 1, "msg", "no such order"));
                } else {
                    if (o.get("status").getAsInt() == 0) {
                        setStatus(o, 3);
                        o.addProperty("payTime", now());
                        String user = String.valueOf(o.get("userId").getAsLong());
                        long from = Math.max(now(), memberUntil.getOrDefault(user, 0L));
                        memberUntil.put(user, from + o.get("days").getAsLong() * 86400);
                        o.addProperty("endTime", String.valueOf(memberUntil.get(user)));
                    }
                    sendJson(ex, 200, obj("code", 0, "msg", "success", "data", o));
                }
            } else if (post && path.equals("/__test/errorAction")) {
                JsonObject error = fail(Integer.parseInt(in.getOrDefault("code", "-100")), in.getOrDefault("msg", ""));
                error.addProperty("act", Integer.parseInt(in.getOrDefault("act", "-1")));
                for (String k : new String[]{"url", "isMandatoryUpdate"}) if (in.containsKey(k)) error.addProperty(k, in.get(k));
                errorActions.put(String.valueOf(in.get("method")), error);
                sendJson(ex, 200, obj("code", 0, "msg", "success", "data", error));
            } else if (post && path.equals("/__test/version")) {
                versionForTest = data.getAsJsonObject("version").deepCopy();
                for (String k : new String[]{"versionCode", "upgradeType"}) if (in.containsKey(k)) versionForTest.addProperty(k, Integer.parseInt(in.get(k)));
                sendJson(ex, 200, obj("code", 0, "msg", "success", "data", versionForTest));
            } else if (post && path.equals("/__test/reset")) {
                versionForTest = null;
                for (Map<?, ?> m : new Map<?, ?>[]{errorActions, sessions, tickets, favourites, recent, reports, playCounts, orders, payNos, memberUntil, stsTokens, captchas, received}) m.clear();
                guidedUsers.clear();
                receivedCdKeys.clear();
                sendJson(ex, 200, obj("code", 0, "msg", "success"));
            } else if (!post && path.equals("/__test/favourites")) {
                sendJson(ex, 200, GSON.toJsonTree(favourites).getAsJsonObject());
            } else if (!post && path.equals("/__test/recent")) {
                sendJson(ex, 200, GSON.toJsonTree(recent).getAsJsonObject());
            } else if (!post && path.equals("/__test/orders")) {
                sendJson(ex, 200, GSON.toJsonTree(orders).getAsJsonObject());
            } else if (!post && path.equals("/__test/captchas")) {
                sendJson(ex, 200, GSON.toJsonTree(captchas).getAsJsonObject());
            } else if (!post && path.matches("/__test/received/[A-Za-z]+")) {
                JsonArray a = received.get(path.substring("/__test/received/".length()));
                JsonObject out = new JsonObject();
                out.add("items", a == null ? new JsonArray() : a);
                sendJson(ex, 200, out);
            } else {
                sendJson(ex, 404, obj("code", 404, "msg", "unknown control endpoint " + path));
            }
        }
    }

    // ------------------------------------------------------------------ files: images, videos, APK, web pages

    static void file(HttpExchange ex, String path) throws IOException {
        JsonObject files = data.getAsJsonObject("files");
        JsonElement img = files.getAsJsonObject("images").get(path);
        if (img != null) {
            String[] spec = img.getAsString().split(" ");   // "#rrggbb WxH"
            String[] wh = spec.length > 1 ? spec[1].split("x") : new String[]{"64", "36"};
            BufferedImage bi = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
            int rgb = Color.decode(spec[0]).getRGB();
            for (int y = 0; y < bi.getHeight(); y++) for (int x = 0; x < bi.getWidth(); x++) bi.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(bi, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
            return;
        }
        if (strings(files.getAsJsonArray("videos")).contains(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            out.write(("stand-in video " + path).getBytes(StandardCharsets.UTF_8));
            send(ex, 200, "video/mp4", out.toByteArray());
            return;
        }
        if (strings(files.getAsJsonArray("apks")).contains(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("stand-in.txt"));
                zip.write(("stand-in update " + data.getAsJsonObject("version").get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
            return;
        }
        JsonObject pageDef = files.getAsJsonObject("pages").getAsJsonObject(path);
        if (pageDef != null) {
            page(ex, str(pageDef, "title", ""), str(pageDef, "text", ""));
            return;
        }
        send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    static void page(HttpExchange ex, String title, String text) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject ok(Object payload) {
        return obj("code", 0, "msg", "success", "data", payload);
    }

    static JsonObject fail(int code, String msg) {
        return obj("code", code, "msg", msg, "errorMessage", msg, "data", null);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    static void keep(String kind, JsonElement item) {
        synchronized (StubServer.class) {
            JsonArray a = received.computeIfAbsent(kind, k -> new JsonArray());
            a.add(item);
            if (kind.equals("requests") && a.size() > 1000) a.remove(0);
        }
    }

    static String str(JsonObject o, String k, String def) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return def;
        return o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString();
    }

    static int num(JsonObject o, String k, int def) {
        return parseIntOr(str(o, k, String.valueOf(def)), def);
    }

    static int parseIntOr(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    static boolean inArray(String key, String value) {
        return strings(data.getAsJsonArray(key)).contains(value);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    static byte[] digest(String alg, String s) {
        try {
            return MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static Map<String, String> query(String raw) {
        return form(raw == null ? "" : raw);
    }

    static Map<String, String> form(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    static byte[] readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void log(String s) {
        System.out.println(new java.util.Date() + " " + s);
    }
}
