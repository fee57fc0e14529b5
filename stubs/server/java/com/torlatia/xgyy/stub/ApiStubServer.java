/*
 * Stand-in for the servers the app talks to, which cannot be had here:
 *  - the app's API server: every path of network/NetService plus third_party/get_bind_code.do
 *    (NetTask.getVerifyThirdCode), answering {retCode, msg, data} with retCode 1 for success;
 *  - the SMS gateway: the codes it issues are printed ("SMS to <phone>: <code>");
 *  - WeChat's OAuth server: sns/oauth2/access_token and sns/userinfo, and wx/stub/authorize, which
 *    stands in for the WeChat app issuing an auth code for one of the WeChat accounts;
 *  - the file store: uploads are kept and served back; lesson and review audio is a generated WAV
 *    tone, pictures are generated one-colour PNGs.
 * All answers are computed from in-memory state seeded from api-seed.json (on the class path).
 * Run: java com.torlatia.xgyy.stub.ApiStubServer [port]   (default 18080)
 */
package com.torlatia.xgyy.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiStubServer {

    // ---- the data file's shapes (field names as in api-seed.json) ----
    static class User { String openid, wxOpenid, phone, nickname, headimgurl, birthday, kaTime, time; int kaNum, shares; }
    static class WxAccount { String openid, nickname, province, city, country, headimgurl; int sex; }
    static class Banner { int type; String imgurl, slideurl; }
    static class Teacher { String teacherNo, teacherName, teacherDesc, teacherImg; }
    static class Course { String lessNo, lessTitle, lessDesc, lessImg, teacherNo, cooperator, time; int level, readNum; List<Item> items; }
    static class Item { String itemNo, itemTitle, itemDesc, itemPic; List<Line> dialogs; transient Course course; }
    static class Line { String role, english, chinese; transient int id, serial; transient Item item; }
    /** A user's item: submitted (a work) and/or collected (zan 1). */
    static class Work { String openid, lessNo, itemNo, cooperator, time; int zan; boolean submitted = true; JsonArray records; transient int id; }
    static class Review { String openid, lessNo, itemNo, teacherNo, reviewTxt, time; int score, voiceSeconds, status, zan; transient int id; }
    static class Seed {
        List<User> users; List<WxAccount> wechatAccounts; List<Banner> banners; Map<String, String> pages;
        List<Teacher> teachers; List<Course> courses; List<Work> works; List<Review> reviews;
    }

    /** A refusal: answered as retCode 0 with this message. */
    static class Refusal extends RuntimeException {
        Refusal(String msg) { super(msg); }
    }

    private static ApiStubServer running;

    private final HttpServer http;
    private final Random random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Seed data;
    private final List<Line> lines = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();       // phone -> code
    private final Map<String, User> tokens = new HashMap<>();            // token -> user
    private final Map<String, String> wxCodes = new HashMap<>();         // auth code -> openid
    private final Map<String, String> wxAccessTokens = new HashMap<>();  // access_token -> openid
    private final Map<String, byte[]> files = new LinkedHashMap<>();     // "files/<n>/<name>" -> bytes

    private ApiStubServer(int port) throws IOException {
        try (InputStream in = ApiStubServer.class.getResourceAsStream("/api-seed.json")) {
            if (in == null) throw new IOException("api-seed.json is not on the class path");
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        for (Course c : data.courses) {
            for (Item item : c.items) {
                item.course = c;
                int serial = 0;
                for (Line line : item.dialogs) {
                    line.item = item;
                    line.serial = ++serial;
                    line.id = lines.size() + 1;
                    lines.add(line);
                }
            }
        }
        for (int i = 0; i < data.works.size(); i++) data.works.get(i).id = i + 1;
        for (int i = 0; i < data.reviews.size(); i++) data.reviews.get(i).id = i + 1;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.out.println("API stand-in server listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on port, or returns the one already running in this JVM. */
    public static synchronized ApiStubServer start(int port) {
        if (running == null) {
            try {
                running = new ApiStubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the API stand-in on port " + port, e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (ApiStubServer.class) {
            http.stop(0);
            if (running == this) running = null;
        }
    }

    /** The last code sent by SMS to phone (user/sendSms or third_party/get_bind_code.do), or null. */
    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    // ---- HTTP plumbing ----

    private static class Req {
        String method, path, base;
        Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        byte[] body;
        HttpExchange ex;

        String param(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        String abs(String path) {
            return path == null || path.startsWith("http") ? path : base + path;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
        r.query = decodeForm(ex.getRequestURI().getRawQuery());
        r.body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            r.form = decodeForm(new String(r.body, StandardCharsets.UTF_8));
        }
        try {
            synchronized (this) {
                route(r);
            }
        } catch (Refusal e) {
            JsonObject o = new JsonObject();
            o.addProperty("retCode", 0);
            o.addProperty("msg", e.getMessage());
            send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void route(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("audio/line/")) { lineAudio(r); return; }
        if (p.startsWith("audio/review/")) { reviewAudio(r); return; }
        if (p.startsWith("files/")) { file(r); return; }
        if (p.startsWith("img/")) { image(r); return; }
        if (p.startsWith("pages/")) { page(r); return; }
        switch (p) {
            case "user/sendSms": sendCode(r, r.param("phone")); break;
            case "third_party/get_bind_code.do": sendCode(r, r.param("user_phone")); break;
            case "user/loginByPhone": loginByPhone(r); break;
            case "user/wxLogin": wxLogin(r); break;
            case "user/wx/bindPhone": bindPhone(r); break;
            case "user/getuserbyopenid": ok(r, "成功", loginJson(r, auth(r))); break;
            case "user/daka": daka(r); break;
            case "user/updateUserInfo": updateUser(r); break;
            case "slide/getSlideImgList": banners(r); break;
            case "less/getlesslist": courses(r); break;
            case "less/getlessbyno": course(r); break;
            case "less/getitemdialogbyno": dialogs(r); break;
            case "userless/zanUserItem": collect(r); break;
            case "less/getuseritemlist": userItems(r); break;
            case "file/upload":
            case "file/uploadToOss": upload(r); break;
            case "less/subUserLessDialogMp3": submitDialog(r); break;
            case "reviews/getSReviewsList": reviews(r); break;
            case "reviews/getTSRDialogList": reviewDetail(r); break;
            case "teacher/zanTeacherItem": zanTeacher(r); break;
            case "share/getShareContent": shareContent(r); break;
            case "share/addShareLog": addShare(r); break;
            case "sns/oauth2/access_token": wxAccessToken(r); break;
            case "sns/userinfo": wxUserInfo(r); break;
            case "wx/stub/authorize": wxAuthorize(r); break;
            default:
                send(r.ex, 404, "text/plain; charset=utf-8", ("no such path: " + p).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void ok(Req r, String msg, JsonElement data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", 1);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        json(r, o);
    }

    private void json(Req r, JsonObject o) throws IOException {
        send(r.ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The user of the "token: bearer <token>" header; a missing or unknown token is refused. */
    private User auth(Req r) {
        String header = r.ex.getRequestHeaders().getFirst("token");
        User user = header != null && header.startsWith("bearer ") ? tokens.get(header.substring(7).trim()) : null;
        if (user == null) throw new Refusal("失效token，请重新登录");
        return user;
    }

    // ---- sign-in ----

    private void sendCode(Req r, String phone) throws IOException {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Refusal("手机号格式不正确");
        int length = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(random.nextInt(10));
        smsCodes.put(phone, code.toString());
        System.out.println("SMS to " + phone + ": " + code);
        ok(r, "验证码已发送", null);
    }

    private void checkCode(String phone, String code) {
        if (phone == null || code == null || !code.trim().equals(smsCodes.get(phone))) throw new Refusal("验证码错误");
        smsCodes.remove(phone);
    }

    private void loginByPhone(Req r) throws IOException {
        String phone = r.param("phone");
        checkCode(phone, r.param("code"));
        User user = userBy(phone, null);
        if (user == null) {
            user = new User();
            user.openid = "ph_" + randomHex(8);
            user.phone = phone;
            user.nickname = "用户" + phone.substring(phone.length() - 4);
            user.time = now();
            data.users.add(user);
        }
        ok(r, "登录成功", loginJson(r, user, newToken(user)));
    }

    private void wxLogin(Req r) throws IOException {
        User user = userBy(null, r.param("wxOpenId"));
        if (user == null) throw new Refusal("用户不存在");
        ok(r, "登录成功", loginJson(r, user, newToken(user)));
    }

    private void bindPhone(Req r) throws IOException {
        String phone = r.param("phone");
        checkCode(phone, r.param("code"));
        JsonObject wx = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String openId = str(wx, "openId");
        if (openId == null || openId.isEmpty()) throw new Refusal("缺少微信用户信息");
        User bound = userBy(null, openId);
        if (bound != null && !phone.equals(bound.phone)) throw new Refusal("该微信已绑定其他手机号");
        User user = userBy(phone, null);
        if (user == null) {
            user = new User();
            user.openid = openId;
            user.phone = phone;
            user.time = now();
            data.users.add(user);
        }
        user.wxOpenid = openId;
        if (str(wx, "nickName") != null) user.nickname = str(wx, "nickName");
        if (str(wx, "headimgurl") != null) user.headimgurl = str(wx, "headimgurl");
        ok(r, "绑定成功", loginJson(r, user, newToken(user)));
    }

    private User userBy(String phone, String wxOpenid) {
        for (User u : data.users) {
            if (phone != null && phone.equals(u.phone) || wxOpenid != null && wxOpenid.equals(u.wxOpenid)) return u;
        }
        return null;
    }

    private String newToken(User user) {
        String token = randomHex(16);
        tokens.put(token, user);
        return token;
    }

    private JsonObject loginJson(Req r, User user) {
        String token = r.ex.getRequestHeaders().getFirst("token").substring(7).trim();
        return loginJson(r, user, token);
    }

    private JsonObject loginJson(Req r, User u, String token) {
        int beaten = 0;
        for (User other : data.users) if (other.kaNum < u.kaNum) beaten++;
        int reviewNum = 0;
        for (Review rv : data.reviews) if (rv.openid.equals(u.openid)) reviewNum++;
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("openid", u.openid);
        o.addProperty("nickname", u.nickname);
        o.addProperty("headimgurl", r.abs(u.headimgurl));
        o.addProperty("birthday", u.birthday);
        o.addProperty("phone", u.phone);
        o.addProperty("account", u.phone != null ? u.phone : u.openid);
        o.addProperty("works", String.valueOf(worksOf(u, false).size()));
        o.addProperty("collect", String.valueOf(worksOf(u, true).size()));
        o.addProperty("reviewNum", String.valueOf(reviewNum));
        o.addProperty("kaNum", String.valueOf(u.kaNum));
        o.addProperty("kaTime", u.kaTime);
        o.addProperty("jiBaiNum", String.valueOf(beaten));
        o.addProperty("time", u.time);
        return o;
    }

    private void daka(Req r) throws IOException {
        User user = auth(r);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        if (today.equals(user.kaTime)) throw new Refusal("今天已经打过卡了，明天再来吧");
        user.kaNum++;
        user.kaTime = today;
        ok(r, "打卡成功，已累计打卡" + user.kaNum + "天", loginJson(r, user));
    }

    private void updateUser(Req r) throws IOException {
        User user = auth(r);
        JsonObject p = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String nickname = str(p, "nickname"), head = str(p, "headimgurl");
        if (nickname != null && !nickname.trim().isEmpty()) user.nickname = nickname.trim();
        if (head != null && !head.isEmpty()) user.headimgurl = head;
        if (str(p, "birthday") != null) user.birthday = str(p, "birthday");
        ok(r, "修改成功", null);
    }

    // ---- courses ----

    private void banners(Req r) throws IOException {
        int type = r.intParam("type", 1);
        JsonArray list = new JsonArray();
        for (Banner b : data.banners) {
            if (b.type != type) continue;
            JsonObject o = new JsonObject();
            o.addProperty("imgurl", r.abs(b.imgurl));
            o.addProperty("slideurl", r.abs(b.slideurl));
            list.add(o);
        }
        ok(r, "成功", list);
    }

    private void courses(Req r) throws IOException {
        auth(r);
        int pageNum = Math.max(1, r.intParam("pageNum", 1)), pageSize = Math.max(1, r.intParam("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(data.courses.size(), pageNum * pageSize); i++) {
            Course c = data.courses.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("lessNo", c.lessNo);
            o.addProperty("lessTitle", c.lessTitle);
            o.addProperty("lessImg", r.abs(c.lessImg));
            o.addProperty("lessDesc", c.lessDesc);
            o.addProperty("teacherNo", c.teacherNo);
            o.addProperty("level", c.level);
            o.addProperty("readNum", readNum(c));
            o.addProperty("time", c.time);
            o.addProperty("teacher", teacher(c.teacherNo).teacherName);
            list.add(o);
        }
        ok(r, "成功", list);
    }

    private void course(Req r) throws IOException {
        User user = auth(r);
        Course c = course(r.param("lessNo"));
        JsonObject o = new JsonObject();
        o.addProperty("cooperator", c.cooperator);
        o.addProperty("id", String.valueOf(data.courses.indexOf(c) + 1));
        o.addProperty("lessNo", c.lessNo);
        o.addProperty("lessTitle", c.lessTitle);
        o.addProperty("lessImg", r.abs(c.lessImg));
        o.addProperty("lessDesc", c.lessDesc);
        o.addProperty("teacherNo", c.teacherNo);
        o.addProperty("level", String.valueOf(c.level));
        o.addProperty("readNum", String.valueOf(readNum(c)));
        o.addProperty("time", c.time);
        JsonArray items = new JsonArray();
        for (Item item : c.items) {
            Work w = work(user, item, false);
            JsonObject i = new JsonObject();
            i.addProperty("id", item.itemNo);
            i.addProperty("lessNo", c.lessNo);
            i.addProperty("itemNo", item.itemNo);
            i.addProperty("itemTitle", item.itemTitle);
            i.addProperty("itemPic", r.abs(item.itemPic));
            i.addProperty("itemDesc", item.itemDesc);
            i.addProperty("studyed", String.valueOf(w != null && w.submitted));
            i.addProperty("time", c.time);
            items.add(i);
        }
        o.add("lessItems", items);
        ok(r, "成功", o);
    }

    private void dialogs(Req r) throws IOException {
        Item item = item(r.param("lessNo"), r.param("itemNo"));
        JsonArray list = new JsonArray();
        for (Line line : item.dialogs) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(line.id));
            o.addProperty("lessNo", item.course.lessNo);
            o.addProperty("itemNo", item.itemNo);
            o.addProperty("serial", String.valueOf(line.serial));
            o.addProperty("role", line.role);
            o.addProperty("chinese", line.chinese);
            o.addProperty("english", line.english);
            o.addProperty("teacherRecord", r.base + "audio/line/" + line.id + "-1.wav");
            o.addProperty("teacherRecord2", r.base + "audio/line/" + line.id + "-2.wav");
            o.addProperty("time", item.course.time);
            list.add(o);
        }
        ok(r, "成功", list);
    }

    private int readNum(Course c) {
        int n = c.readNum;
        for (Work w : data.works) if (w.submitted && w.lessNo.equals(c.lessNo)) n++;
        return n;
    }

    private Course course(String lessNo) {
        for (Course c : data.courses) if (c.lessNo.equals(lessNo)) return c;
        throw new Refusal("课程不存在");
    }

    private Item item(String lessNo, String itemNo) {
        for (Item item : course(lessNo).items) if (item.itemNo.equals(itemNo)) return item;
        throw new Refusal("课程不存在");
    }

    private Teacher teacher(String teacherNo) {
        for (Teacher t : data.teachers) if (t.teacherNo.equals(teacherNo)) return t;
        throw new Refusal("老师不存在");
    }

    // ---- the user's items: collect, works, submitted dialogues ----

    private Work work(User user, Item item, boolean create) {
        for (Work w : data.works) {
            if (w.openid.equals(user.openid) && w.itemNo.equals(item.itemNo) && w.lessNo.equals(item.course.lessNo)) return w;
        }
        if (!create) return null;
        Work w = new Work();
        w.id = data.works.size() + 1;
        w.openid = user.openid;
        w.lessNo = item.course.lessNo;
        w.itemNo = item.itemNo;
        w.submitted = false;
        w.time = now();
        data.works.add(w);
        return w;
    }

    /** The user's works (submitted), or with collected the items collected (zan 1); newest first. */
    private List<Work> worksOf(User user, boolean collected) {
        List<Work> list = new ArrayList<>();
        for (Work w : data.works) {
            if (w.openid.equals(user.openid) && (collected ? w.zan == 1 : w.submitted)) list.add(w);
        }
        Collections.reverse(list);
        return list;
    }

    private void collect(Req r) throws IOException {
        User user = auth(r);
        work(user, item(r.param("lessNo"), r.param("itemNo")), true).zan = 1;
        ok(r, "收藏成功", null);
    }

    private void userItems(Req r) throws IOException {
        User user = auth(r);
        JsonArray list = new JsonArray();
        for (Work w : worksOf(user, "1".equals(r.param("zan")))) {
            Review rv = review(user, w.lessNo, w.itemNo);
            list.add(itemJson(w.id, w.lessNo, w.itemNo, user, rv != null ? rv.status : 1, w));
        }
        ok(r, "成功", list);
    }

    private JsonObject itemJson(int id, String lessNo, String itemNo, User user, int status, Work w) {
        Item item = item(lessNo, itemNo);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("lessNo", lessNo);
        o.addProperty("itemNo", itemNo);
        o.addProperty("openid", user.openid);
        o.addProperty("status", status);
        o.addProperty("itemTitle", item.itemTitle);
        o.addProperty("itemDesc", item.itemDesc);
        o.addProperty("zan", String.valueOf(w != null ? w.zan : 0));
        o.addProperty("share", "0");
        o.addProperty("reflage", 0);
        o.addProperty("time", w != null ? w.time : null);
        if (w != null && w.records != null) {
            for (JsonElement e : w.records) {
                String serverId = str(e.getAsJsonObject(), "serverId");
                if (serverId != null && !serverId.isEmpty()) {
                    o.addProperty("workUrl", serverId);
                    break;
                }
            }
            o.addProperty("userLessItemDialogs", w.records.toString());
        }
        return o;
    }

    private void upload(Req r) throws IOException {
        auth(r);
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) throw new Refusal("没有收到文件");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find() || !"file".equals(name.group(1))) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String fname = fileName.find()
                    ? new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "upload";
            String path = "files/" + (files.size() + 1) + "/" + fname.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject o = new JsonObject();
            o.addProperty("filePath", r.base + path);
            ok(r, "上传成功", o);
            return;
        }
        throw new Refusal("没有收到文件");
    }

    private void submitDialog(Req r) throws IOException {
        User user = auth(r);
        JsonArray records = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonArray();
        if (records.size() == 0) throw new Refusal("没有可提交的对话");
        JsonObject first = records.get(0).getAsJsonObject();
        Item item = item(str(first, "lessNo"), str(first, "itemNo"));
        int voiced = 0, mine = 0;
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            boolean own = str(rec, "serverId") != null && !str(rec, "serverId").isEmpty();
            if (own) mine++;
            if (own || str(rec, "audioUrl") != null && !str(rec, "audioUrl").isEmpty()) voiced++;
        }
        int score = Math.round(100f * voiced / records.size());
        Work w = work(user, item, true);
        w.submitted = true;
        w.records = records;
        w.cooperator = r.param("cooperator");
        w.time = now();
        String partner = w.cooperator == null || w.cooperator.isEmpty() ? "老师" : w.cooperator;
        JsonObject o = new JsonObject();
        o.addProperty("showWords", String.format(Locale.ROOT, "你和%s完成了《%s》：%d句对话中%d句有录音，你录了%d句，得分%d",
                partner, item.itemTitle, records.size(), voiced, mine, score));
        o.addProperty("totalScore", String.valueOf(score));
        ok(r, "提交成功", o);
    }

    // ---- teachers' reviews ----

    private Review review(User user, String lessNo, String itemNo) {
        for (Review rv : data.reviews) {
            if (rv.openid.equals(user.openid) && rv.lessNo.equals(lessNo) && rv.itemNo.equals(itemNo)) return rv;
        }
        return null;
    }

    private void reviews(Req r) throws IOException {
        User user = auth(r);
        JsonArray list = new JsonArray();
        for (int i = data.reviews.size() - 1; i >= 0; i--) {
            Review rv = data.reviews.get(i);
            if (!rv.openid.equals(user.openid)) continue;
            Work w = null;
            for (Work x : data.works) if (x.openid.equals(user.openid) && x.itemNo.equals(rv.itemNo)) w = x;
            list.add(itemJson(rv.id, rv.lessNo, rv.itemNo, user, rv.status, w));
        }
        ok(r, "成功", list);
    }

    private void reviewDetail(Req r) throws IOException {
        User user = auth(r);
        Review rv = review(user, r.param("lessNo"), r.param("itemNo"));
        if (rv == null) throw new Refusal("老师还没有点评这个作品");
        rv.status = 1;
        Teacher t = teacher(rv.teacherNo);
        JsonObject info = new JsonObject();
        info.addProperty("id", rv.id);
        info.addProperty("lessNo", rv.lessNo);
        info.addProperty("itemNo", rv.itemNo);
        info.addProperty("openid", rv.openid);
        info.addProperty("teacherNo", rv.teacherNo);
        info.addProperty("score", rv.score);
        info.addProperty("status", rv.status);
        info.addProperty("zan", rv.zan);
        info.addProperty("pushStatus", "1");
        info.addProperty("reviewTxt", rv.reviewTxt);
        info.addProperty("reviewWav", rv.voiceSeconds > 0 ? r.base + "audio/review/" + rv.id + ".wav" : null);
        info.addProperty("time", rv.time);
        int hots = 0;
        for (Review x : data.reviews) if (x.teacherNo.equals(t.teacherNo) && x.zan == 1) hots++;
        JsonObject teacher = new JsonObject();
        teacher.addProperty("id", data.teachers.indexOf(t) + 1);
        teacher.addProperty("teacherNo", t.teacherNo);
        teacher.addProperty("teacherName", t.teacherName);
        teacher.addProperty("teacherDesc", t.teacherDesc);
        teacher.addProperty("teacherImg", r.abs(t.teacherImg));
        teacher.addProperty("hots", String.valueOf(hots));
        teacher.addProperty("status", 1);
        JsonObject o = new JsonObject();
        o.add("reviewInfo", info);
        o.add("teachInfo", teacher);
        ok(r, "成功", o);
    }

    private void zanTeacher(Req r) throws IOException {
        User user = auth(r);
        Review rv = review(user, r.param("lessNo"), r.param("itemNo"));
        if (rv == null || !rv.teacherNo.equals(r.param("teacherNo"))) throw new Refusal("点评不存在");
        int zan = r.intParam("zan", 0);
        if (zan != 1 && zan != -1 && zan != 0) throw new Refusal("参数错误");
        rv.zan = zan;
        ok(r, zan == 1 ? "已点赞" : zan == -1 ? "已点踩" : "已取消", null);
    }

    // ---- sharing ----

    private void shareContent(Req r) throws IOException {
        User user = auth(r);
        int works = worksOf(user, false).size(), fewer = 0;
        for (User other : data.users) if (other != user && worksOf(other, false).size() < works) fewer++;
        double defeat = data.users.size() > 1 ? (double) fewer / (data.users.size() - 1) : 0;
        JsonObject o = new JsonObject();
        o.addProperty("url", r.base + "pages/share.html?from=" + user.openid);
        o.addProperty("shareCnt", String.valueOf(user.shares));
        o.addProperty("dialogCnt", String.valueOf(works));
        o.addProperty("defeatPercent", String.format(Locale.ROOT, "%.2f", defeat));
        ok(r, "成功", o);
    }

    private void addShare(Req r) throws IOException {
        auth(r).shares++;
        ok(r, "分享成功", null);
    }

    // ---- WeChat's OAuth server and the WeChat app's auth step ----

    private WxAccount wxAccount(String openid) {
        for (WxAccount a : data.wechatAccounts) if (a.openid.equals(openid)) return a;
        return null;
    }

    private void wxAuthorize(Req r) throws IOException {
        JsonObject o = new JsonObject();
        if (wxAccount(r.param("openid")) == null) {
            o.addProperty("errcode", 40003);
            o.addProperty("errmsg", "invalid openid");
        } else {
            String code = randomHex(12);
            wxCodes.put(code, r.param("openid"));
            o.addProperty("code", code);
        }
        json(r, o);
    }

    private void wxAccessToken(Req r) throws IOException {
        JsonObject o = new JsonObject();
        // The code is removed on its first use, so it works once, but unlike a WeChat code it
        // never expires with time.
        String openid = wxCodes.remove(String.valueOf(r.param("code")));
        // The secret parameter is never read, so any secret or none passes, whereas WeChat refuses
        // a request that lacks the app's matching secret.
        if (r.param("appid") == null || r.param("appid").isEmpty()) {
            o.addProperty("errcode", 41002);
            o.addProperty("errmsg", "appid missing");
        } else if (!"authorization_code".equals(r.param("grant_type"))) {
            o.addProperty("errcode", 40002);
            o.addProperty("errmsg", "invalid grant_type");
        } else if (openid == null) {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
        } else {
            String token = randomHex(16);
            wxAccessTokens.put(token, openid);
            o.addProperty("access_token", token);
            // The token is kept in wxAccessTokens for as long as the process runs, so these 7200
            // seconds are reported but never enforced; WeChat stops accepting the token once they
            // have passed.
            o.addProperty("expires_in", 7200);
            // This refresh token is not stored anywhere, and no path here takes one, so it cannot
            // be exchanged for a new access token the way WeChat allows.
            o.addProperty("refresh_token", randomHex(16));
            o.addProperty("openid", openid);
            o.addProperty("scope", "snsapi_userinfo");
        }
        json(r, o);
    }

    private void wxUserInfo(Req r) throws IOException {
        JsonObject o = new JsonObject();
        String openid = wxAccessTokens.get(String.valueOf(r.param("access_token")));
        WxAccount a = openid != null && openid.equals(r.param("openid")) ? wxAccount(openid) : null;
        if (a == null) {
            o.addProperty("errcode", 40001);
            o.addProperty("errmsg", "invalid credential, access_token is invalid or not latest");
        } else {
            o.addProperty("openid", a.openid);
            o.addProperty("nickname", a.nickname);
            o.addProperty("sex", a.sex);
            o.addProperty("province", a.province);
            o.addProperty("city", a.city);
            o.addProperty("country", a.country);
            o.addProperty("headimgurl", r.abs(a.headimgurl));
        }
        json(r, o);
    }

    // ---- files: uploads, generated audio and pictures, pages ----

    private void file(Req r) throws IOException {
        byte[] bytes = files.get(r.path);
        if (bytes == null) {
            send(r.ex, 404, "text/plain", new byte[0]);
            return;
        }
        String ext = r.path.substring(r.path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : ext.equals("wav") ? "audio/wav"
                : ext.equals("mp3") ? "audio/mpeg" : ext.equals("amr") ? "audio/amr" : ext.equals("m4a") ? "audio/mp4"
                : "application/octet-stream";
        send(r.ex, 200, type, bytes);
    }

    /** audio/line/<id>-<1|2>.wav: a tone as long as the line takes to say; pitch by role and voice. */
    private void lineAudio(Req r) throws IOException {
        Matcher m = Pattern.compile("audio/line/(\\d+)-([12])\\.wav").matcher(r.path);
        int id = m.matches() ? Integer.parseInt(m.group(1)) : 0;
        if (id < 1 || id > lines.size()) {
            send(r.ex, 404, "text/plain", new byte[0]);
            return;
        }
        Line line = lines.get(id - 1);
        double seconds = Math.min(6, Math.max(1, 0.8 + line.english.length() * 0.06));
        boolean teacher = "teacher".equals(line.role);
        double hz = teacher ? ("1".equals(m.group(2)) ? 440 : 494) : ("1".equals(m.group(2)) ? 587 : 659);
        send(r.ex, 200, "audio/wav", wav(seconds, hz));
    }

    /** audio/review/<id>.wav: the teacher's voice review, as long as the review says. */
    private void reviewAudio(Req r) throws IOException {
        Matcher m = Pattern.compile("audio/review/(\\d+)\\.wav").matcher(r.path);
        int id = m.matches() ? Integer.parseInt(m.group(1)) : 0;
        if (id < 1 || id > data.reviews.size() || data.reviews.get(id - 1).voiceSeconds <= 0) {
            send(r.ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(r.ex, 200, "audio/wav", wav(data.reviews.get(id - 1).voiceSeconds, 392));
    }

    /** img/<rrggbb>.png: a one-colour picture. */
    private void image(Req r) throws IOException {
        Matcher m = Pattern.compile("img/([0-9a-fA-F]{6})\\.png").matcher(r.path);
        if (!m.matches()) {
            send(r.ex, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(m.group(1), 16)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(r.ex, 200, "image/png", out.toByteArray());
    }

    private void page(Req r) throws IOException {
        String html = data.pages.get(r.path.substring("pages/".length()));
        if (html == null) {
            send(r.ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(r.ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A 16 kHz mono 16-bit PCM WAV of a sine tone with short fades. */
    private static byte[] wav(double seconds, double hz) {
        int rate = 16000, n = (int) (seconds * rate);
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        int fade = rate / 50;
        for (int i = 0; i < n; i++) {
            double env = Math.min(1, Math.min(i, n - 1 - i) / (double) fade);
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * env * 9000));
        }
        return b.array();
    }

    // ---- helpers ----

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private String randomHex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", random.nextInt(256)));
        return s.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static Map<String, String> decodeForm(String s) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
