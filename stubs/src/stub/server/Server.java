// Stand-in replacement for the club's backend: plain JDK HttpServer, state in memory, seeded from stubs/data/club.json.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.weldara.fitness.config.DConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The club's backend. Routes are the paths of {@link DConfig}; every reply is
 * {"status":200,"message":"...","result":...}, status 1 for an unknown or expired token.
 */
public class Server implements HttpHandler {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();
    /** DConfig's route paths, longest first, so a builder's path wins over a shorter one */
    static final List<String> ROUTES = new ArrayList<>();

    static {
        try {
            for (Field f : DConfig.class.getFields()) {
                if (f.getType() == String.class && !((String) f.get(null)).startsWith("http")) {
                    ROUTES.add((String) f.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        Collections.sort(ROUTES, new Comparator<String>() {
            public int compare(String a, String b) {
                return b.length() - a.length();
            }
        });
    }

    static HttpServer http;
    static File dataDir;
    static JSONObject club;
    static List<JSONObject> users, orders, apts;
    static Map<String, String[]> codes;           // phone -> {code, time ms}
    static Map<Integer, List<String>> carts;      // userId -> scanned goods ids, one row a scan
    static Set<String> signins;                    // houseId|day|userId
    static Map<String, byte[]> uploads;            // files/ path -> picture uploaded by supplementary

    static class Refuse extends RuntimeException {
        final int status;

        Refuse(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Club server listening on " + DConfig.HOST);
        Thread.currentThread().join();
    }

    /** Starts the server on DConfig.HOST with fresh seed data; a second call reuses the running one. */
    public static synchronized void start() {
        if (http != null) return;
        try {
            load();
            URI uri = URI.create(DConfig.HOST);
            http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            http.createContext("/", new Server());
            http.start();
        } catch (IOException e) {
            http = null;
            throw new RuntimeException("Club server could not start on " + DConfig.HOST, e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** The last SMS code sent to a phone (the log line "SMS code for ...") */
    public static synchronized String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    /** Ends a token's lifetime now, as if it had run out */
    public static synchronized void expireToken(String token) {
        for (JSONObject u : users) if (token.equals(u.getString("token"))) u.put("tokenExpiry", 0L);
    }

    /** A new app release for a platform ("ANDROID"): the version check then offers this version code and name */
    public static synchronized void release(String categoryCode, String versionCode, String versionName) {
        club.getJSONObject("version").getJSONObject(categoryCode).fluentPut("column1", versionCode).put("versionName", versionName);
    }

    /** Payment notice of the pay service for an order code ("P0002", "S0005"...): the order takes effect. */
    public static synchronized boolean paid(String code) {
        JSONObject o = find(orders, "code", code);
        if (o == null || o.getBooleanValue("paid")) return false;
        o.put("paid", true);
        JSONObject vip = find(list(club, "vipCards"), "id", o.get("productId"));
        if (vip != null) o.put("periodday", LocalDate.now().plusDays(vip.getIntValue("days")).format(DAY));
        if ("shop".equals(o.getString("kind"))) carts.remove(o.getIntValue("userId"));
        return true;
    }

    static void load() throws IOException {
        dataDir = new File(System.getProperty("fitness.data", "stubs/data"));
        club = JSON.parseObject(new String(Files.readAllBytes(new File(dataDir, "club.json").toPath()), "UTF-8"));
        users = new ArrayList<>();
        orders = new ArrayList<>();
        apts = new ArrayList<>();
        codes = new HashMap<>();
        carts = new HashMap<>();
        signins = new HashSet<>();
        uploads = new HashMap<>();
        List<JSONObject> people = new ArrayList<>(list(club, "coaches"));
        people.addAll(list(club, "members"));
        for (JSONObject m : people) {
            JSONObject u = newUser(m.getString("mobilePhone"), m.getIntValue("userId"));
            for (String k : new String[]{"realName", "petname", "gender", "birth", "high", "weight", "store_id", "headUrl", "cabinet_dwp"}) if (m.containsKey(k)) u.put(k, m.get(k));
            if (m.containsKey("houseId")) u.put("store_id", m.getIntValue("houseId"));
            u.put("bmi", bmi(u));
            measure(u);
            for (JSONObject o : list(m, "orders")) {
                JSONObject order = order(u, o.getIntValue("productId"), o.getIntValue("num"), 0);
                order.put("id", o.getIntValue("id"));
                order.put("code", o.getString("code"));
                paid(o.getString("code"));
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("files/") || path.startsWith("html/")) {
                file(ex, URLDecoder.decode(path, "UTF-8"));
                return;
            }
            Map<String, String> p = params(ex);
            Object result;
            synchronized (Server.class) {
                result = call(path, p);
            }
            reply(ex, 200, "成功", result);
        } catch (Refuse r) {
            reply(ex, r.status, r.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "服务器错误: " + e, null);
        }
    }

    static void reply(HttpExchange ex, int status, String message, Object result) throws IOException {
        JSONObject body = new JSONObject(true);
        body.put("status", status);
        body.put("message", message);
        body.put("result", result);
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static void file(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (Server.class) {
            bytes = uploads.get(path);
        }
        File f = new File(dataDir, path);
        if (bytes == null && f.isFile() && f.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
            bytes = Files.readAllBytes(f.toPath());
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
        } else {
            send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    /** Parameters from the query string and from a form or JSON body */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String body = buf.toString("UTF-8").trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
                if (e.getValue() != null) p.put(e.getKey(), String.valueOf(e.getValue()));
            }
        } else {
            form(body, p);
        }
        return p;
    }

    static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- routes

    static Object call(String path, Map<String, String> p) throws IOException {
        String route = null;
        List<String> a = new ArrayList<>();
        for (String r : ROUTES) {
            if (path.equals(r) || path.startsWith(r + "/")) {
                route = r;
                if (path.length() > r.length()) for (String seg : path.substring(r.length() + 1).split("/", -1)) a.add(URLDecoder.decode(seg, "UTF-8"));
                break;
            }
        }
        if (route == null) throw new Refuse(404, "没有这个接口: " + path);
        switch (route) {
            case DConfig.getCode: return getCode(p);
            case DConfig.vert_login: return login(p);
            case DConfig.vert_gethome: return home(p);
            case DConfig.open_container_record: return containerRecord(store(p.get("store_id"), find(users, "token", str(p, "token"))));
            case DConfig.getClazzDetail: {
                JSONObject m = find(list(club, "meals"), "id", p.get("id"));
                if (m == null) return obj("clazz", groupJson(group(p.get("id")), find(users, "token", str(p, "token"))));
                // a healthy meal: its recipe goes out Base64 like a class's descs
                JSONObject j = (JSONObject) m.clone();
                j.put("descs", Base64.getEncoder().encodeToString(m.getString("descs").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                j.put("pics", new JSONArray(Collections.<Object>singletonList(obj("picUrl", m.get("img"), "picName", m.get("name"), "url", ""))));
                return obj("clazz", j);
            }
            case DConfig.getTeachClazz: {
                JSONObject c = coach(p.get("teachId"));
                JSONArray clazz = new JSONArray();
                for (JSONObject pr : list(club, "products")) if (pr.getIntValue("teachId") == c.getIntValue("teachId")) clazz.add(productJson(pr));
                return obj("clazz", clazz, "pics", c.getJSONArray("pics"));
            }
            case DConfig.versionUpdate: {
                JSONObject v = club.getJSONObject("version").getJSONObject(str(p, "categoryCode").toUpperCase());
                if (v == null) throw new Refuse(2, "没有该平台的版本信息");
                return obj("data", v);
            }
        }
        JSONObject u = user(p);
        switch (route) {
            case DConfig.vert_registe_id:
                u.put("registerId", str(p, "registerId"));
                return new JSONObject();
            case DConfig.supplementary: return supplementary(u, p);
            case DConfig.isTeach: {
                JSONObject c = coachOf(u);
                return obj("is_teach", c != null, "teach", c == null ? null : obj("teachId", c.getString("teachId")));
            }
            case DConfig.vert_connect: return connect(u, p);
            case DConfig.vert_zheart: return upload(u, "heart", p.get("heart_json"));
            case DConfig.vert_zsleep: return upload(u, "sleep", p.get("sleep_json"));
            case DConfig.vert_zsport: return upload(u, "sport", p.get("sport_json"));
            case DConfig.vert_zDialy: return upload(u, "daily", p.get("dialy_json"));
            case DConfig.vert_getsleep: return obj("totalSleeps", sleepMinutes(u, str(p, "queryday")));
            case DConfig.vert_getheart: return obj("avgHeart", heartAvg(u, str(p, "queryday"), str(p, "queryday")));
            case DConfig.home_signin:
                signins.add(store(p.get("store_id"), u).getIntValue("houseId") + "|" + today() + "|" + u.getIntValue("userId"));
                return new JSONObject();
            case DConfig.notice: {
                JSONObject s = store(arg(a, 0), u);
                JSONArray list = new JSONArray();
                for (JSONObject n : list(club, "notices")) {
                    if (n.getIntValue("houseId") == s.getIntValue("houseId")) list.add(obj("store", s.getString("houseName"), "title", n.getString("title"), "content", n.getString("content")));
                }
                return obj("announces", list);
            }
            case DConfig.home_qr_code:
                return obj("qrcode", accessCode(u, store(p.get("store_id"), u)), "cabinet_dwp", u.getString("cabinet_dwp"));
            case DConfig.modify_access_pws: {
                String pws = str(p, "password");
                if (!pws.matches("\\d{4}")) throw new Refuse(2, "密码须为4位数字");
                u.put("cabinet_dwp", pws);
                return new JSONObject();
            }
            case DConfig.teachGroupDetail: return obj("clazz", groupJson(group(arg(a, 1)), u));
            case DConfig.enrol: return enrol(u, group(p.get("id")));
            case DConfig.myGroupClazz: {
                JSONArray rows = new JSONArray();
                for (JSONObject g : list(club, "groups")) if (enrolment(g, u) != null) rows.add(groupRow(g));
                return obj("rows", rows);
            }
            case DConfig.teachGroupList: {
                JSONArray rows = new JSONArray();
                for (JSONObject g : list(club, "groups")) if (g.getString("teachId").equals(arg(a, 0))) rows.add(groupRow(g));
                return obj("rows", rows);
            }
            case DConfig.submitOrder: return submitOrder(u, p);
            case DConfig.myTeachClazz:
            case DConfig.myVipCard: {
                JSONArray rows = new JSONArray();
                for (JSONObject o : orders) {
                    if (o.getIntValue("userId") == u.getIntValue("userId") && o.getBooleanValue("paid")
                            && o.getString("kind").equals(route.equals(DConfig.myVipCard) ? "vip" : "teach")) rows.add(orderRow(o));
                }
                return obj("rows", rows);
            }
            case DConfig.myAppointment: {
                JSONObject o = myOrder(u, p.get("code"));
                JSONArray list = new JSONArray();
                for (JSONObject t : apts) if (t.getString("code").equals(o.getString("code"))) list.add(aptJson(t));
                return obj("appointments", list);
            }
            case DConfig.getSchedule: return obj("schedules", schedule(coach(p.get("teachId"))));
            case DConfig.appointment: return appointment(u, p);
            case DConfig.classcancel: {
                JSONObject t = myApt(u, p.get("id"));
                if (t.getIntValue("status") != 0) throw new Refuse(2, "该预约不能取消");
                t.put("status", 3);
                return new JSONObject();
            }
            case DConfig.classbegins:
            case DConfig.classover: {
                JSONObject t = myApt(u, p.get("id"));
                boolean begin = route.equals(DConfig.classbegins);
                if (t.getIntValue("status") != (begin ? 0 : 1)) throw new Refuse(2, begin ? "该预约不能签到" : "尚未上课签到");
                if (!coach(t.getString("teachId")).getString("qrcode").equals(p.get("qrcode"))) throw new Refuse(2, "二维码不是本课教练的签到码");
                t.put("status", begin ? 1 : 2);
                t.put(begin ? "begin" : "over", System.currentTimeMillis());
                return new JSONObject();
            }
            case DConfig.courseShareInfo: return obj("result", share(u, myApt(u, arg(a, 1))));
            case DConfig.myCenter: return myCenter(u);
            case DConfig.myData: return myData(u, arg(a, 1), Integer.parseInt(arg(a, 3)));
            case DConfig.physicalInfo: {
                JSONArray list = u.getJSONArray("body");
                JSONObject last = list.isEmpty() ? new JSONObject() : list.getJSONObject(0);
                return obj("data", last.getString("create_date"), "fraction", last.getString("healthScore"), "list", list);
            }
            case DConfig.coursesList: {
                JSONObject c = myCoach(u, arg(a, 0));
                JSONArray products = new JSONArray();
                for (JSONObject pr : list(club, "products")) {
                    if (pr.getIntValue("teachId") == c.getIntValue("teachId")) products.add(obj("id", pr.get("id"), "teachId", pr.get("teachId"),
                            "name", pr.get("name"), "shortdescs", pr.get("shortdescs"), "img", pr.get("img"), "maxNumber", pr.get("maxNumber")));
                }
                return obj("products", products);
            }
            case DConfig.noticeStudent: {
                JSONObject c = myCoach(u, arg(a, 0));
                JSONArray list = new JSONArray();
                for (JSONObject t : apts) if (t.getIntValue("teachId") == c.getIntValue("teachId") && t.getString("productId").equals(arg(a, 1))) list.add(aptJson(t));
                return obj("appointments", list);
            }
            case DConfig.classInformation: {
                JSONObject c = myCoach(u, arg(a, 0));
                String code = str(p, "code");
                JSONArray list = new JSONArray();
                for (JSONObject t : apts) {
                    if (t.getIntValue("teachId") == c.getIntValue("teachId") && t.getString("userId").equals(arg(a, 2))
                            && (code.isEmpty() ? t.getString("productId").equals(arg(a, 1)) : t.getString("code").equals(code))) list.add(aptJson(t));
                }
                return obj("records", list);
            }
            case DConfig.teachAppointment: {
                JSONObject c = myCoach(u, null);
                JSONArray list = new JSONArray();
                for (JSONObject t : apts) if (t.getIntValue("teachId") == c.getIntValue("teachId")) list.add(aptJson(t));
                return obj("appointments", list);
            }
            case DConfig.cancelConfirm:
            case DConfig.classcancelsure: {
                JSONObject t = apt(route.equals(DConfig.cancelConfirm) ? arg(a, 1) : p.get("id"));
                if (t.getIntValue("teachId") != myCoach(u, null).getIntValue("teachId")) throw new Refuse(2, "不是您的学员预约");
                if (t.getIntValue("status") != 3) throw new Refuse(2, "该预约没有待确认的取消");
                t.put("status", 4);
                JSONObject o = find(orders, "code", t.getString("code"));
                o.put("teachnum", o.getIntValue("teachnum") - 1);
                return new JSONObject();
            }
            case DConfig.cartAdd: {
                JSONObject g = find(list(club, "goods"), "goods_id", arg(a, 1));
                if (g == null) throw new Refuse(2, "没有找到该商品");
                cart(u).add(g.getString("goods_id"));
                return cartJson(u);
            }
            case DConfig.cartList: return cartJson(u);
            case DConfig.cartPay: {
                if (!cart(u).contains(arg(a, 2))) throw new Refuse(2, "购物车里没有该商品");
                JSONObject o = order(u, 0, 1, cartJson(u).getJSONObject("data").getDoubleValue("price"));
                return obj("data", obj("payinfo", payInfo(o, arg(a, 1))));
            }
        }
        throw new Refuse(404, "没有这个接口: " + path);
    }

    // ---------------------------------------------------------------- login and user

    static Object getCode(Map<String, String> p) {
        String phone = str(p, "mobilePhone");
        if (!phone.matches("1\\d{10}")) throw new Refuse(2, "手机号格式不正确");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS code for " + phone + ": " + code);
        return new JSONObject();
    }

    static Object login(Map<String, String> p) {
        String phone = str(p, "mobilePhone");
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(p.get("code"))) throw new Refuse(2, "验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60 * 1000L) throw new Refuse(2, "验证码已过期");
        codes.remove(phone);
        JSONObject u = find(users, "mobilePhone", phone);
        if (u == null) u = newUser(phone, 0);
        u.put("token", UUID.randomUUID().toString().replace("-", ""));
        u.put("tokenExpiry", System.currentTimeMillis() + club.getLongValue("tokenHours") * 3600 * 1000L);
        return loginJson(u);
    }

    static JSONObject loginJson(JSONObject u) {
        JSONObject c = coachOf(u);
        JSONObject teach = c == null ? null : obj("houseId", c.get("houseId"), "teachId", c.get("teachId"), "gender", u.get("gender"),
                "bmi", u.get("bmi"), "high", u.get("high"), "weight", u.get("weight"), "realName", c.get("realName"), "headUrl", c.get("headUrl"));
        return obj("user", userJson(u, true), "teach", teach, "is_teach", c != null, "anddroid_pic", "share.png");
    }

    static JSONObject newUser(String phone, int id) {
        JSONObject u = new JSONObject();
        for (JSONObject o : users) id = Math.max(id, o.getIntValue("userId") + 1);
        u.put("userId", id == 0 ? 1 : id);
        u.put("mobilePhone", phone);
        u.put("store_id", 0);
        u.put("cabinet_dwp", String.format("%04d", RANDOM.nextInt(10000)));
        u.put("created", today());
        u.put("band", new JSONObject());
        u.put("body", new JSONArray());
        users.add(u);
        return u;
    }

    /** The token's user; status 1 when the token is unknown or expired */
    static JSONObject user(Map<String, String> p) {
        String token = str(p, "token");
        JSONObject u = token.isEmpty() ? null : find(users, "token", token);
        if (u == null || u.getLongValue("tokenExpiry") < System.currentTimeMillis()) throw new Refuse(1, "登录已失效，请重新登录");
        return u;
    }

    static JSONObject userJson(JSONObject u, boolean own) {
        JSONObject c = coachOf(u);
        JSONObject s = store(u.getString("store_id"), null);
        JSONObject j = obj("userId", u.get("userId"), "mobilePhone", u.get("mobilePhone"), "store_id", u.get("store_id"),
                "gender", u.get("gender"), "bmi", u.get("bmi"), "high", u.get("high"), "weight", u.get("weight"),
                "realName", u.get("realName"), "realname", u.get("realName"), "username", u.get("realName"), "petname", u.get("petname"), "birth", u.get("birth"),
                "headUrl", u.get("headUrl"), "house", obj("houseId", s.get("houseId"), "houseName", s.get("houseName"), "houseAddress", s.get("houseAddress"), "column1", s.get("column1")));
        if (own) j.put("token", u.get("token"));
        if (c != null) j.putAll(obj("teachId", c.get("teachId"), "tag", c.get("tag"), "shortdescs", c.get("shortdescs")));
        return j;
    }

    static Object supplementary(JSONObject u, Map<String, String> p) {
        String gender = str(p, "gender"), high = str(p, "high"), weight = str(p, "weight");
        if (!gender.matches("[12]")) throw new Refuse(2, "请选择性别");
        if (find(list(club, "stores"), "houseId", p.get("store_id")) == null) throw new Refuse(2, "请选择门店");
        if (!high.matches("\\d{2,3}(\\.\\d+)?") || !weight.matches("\\d{2,3}(\\.\\d+)?")) throw new Refuse(2, "请填写正确的身高体重");
        if (str(p, "realName").isEmpty()) throw new Refuse(2, "请填写姓名");
        for (String k : new String[]{"realName", "petname", "gender", "birth", "high", "weight"}) u.put(k, str(p, k));
        u.put("store_id", Integer.parseInt(p.get("store_id")));
        u.put("bmi", bmi(u));
        if (!str(p, "upload").isEmpty()) {
            String path = "upload/head_" + u.get("userId") + "_" + System.currentTimeMillis() + ".jpg";
            uploads.put("files/" + path, Base64.getMimeDecoder().decode(p.get("upload")));
            u.put("headUrl", path);
        }
        measure(u);
        return obj("user", userJson(u, true));
    }

    static String bmi(JSONObject u) {
        double h = u.getDoubleValue("high") / 100, w = u.getDoubleValue("weight");
        return h == 0 ? "" : String.format("%.1f", w / (h * h));
    }

    /** No endpoint stores body measurements: each new user gets one from the data file's "body",
     *  and every height/weight the user fills in adds a measurement with that weight and BMI. */
    static void measure(JSONObject u) {
        JSONArray list = u.getJSONArray("body");
        JSONObject m = (JSONObject) club.getJSONObject("body").clone();
        float bmi = u.getFloatValue("bmi");
        m.putAll(obj("id", list.size() + 1, "userId", u.get("userId"), "bodyWeight", Math.round(u.getFloatValue("weight")),
                "create_date", LocalDateTime.now().format(TIME), "update_date", LocalDateTime.now().format(TIME), "deleted", 0));
        if (bmi > 0) m.putAll(obj("bmi", bmi, "bmiDesc", bmi < 18.5 ? "偏低" : bmi < 24 ? "标准" : "偏高"));
        list.add(0, m);
    }

    // ---------------------------------------------------------------- home, store and access

    static Object home(Map<String, String> p) {
        JSONObject u = find(users, "token", str(p, "token"));
        if (u == null) u = find(users, "mobilePhone", str(p, "mobilePhone"));
        JSONObject s = store(p.get("store_id"), u);
        int house = s.getIntValue("houseId");
        JSONArray pics = new JSONArray(), houses = new JSONArray(), groups = new JSONArray(), teachs = new JSONArray();
        for (JSONObject b : list(club, "banners")) {
            if (b.getIntValue("houseId") == house) pics.add(obj("picUrl", b.get("picUrl"), "picName", b.get("picName"), "url", DConfig.getUrl(b.getString("url"))));
        }
        for (JSONObject h : list(club, "stores")) houses.add(obj("houseId", h.get("houseId"), "houseName", h.get("houseName")));
        for (JSONObject g : list(club, "groups")) if (g.getIntValue("houseId") == house) groups.add(groupJson(g, u));
        for (JSONObject c : list(club, "coaches")) if (c.getIntValue("houseId") == house) teachs.add(userJson(find(users, "userId", c.get("userId")), false));
        return obj("helpphone", club.get("helpphone"), "homepic", pics, "houselist", houses, "groups", groups, "teachs", teachs, "house", s);
    }

    /** The store of that id; else the user's store; else the first one */
    static JSONObject store(String id, JSONObject u) {
        JSONObject s = find(list(club, "stores"), "houseId", id);
        if (s == null && u != null) s = find(list(club, "stores"), "houseId", u.get("store_id"));
        return s != null ? s : list(club, "stores").get(0);
    }

    static Object containerRecord(JSONObject s) {
        int in = 0;
        for (String k : signins) if (k.startsWith(s.get("houseId") + "|" + today() + "|")) in++;
        int rate = Math.min(100, in * 100 / s.getIntValue("lockers"));
        return obj("status_rate", rate + "%", "status_desc", rate < 50 ? "场馆舒适" : rate < 80 ? "人数适中" : "场馆拥挤");
    }

    /** Door QR text: user, store and the current locker password, so a new password gives a new code */
    static String accessCode(JSONObject u, JSONObject s) {
        return "FITNESS-ACCESS|" + s.get("houseId") + "|" + u.get("userId") + "|" + u.get("cabinet_dwp") + "|" + md5(u.get("userId") + u.getString("cabinet_dwp")).substring(0, 8);
    }

    // ---------------------------------------------------------------- group classes

    static JSONObject group(String id) {
        JSONObject g = find(list(club, "groups"), "id", id);
        if (g == null) throw new Refuse(2, "没有这节团体课");
        return g;
    }

    static String groupTime(JSONObject g) {
        return LocalDate.now().plusDays(g.getIntValue("day")).format(DAY) + " " + g.getString("time");
    }

    static JSONObject enrolment(JSONObject g, JSONObject u) {
        return u == null ? null : find(list(g, "enrolled"), "userId", u.get("userId"));
    }

    static JSONObject groupJson(JSONObject g, JSONObject u) {
        JSONObject c = coach(g.getString("teachId")), s = store(g.getString("houseId"), null);
        JSONArray users = new JSONArray();
        for (JSONObject e : list(g, "enrolled")) {
            JSONObject j = userJson(find(Server.users, "userId", e.get("userId")), false);
            j.put("enrolTime", e.get("enrolTime"));
            users.add(j);
        }
        return obj("id", g.get("id"), "name", g.get("name"), "img", g.get("img"), "teachTime", groupTime(g), "tag", g.get("tag"),
                "shortdescs", g.get("shortdescs"), "descs", Base64.getEncoder().encodeToString(g.getString("descs").getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                "price", g.get("price"), "minNumber", String.valueOf(users.size()), "maxNumber", g.getString("maxNumber"), "strength", g.get("strength"),
                "is_enrol", enrolment(g, u) != null, "pics", new JSONArray(Collections.<Object>singletonList(obj("picUrl", g.get("img"), "picName", g.get("name"), "url", ""))),
                "users", users, "house", obj("houseId", s.get("houseId"), "houseName", s.get("houseName"), "houseAddress", s.get("houseAddress")),
                "teach", obj("username", c.get("username"), "realName", c.get("realName"), "teachId", c.get("teachId")));
    }

    static JSONObject groupRow(JSONObject g) {
        JSONObject j = groupJson(g, null);
        JSONObject row = obj("is_period", LocalDateTime.now().isAfter(LocalDateTime.parse(groupTime(g).substring(0, 16), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
        for (String k : new String[]{"id", "img", "name", "tag", "teachTime", "shortdescs", "minNumber", "maxNumber", "teach"}) row.put(k, j.get(k));
        return row;
    }

    static Object enrol(JSONObject u, JSONObject g) {
        if (enrolment(g, u) != null) throw new Refuse(2, "您已报名该课程");
        JSONArray e = g.getJSONArray("enrolled");
        if (e == null) g.put("enrolled", e = new JSONArray());
        if (e.size() >= g.getIntValue("maxNumber")) throw new Refuse(2, "报名人数已满");
        e.add(obj("userId", u.get("userId"), "enrolTime", LocalDateTime.now().format(TIME)));
        return new JSONObject();
    }

    // ---------------------------------------------------------------- coaches, orders and private lessons

    static JSONObject coach(String teachId) {
        JSONObject c = find(list(club, "coaches"), "teachId", teachId);
        if (c == null) throw new Refuse(2, "没有这位教练");
        return c;
    }

    static JSONObject coachOf(JSONObject u) {
        return find(list(club, "coaches"), "userId", u.get("userId"));
    }

    /** The signed-in coach (teachId, when given, must be that coach's) */
    static JSONObject myCoach(JSONObject u, String teachId) {
        JSONObject c = coachOf(u);
        if (c == null || (teachId != null && !teachId.equals(c.getString("teachId")))) throw new Refuse(2, "您不是该教练");
        return c;
    }

    static JSONObject productJson(JSONObject pr) {
        JSONObject c = coach(pr.getString("teachId")), s = store(c.getString("houseId"), null);
        JSONObject j = (JSONObject) pr.clone();
        j.putAll(obj("pics", new JSONArray(), "house", obj("houseName", s.get("houseName"), "houseAddress", s.get("houseAddress")),
                "teach", obj("username", c.get("username"), "realName", c.get("realName"), "teachId", c.get("teachId"))));
        return j;
    }

    /** A new unpaid order: a private-lesson package (num lessons), a VIP card, or (productId 0) the shop cart */
    static JSONObject order(JSONObject u, int productId, int num, double amount) {
        JSONObject pr = find(list(club, "products"), "id", productId), vip = find(list(club, "vipCards"), "id", productId);
        String kind = pr != null ? "teach" : vip != null ? "vip" : "shop";
        int id = 1;
        for (JSONObject o : orders) id = Math.max(id, o.getIntValue("id") + 1);
        JSONObject o = obj("id", id, "code", (pr != null ? "P" : vip != null ? "V" : "S") + String.format("%04d", id), "kind", kind, "userId", u.get("userId"),
                "productId", productId, "num", num, "teachnum", 0, "paid", false, "createTime", LocalDateTime.now().format(TIME));
        if (pr != null) o.put("teachId", pr.get("teachId"));
        JSONObject item = pr != null ? pr : vip;
        o.put("amount", item == null ? amount : Double.parseDouble(item.getString("price")) * num);
        orders.add(o);
        return o;
    }

    static Object submitOrder(JSONObject u, Map<String, String> p) {
        JSONObject pr = find(list(club, "products"), "id", p.get("id"));
        int num = str(p, "num").isEmpty() ? 1 : Integer.parseInt(p.get("num"));
        if (pr == null && find(list(club, "vipCards"), "id", p.get("id")) == null) throw new Refuse(2, "没有该商品");
        if (pr != null && (num < pr.getIntValue("minNumber") || num > pr.getIntValue("maxNumber"))) {
            throw new Refuse(2, "购买节数须在" + pr.get("minNumber") + "到" + pr.get("maxNumber") + "之间");
        }
        return payInfo(order(u, Integer.parseInt(p.get("id")), pr == null ? 1 : num, 0), str(p, "paymethod"));
    }

    /** Pay request for the pay app: paymethod 1 Alipay (signed order text), else WeChat (signed fields) */
    static JSONObject payInfo(JSONObject o, String paymethod) {
        String amount = String.format("%.2f", o.getDoubleValue("amount"));
        if ("1".equals(paymethod)) {
            String info = "out_trade_no=" + o.get("code") + "&subject=" + o.get("kind") + "&total_amount=" + amount;
            return obj("sign", md5(info), "orderinfo", info);
        }
        JSONObject w = obj("appid", "wxclubstandin", "partnerid", "1900000001", "prepayid", "wx" + o.get("code"),
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
        w.put("sign", md5(w.toJSONString()).toUpperCase());
        return obj("orderinfo", w, "total_fee", amount);
    }

    static JSONObject orderRow(JSONObject o) {
        JSONObject pr = find(list(club, "products"), "id", o.get("productId"));
        JSONObject item = pr != null ? productJson(pr) : find(list(club, "vipCards"), "id", o.get("productId"));
        return obj("id", o.getString("id"), "code", o.get("code"), "img", item.get("img"), "name", item.get("name"), "tag", item.get("tag"),
                "shortdescs", item.get("shortdescs"), "teachnum", o.get("teachnum"), "num", o.get("num"), "periodday", o.get("periodday"),
                "teachTime", item.get("teachTime"), "is_period", false, "teach", item.get("teach"));
    }

    static JSONObject myOrder(JSONObject u, String code) {
        JSONObject o = find(orders, "code", code);
        if (o == null || o.getIntValue("userId") != u.getIntValue("userId") || !o.getBooleanValue("paid")) throw new Refuse(2, "没有这个课程订单");
        return o;
    }

    static JSONObject apt(String id) {
        JSONObject t = find(apts, "id", id);
        if (t == null) throw new Refuse(2, "没有这条预约");
        return t;
    }

    static JSONObject myApt(JSONObject u, String id) {
        JSONObject t = apt(id);
        if (t.getIntValue("userId") != u.getIntValue("userId")) throw new Refuse(2, "没有这条预约");
        return t;
    }

    /** Statuses 0 booked, 1 in class, 2 finished hold the coach's time; 3 and 4 (cancelled) free it */
    static boolean holds(JSONObject t, String day, String slot) {
        if (t.getIntValue("status") > 2 || !t.getString("teachDay").equals(day)) return false;
        String time = t.getString("teachTime");
        return time.equals(slot) || time.length() == 5 && time.compareTo(slot.substring(0, 5)) >= 0 && time.compareTo(slot.substring(6)) < 0;
    }

    /** Next 7 days (keys yyyy-MM-dd, day 1 = tomorrow) x slots: 2 booked, 1 free */
    static JSONObject schedule(JSONObject c) {
        JSONObject days = new JSONObject(true);
        for (int i = 1; i <= 7; i++) {
            String day = LocalDate.now().plusDays(i).format(DAY);
            JSONObject slots = new JSONObject(true);
            for (Object slot : club.getJSONArray("slots")) {
                int state = 1;
                for (JSONObject t : apts) if (t.getIntValue("teachId") == c.getIntValue("teachId") && holds(t, day, (String) slot)) state = 2;
                slots.put((String) slot, state);
            }
            days.put(day, slots);
        }
        return days;
    }

    static Object appointment(JSONObject u, Map<String, String> p) {
        JSONObject o = myOrder(u, p.get("code"));
        if (!"teach".equals(o.getString("kind"))) throw new Refuse(2, "该订单不是私教课");
        JSONArray wanted = JSON.parseArray(str(p, "appointments"));
        if (wanted == null || wanted.isEmpty()) throw new Refuse(2, "请选择预约时间");
        if (o.getIntValue("teachnum") + wanted.size() > o.getIntValue("num")) throw new Refuse(2, "剩余课时不足");
        for (int i = 0; i < wanted.size(); i++) {
            String day = wanted.getJSONObject(i).getString("teachDay"), time = wanted.getJSONObject(i).getString("teachTime");
            if (day == null || time == null || !day.matches("\\d{4}-\\d\\d-\\d\\d") || day.compareTo(today()) < 0) throw new Refuse(2, "预约时间不正确");
            for (JSONObject t : apts) {
                if (t.getIntValue("teachId") == o.getIntValue("teachId") && t.getIntValue("status") <= 2 && t.getString("teachDay").equals(day)
                        && (t.getString("teachTime").equals(time) || time.length() > 5 && holds(t, day, time))) throw new Refuse(2, "该时段已被预约");
            }
        }
        for (int i = 0; i < wanted.size(); i++) {
            int id = 1;
            for (JSONObject t : apts) id = Math.max(id, t.getIntValue("id") + 1);
            apts.add(obj("id", id, "code", o.get("code"), "userId", u.get("userId"), "teachId", o.get("teachId"), "productId", o.get("productId"),
                    "teachDay", wanted.getJSONObject(i).get("teachDay"), "teachTime", wanted.getJSONObject(i).get("teachTime"), "status", 0,
                    "createTime", LocalDateTime.now().format(TIME)));
            o.put("teachnum", o.getIntValue("teachnum") + 1);
        }
        return new JSONObject();
    }

    static JSONObject aptJson(JSONObject t) {
        JSONObject o = find(orders, "code", t.get("code")), u = find(users, "userId", t.get("userId"));
        JSONObject pr = find(list(club, "products"), "id", t.get("productId"));
        JSONObject j = (JSONObject) t.clone();
        j.putAll(obj("id", t.getString("id"), "userId", t.getString("userId"), "teachId", t.getString("teachId"), "productId", t.getString("productId"),
                "realName", u.get("realName"), "mobilePhone", u.get("mobilePhone"), "productName", pr.get("name"),
                "houseName", store(coach(t.getString("teachId")).getString("houseId"), null).get("houseName"), "num", o.get("num"), "teachnum", o.get("teachnum")));
        return j;
    }

    static int minutes(JSONObject t) {
        return (int) ((t.getLongValue("over") - t.getLongValue("begin")) / 60000);
    }

    static Object share(JSONObject u, JSONObject t) {
        if (t.getIntValue("status") != 2) throw new Refuse(2, "课程尚未结束");
        int min = minutes(t), heat = Math.round(min * club.getFloatValue("kcalPerMinute")), rice = Math.round(heat / club.getFloatValue("riceKcal"));
        JSONObject pr = find(list(club, "products"), "id", t.get("productId"));
        JSONObject c = coach(t.getString("teachId"));
        return obj("id", t.get("id"), "userId", t.get("userId"), "productId", t.get("productId"), "teach_id", t.get("teachId"), "teach_name", c.get("realName"),
                "class_name", pr.get("name"), "teach_day", t.get("teachDay"), "total_minuts", min, "total_heat", heat,
                "averge_heart", heartAvg(find(users, "userId", t.get("userId")), t.getString("teachDay"), t.getString("teachDay")),
                "class_begin_date", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(t.getLongValue("begin")), java.time.ZoneId.systemDefault()).format(TIME),
                "class_end_date", LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(t.getLongValue("over")), java.time.ZoneId.systemDefault()).format(TIME),
                "convertlist", new JSONArray(Collections.<Object>singletonList(obj("type", 1, "name", "米饭", "num", rice, "unit_type", 1,
                        "unit_type_name", "碗", "desc", "相当于" + rice + "碗米饭"))));
    }

    // ---------------------------------------------------------------- band data and statistics

    static Object connect(JSONObject u, Map<String, String> p) {
        String mac = str(p, "mac");
        if ("1".equals(p.get("type"))) {
            u.remove("mac");
            u.remove("bandName");
            return new JSONObject();
        }
        if (mac.isEmpty()) throw new Refuse(2, "手环地址为空");
        for (JSONObject o : users) if (o != u && mac.equals(o.getString("mac"))) throw new Refuse(2, "该手环已被其他用户绑定");
        u.put("mac", mac);
        u.put("bandName", str(p, "name"));
        return new JSONObject();
    }

    /** Stores band records by date (and hour, for heart) so a repeated sync replaces them */
    static Object upload(JSONObject u, String kind, String json) {
        JSONArray records = JSON.parseArray(json == null ? "[]" : json);
        JSONObject store = u.getJSONObject("band").getJSONObject(kind);
        if (store == null) u.getJSONObject("band").put(kind, store = new JSONObject());
        for (int i = 0; i < records.size(); i++) {
            JSONObject r = records.getJSONObject(i);
            int y = r.getIntValue("year");
            if (r.getIntValue("day") == 0xFF || r.getIntValue("month") == 0) continue;
            String day = String.format("%04d-%02d-%02d", y < 100 ? y + 2000 : y, r.getIntValue("month"), r.getIntValue("day"));
            store.put("daily".equals(kind) ? day : day + "|" + (kind.equals("heart") ? r.get("hours") : r.toJSONString()), r);
            r.put("date", day);
        }
        return new JSONObject();
    }

    static List<JSONObject> records(JSONObject u, String kind, String from, String to) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject store = u.getJSONObject("band").getJSONObject(kind);
        if (store != null) for (Object r : store.values()) {
            String d = ((JSONObject) r).getString("date");
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) list.add((JSONObject) r);
        }
        return list;
    }

    static int sleepMinutes(JSONObject u, String day) {
        int min = 0;
        for (JSONObject r : records(u, "sleep", day, day)) min += r.getIntValue("deepMinutes") + r.getIntValue("lightMinutes");
        return min;
    }

    static int heartAvg(JSONObject u, String from, String to) {
        long sum = 0, n = 0;
        for (JSONObject r : records(u, "heart", from, to)) {
            JSONArray v = r.getJSONArray("detail_data");
            for (int i = 0; v != null && i < v.size(); i++) {
                int x = v.getIntValue(i);
                if (x > 0 && x < 250) {
                    sum += x;
                    n++;
                }
            }
        }
        return n == 0 ? 0 : (int) (sum / n);
    }

    /** Steps, calories, finished classes and active days in [from, to] */
    static JSONObject period(JSONObject u, String from, String to) {
        int steps = 0, stepHeat = 0, minutes = 0, classHeat = 0;
        Set<String> days = new HashSet<>();
        JSONArray classes = new JSONArray();
        String last = "";
        Map<String, int[]> perDay = new HashMap<>();  // day -> steps, kcal: the band's day totals, else its sport segments
        for (JSONObject r : records(u, "sport", from, to)) {
            int[] v = perDay.get(r.getString("date"));
            if (v == null) perDay.put(r.getString("date"), v = new int[2]);
            v[0] += r.getIntValue("steps");
            v[1] += r.getIntValue("calories");
        }
        for (JSONObject r : records(u, "daily", from, to)) perDay.put(r.getString("date"), new int[]{r.getIntValue("sportSteps"), r.getIntValue("sportCalories")});
        for (Map.Entry<String, int[]> e : perDay.entrySet()) {
            steps += e.getValue()[0];
            stepHeat += e.getValue()[1];
            if (e.getValue()[0] > 0) days.add(e.getKey());
        }
        for (String s : signins) {
            String d = s.split("\\|")[1];
            if (s.endsWith("|" + u.get("userId")) && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) days.add(d);
        }
        for (JSONObject t : apts) {
            String d = t.getString("teachDay");
            if (t.getIntValue("userId") == u.getIntValue("userId") && t.getIntValue("status") == 2 && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                JSONObject s = (JSONObject) share(u, t);
                classes.add(s);
                minutes += minutes(t);
                classHeat += s.getIntValue("total_heat");
                days.add(d);
                if (s.getString("class_end_date").compareTo(last) > 0) last = s.getString("class_end_date");
            }
        }
        return obj("total_step", steps, "steps_unit_name", "步", "stepCalories", stepHeat, "heat_unit_name", "千卡", "zClassList", classes,
                "last_time", last.isEmpty() ? "" : last.substring(11, 16), "averge_heart", heartAvg(u, from, to), "heart_unit_name", "次/分",
                "total_day", days.size(), "total_minuts", String.valueOf(minutes), "total_heat", stepHeat + classHeat);
    }

    static Object myCenter(JSONObject u) {
        JSONObject all = period(u, "0000", "9999");
        return obj("statistics", obj("total_minuts", all.get("total_minuts"), "total_days", String.valueOf(all.get("total_day")), "total_heat", all.get("total_heat")));
    }

    /** num periods of the type (day, week, month, year), newest first */
    static Object myData(JSONObject u, String type, int num) {
        JSONArray list = new JSONArray();
        LocalDate now = LocalDate.now();
        for (int i = 0; i < num; i++) {
            LocalDate from, to;
            String name, nick;
            switch (type) {
                case "day":
                    from = to = now.minusDays(i);
                    name = from.format(DateTimeFormatter.ofPattern("MM月dd日"));
                    nick = i == 0 ? "今天" : from.format(DateTimeFormatter.ofPattern("MM-dd"));
                    break;
                case "week":
                    from = now.with(DayOfWeek.MONDAY).minusWeeks(i);
                    to = from.plusDays(6);
                    name = from.format(DateTimeFormatter.ofPattern("MM.dd")) + "-" + to.format(DateTimeFormatter.ofPattern("MM.dd"));
                    nick = i == 0 ? "本周" : from.format(DateTimeFormatter.ofPattern("MM.dd"));
                    break;
                case "month":
                    from = now.withDayOfMonth(1).minusMonths(i);
                    to = from.plusMonths(1).minusDays(1);
                    name = from.format(DateTimeFormatter.ofPattern("yyyy年MM月"));
                    nick = i == 0 ? "本月" : from.format(DateTimeFormatter.ofPattern("MM月"));
                    break;
                case "year":
                    from = now.withDayOfYear(1).minusYears(i);
                    to = from.plusYears(1).minusDays(1);
                    name = from.getYear() + "年";
                    nick = i == 0 ? "今年" : name;
                    break;
                default:
                    throw new Refuse(2, "不支持的统计类型");
            }
            JSONObject d = period(u, from.format(DAY), to.format(DAY));
            d.put("period_type_name", name);
            d.put("period_type_nickname", nick);
            list.add(d);
        }
        return obj("datalist", list);
    }

    // ---------------------------------------------------------------- shop

    static List<String> cart(JSONObject u) {
        List<String> c = carts.get(u.getIntValue("userId"));
        if (c == null) carts.put(u.getIntValue("userId"), c = new ArrayList<>());
        return c;
    }

    static JSONObject cartJson(JSONObject u) {
        JSONArray items = new JSONArray();
        double total = 0;
        for (String id : cart(u)) {
            JSONObject g = find(list(club, "goods"), "goods_id", id);
            items.add(g);
            total += g.getDoubleValue("price");
        }
        return obj("data", obj("price", Math.round(total * 100) / 100.0, "basketItems", items));
    }

    // ---------------------------------------------------------------- helpers

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static String str(Map<String, String> p, String k) {
        return p.get(k) == null ? "" : p.get(k).trim();
    }

    static String arg(List<String> a, int i) {
        if (i >= a.size()) throw new Refuse(2, "参数不完整");
        return a.get(i);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new ArrayList<JSONObject>() : (List<JSONObject>) (List<?>) a;
    }

    static JSONObject find(List<JSONObject> list, String key, Object value) {
        if (value != null) for (JSONObject o : list) if (String.valueOf(value).equals(o.getString(key))) return o;
        return null;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
