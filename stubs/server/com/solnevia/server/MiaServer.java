/*
 * Each accepted socket is served on its own daemon thread: the request head is read up to the
 * blank line, a WebSocket upgrade goes to the java_websocket engine on the same socket, and any
 * other request gets one 200 reply before the socket is closed. answer() and onWsMessage() are
 * synchronized on the server and share the users, the store, the login tokens and the per-user
 * push lists. A request is tried against the named method-and-path cases, then the path patterns,
 * and otherwise falls to generic(). A thrown Fail gives its code in the envelope, any other
 * runtime failure code 1000.
 */
package com.solnevia.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.Handshakedata;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: the HTTP API reached through
 * ServiceHelper.buildUrl("api.…") and the WebSocket of WebSocketUtils, both on one free port of
 * the loopback address (the WebSocket is an upgrade on any path: the base URL with ws:// for
 * http://). Data lives in memory, seeded from /seed.json: "users", "store" (path -> stored
 * object, lists inside) and "alias" (paths that share one stored list). Answers are the envelopes DataBuilder and
 * WebSocketUtils parse: a JSON object with "code" and "message", the fields beside them.
 */
public class MiaServer {

    private static final Pattern ROOM = Pattern.compile("api/class/classroom/(\\d+)");
    private static final Pattern CORP = Pattern.compile("api/account/corporation(\\w+)");
    private static final Pattern MEMBER = Pattern.compile("api/corporation/member/(\\d+)");
    private static final Pattern DETAILS = Pattern.compile("api/class/question/(\\d+)/details");
    private static final Pattern PAGES = Pattern.compile("api/homework/(\\d+)/page");
    private static final Pattern QUESTION = Pattern.compile("api/classroom/question/\\d+");
    private static final Pattern ANSWER = Pattern.compile("api/classroom/answer/(\\d+)");
    private static final Pattern PERSON = Pattern.compile("api/account/(teacher|student)/(\\d+)");
    private static final Pattern MESSAGE_VIEW = Pattern.compile("api/class/message/(\\d+)/view");
    private static final Pattern SCHEDULE = Pattern.compile("api/schedule/\\d+");
    private static final Pattern QUESTION_IMAGE = Pattern.compile("api/classroom/question/(\\d+)/image");
    /** server-side fields of a user that no answer shows */
    private static final String[] HIDDEN = {"password", "sms_code", "secret"};
    /** fields a PUT of the profile may not change */
    private static final List<String> OWN = Arrays.asList("user_id", "token", "phone", "region",
            "has_password", "is_paid", "corp_id", "corp_name", "password", "sms_code", "secret", "corp_ids", "like_ids");
    private static final List<String> OWN_TEACHER = Arrays.asList("user_id", "teacher_id", "corp_id",
            "corp_role", "corp_name", "corp_audit_status", "teacher_audit_status", "classroom_id");
    private static final List<String> NO_FILTER = Arrays.asList("page", "limit", "ts", "version", "search");

    private static final Gson GSON = new Gson();
    /** the web pages under h5/ (reports, answers): the page's one call to the app is closing it */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>米亚自习室</p>"
            + "<button onclick=\"WebViewJavascriptBridge.callHandler('JSCallNative',{action:'close'})\">关闭</button></body></html>";

    private final JsonArray users;
    private final JsonObject store;
    private final JsonObject alias;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, List<JsonObject>> pushes = new HashMap<>();
    /** file_id -> file_url of the places handed out for uploads */
    private final Map<Long, String> files = new HashMap<>();
    private final Map<WebSocket, Long> sessions = new ConcurrentHashMap<>();
    private final Set<Socket> sockets = Collections.newSetFromMap(new ConcurrentHashMap<Socket, Boolean>());
    private final Random random = new Random();
    private long nextId = 10000;
    private ServerSocket serverSocket;
    private String baseUrl;

    public MiaServer() {
        this(MiaServer.class.getResourceAsStream("/seed.json"));
    }

    public MiaServer(InputStream seed) {
        JsonObject db = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        users = db.getAsJsonArray("users");
        store = db.getAsJsonObject("store");
        alias = db.has("alias") ? db.getAsJsonObject("alias") : new JsonObject();
        for (JsonElement u : users) {
            JsonObject user = u.getAsJsonObject();
            if (user.has("password")) {
                user.addProperty("password", md5(user.get("password").getAsString()));
            }
        }
    }

    /** Starts on a free port of the loopback address; returns the base URL for "mia.server". */
    public synchronized String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        serverSocket = new ServerSocket(0, 50, loopback);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + serverSocket.getLocalPort() + "/";
        daemon(this::acceptLoop);
        return baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() throws IOException {
        if (serverSocket != null) serverSocket.close();
        for (Socket socket : sockets) socket.close();
    }

    public static void main(String[] args) throws Exception {
        System.out.println(new MiaServer().start());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                sockets.add(socket);
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run, "mia-server");
        thread.setDaemon(true);
        thread.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                head.write(c);
                byte[] b = head.toByteArray();
                int n = b.length;
                if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                    break;
                }
            }
            String[] lines = head.toString("UTF-8").split("\r\n");
            String[] request = lines[0].split(" ");
            if (request.length < 2) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
                }
            }
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                webSocket(socket, in, head.toByteArray());
                return;
            }
            int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n < 0) break;
                read += n;
            }
            boolean page = request[1].startsWith("/h5/");
            // 存下的地址以 ${server} 代表本服务的地址
            byte[] out = (page ? PAGE : answer(request[0], request[1], headers.get("token"), new String(body, StandardCharsets.UTF_8))
                    .toString().replace("${server}", baseUrl)).getBytes(StandardCharsets.UTF_8);
            OutputStream os = socket.getOutputStream();
            os.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (page ? "text/html" : "application/json") + "; charset=utf-8\r\nContent-Length: "
                    + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (IOException e) {
            // the client went away
        } finally {
            sockets.remove(socket);
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }
    }

    synchronized JsonObject answer(String method, String target, String token, String bodyText) {
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+|/+$", "");
        JsonObject p = new JsonObject();
        try {
            JsonElement body = JsonParser.parseString(bodyText);
            if (body.isJsonObject()) p = body.getAsJsonObject();
        } catch (RuntimeException notJson) {
            // a multipart upload or an empty body
        }
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].isEmpty()) continue;
                try {
                    p.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (IOException ignore) {
                }
            }
        }
        Long uid = token == null ? null : tokens.get(token);
        JsonObject me = uid == null ? null : userById(uid);
        JsonObject result;
        try {
            result = route(method.toUpperCase(), path, p, me).deepCopy();
        } catch (RuntimeException e) {
            int code = e instanceof Fail ? ((Fail) e).code : 1000;
            result = obj("code", code, "message", "error " + code);
        }
        if (!result.has("code")) {
            result.addProperty("code", 0);
            result.addProperty("message", "success");
        }
        return result;
    }

    private JsonObject route(String m, String path, JsonObject p, JsonObject me) {
        switch (m + " " + path) {
            case "GET api/account/sms_code":
                return sms(p);
            case "POST api/account/pauth/validate":
                checkCode(str(p, "phone"), str(p, "code"));
                return new JsonObject();
            case "POST api/account/login":
                return login(p);
            case "POST api/account/register":
                return register(p);
            case "POST api/account/wechat":
                return wechatLogin(p);
            case "GET api/profile":
                return view(need(me));
            case "GET api/account/tim/logininfo":
                // 即时通信的登录信息: IM 替身只认非空的 app id 和签名
                return obj("sdk_app_id", "1400000000", "account_type", "0", "user_id", str(need(me), "user_id"),
                        "user_sig", md5("tim/" + str(me, "user_id")));
            case "PUT api/profile":
                merge(need(me), p, OWN);
                fixUp(me);
                return view(me);
            case "PUT api/account/user":
                return initUser(need(me), p);
            case "PUT api/account/password":
                return setPassword(p);
            case "PUT api/account/phone":
                return setPhone(need(me), p);
            case "POST api/account/del":
                return delUser(need(me), p);
            case "PUT api/account/pushtoken":
                if ("valid".equals(str(p, "type"))) need(me).addProperty("push_token", str(p, "token"));
                else need(me).remove("push_token");
                return new JsonObject();
            case "POST api/account/wechat/bind":
                String union = need(str(p, "access_token").isEmpty() ? null : str(p, "access_token"), 1002);
                for (JsonElement u : users) {
                    if (str(u.getAsJsonObject(), "wechat_union_id").equals(union)) throw new Fail(3015);
                }
                need(me).addProperty("wechat_union_id", union);
                return view(me);
            case "PUT api/account/wechat/unbind":
                need(me).remove("wechat_union_id");
                me.remove("wechat_nick");
                return view(me);
            case "GET api/class/study": {
                // 教室里一个学生的学习情况: 教室成员的记录加上账户的年级
                JsonObject room = need(find(list("api/class/classroom"), num(p, "classroom_id")), 2000);
                for (JsonElement e : room.has("member_list") ? room.getAsJsonArray("member_list") : new JsonArray()) {
                    if (num(e.getAsJsonObject(), "user_id") != num(p, "user_id")) continue;
                    JsonObject stu = e.getAsJsonObject().deepCopy();
                    JsonObject user = need(userById(num(p, "user_id")), 2000);
                    if (user.has("student_info")) stu.add("grade", user.getAsJsonObject("student_info").get("grade"));
                    return stu;
                }
                throw new Fail(2000);
            }
            case "GET api/classroom/homework": {
                // 一次辅导课（record_id）教室里的作业，record_id 为 0 时是我批改的作业；每项带着学生
                long roomId = -1;
                for (JsonElement e : list("api/class/schedule/mine")) {
                    if (num(p, "record_id") > 0 && num(e.getAsJsonObject(), "record_id") == num(p, "record_id")) {
                        roomId = num(e.getAsJsonObject(), "classroom_id");
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : list("api/class/homework")) {
                    JsonObject hw = e.getAsJsonObject();
                    boolean mine = hw.has("teacher") && num(hw.getAsJsonObject("teacher"), "user_id") == num(need(me), "user_id");
                    JsonObject user = userById(num(hw, "user_id"));
                    if ((num(p, "record_id") > 0 ? num(hw, "classroom_id") != roomId : !mine) || user == null) continue;
                    JsonObject row = obj("user_id", num(user, "user_id"), "nick", str(user, "nick"), "gender", num(user, "gender"),
                            "avatar_url", str(user, "avatar_url"), "homework", hw);
                    row.add("student", user.has("student_info") ? user.get("student_info") : new JsonObject());
                    list.add(row);
                }
                return wrap("homework_list", list, p);
            }
            case "GET api/account/employee":
            case "GET api/classroom/teacher": {
                // 机构里的老师（除去 except；指定批改老师时除去自己），按昵称搜索
                boolean pick = path.endsWith("teacher");
                if (pick) p.addProperty("except", num(need(me), "user_id"));
                JsonArray list = new JsonArray();
                for (JsonElement u : users) {
                    JsonObject t = u.getAsJsonObject().getAsJsonObject("teacher_info");
                    if (t == null || num(t, "corp_id") != num(p, "corp_id") || num(p, "corp_id") == 0
                            || num(t, "user_id") == num(p, "except") || !str(u.getAsJsonObject(), "nick").contains(str(p, "search"))) continue;
                    JsonObject row = t.deepCopy();
                    for (String k : new String[]{"nick", "phone", "region", "gender", "avatar_url"}) row.add(k, u.getAsJsonObject().get(k));
                    list.add(row);
                }
                return wrap(pick ? "teacher_list" : "employee_list", list, p);
            }
            case "POST api/class/other":
                // 作业转给另一位老师：待那位老师接单 (dispatch_type 2)
                for (JsonElement e : list("api/class/consultation")) {
                    JsonObject hw = e.getAsJsonObject().getAsJsonObject("homework");
                    if (hw == null || num(hw, "id") != num(p, "target_id")) continue;
                    hw.addProperty("dispatch_type", 2);
                    hw.add("transfer_user", brief(need(userById(num(p, "teacher_id")), 3000)));
                }
                return new JsonObject();
            case "GET api/class/study_goal":
                // 教室里学生的学习目标，带着他在这次辅导（教室的 record）中交的作业
                for (JsonElement r : list("api/class/classroom")) {
                    JsonObject room = r.getAsJsonObject();
                    for (JsonElement e : room.has("member_list") ? room.getAsJsonArray("member_list") : new JsonArray()) {
                        JsonObject goal = e.getAsJsonObject().getAsJsonObject("study_goal");
                        if (goal == null || num(goal, "id") != num(p, "study_goal_id")) continue;
                        JsonArray works = new JsonArray();
                        for (JsonElement c : list("api/class/consultation")) {
                            JsonObject row = c.getAsJsonObject();
                            if (row.has("homework") && num(row, "record_id") == num(room.getAsJsonObject("record"), "record_id")
                                    && num(row.getAsJsonObject("student"), "user_id") == num(e.getAsJsonObject(), "user_id")) works.add(row.get("homework"));
                        }
                        JsonObject out = goal.deepCopy();
                        out.add("homework_list", works);
                        return out;
                    }
                }
                throw new Fail(2000);
            case "GET api/classroom/exercise": {
                // 一次辅导课的练习，每项带上学生交的答案
                JsonObject out = generic(m, path, p, me).deepCopy();
                for (JsonElement e : out.has("exercise_list") ? out.getAsJsonArray("exercise_list") : new JsonArray()) {
                    JsonArray answers = new JsonArray();
                    for (JsonElement a : list("api/classroom/answer")) {
                        if (num(a.getAsJsonObject(), "exercise_id") == num(e.getAsJsonObject(), "id")) answers.add(withStudent(a.getAsJsonObject()));
                    }
                    e.getAsJsonObject().add("answer_list", answers);
                }
                return out;
            }
            case "POST api/classroom/exercise": {
                // 老师发的随堂练习，记在教室当前的辅导记录下
                JsonObject room = need(find(list("api/class/classroom"), num(p, "classroom_id")), 2000);
                JsonObject exercise = obj("id", ++nextId, "title", str(p, "title"),
                        "release_time", now(), "image_file_list", withUrls(p.getAsJsonArray("image_file_list")));
                JsonObject row = exercise.deepCopy();
                merge(row, obj("record_id", recordOf(room), "review_count", 0, "unreview_count", 0, "exercise", exercise), Collections.<String>emptyList());
                list("api/classroom/exercise").add(row);
                return row;
            }
            case "GET api/classroom/answer": {
                // 学生在一次辅导课里的练习，各带着他交的答案
                JsonArray tasks = new JsonArray();
                for (JsonElement e : list("api/classroom/exercise")) {
                    JsonObject row = e.getAsJsonObject();
                    if (num(row, "record_id") != num(p, "record_id")) continue;
                    JsonObject task = obj("exercise", row.get("exercise"), "review_count", num(row, "review_count"), "unreview_count", num(row, "unreview_count"));
                    for (JsonElement a : list("api/classroom/answer")) {
                        if (num(a.getAsJsonObject(), "exercise_id") == num(row, "id") && matches(a.getAsJsonObject(), new JsonObject(), need(me))) task.add("answer", a);
                    }
                    tasks.add(task);
                }
                return obj("answer_list", tasks);
            }
            case "POST api/class/message": {
                // 辅导班里的语音留言：记在教室当前的辅导记录下，推给收听的一方
                JsonObject msg = p.deepCopy();
                merge(msg, obj("id", ++nextId, "sender", brief(need(me)), "is_viewed", false,
                        "record_id", recordOf(need(find(list("api/class/classroom"), num(p, "classroom_id")), 2000)),
                        "create_time", now()), Collections.<String>emptyList());
                list("api/class/message").add(msg);
                push(num(p, "receiver_id"), "classroom.message.new", msg.deepCopy());
                return msg;
            }
            case "POST api/class/notice": {
                // 课上发布的公告：推给教室里发布者以外的人
                JsonObject notice = generic(m, path, p, me);
                JsonObject room = need(find(list("api/class/classroom"), num(p, "classroom_id")), 2000);
                JsonArray members = room.getAsJsonArray("student_ids").deepCopy();
                members.add(num(room.getAsJsonObject("teacher"), "user_id"));
                long sender = num(need(me), "user_id");
                for (JsonElement id : members) {
                    if (id.getAsLong() != sender) push(id.getAsLong(), "classroom.notice.new", notice.deepCopy());
                }
                return notice;
            }
            case "GET api/class/notice": {
                // 一次辅导课最新的公告，没有时为空
                JsonObject newest = new JsonObject();
                for (JsonElement e : list("api/class/notice")) {
                    if (num(e.getAsJsonObject(), "record_id") == num(p, "record_id")) newest = e.getAsJsonObject();
                }
                return newest;
            }
            case "GET api/classroom/question/teacher": {
                // 教室里答疑的老师
                JsonObject room = need(find(list("api/class/classroom"), num(p, "classroom_id")), 2000);
                JsonArray teachers = new JsonArray();
                for (JsonElement t : room.getAsJsonArray("teacher_list")) {
                    JsonObject row = t.getAsJsonObject().deepCopy();
                    row.addProperty("classroom_id", num(room, "id"));
                    teachers.add(row);
                }
                return wrap("teacher_list", teachers, p);
            }
            case "GET api/stu/company": {
                JsonArray list = new JsonArray();
                JsonArray corps = need(me).getAsJsonArray("corp_ids");
                for (JsonElement c : list("api/company")) {
                    if (has(corps, num(c.getAsJsonObject(), "id"))) list.add(c);
                }
                return wrap("corporation_list", list, p);
            }
            case "POST api/compan/join":
                return joinCompany(need(me), p);
            case "GET api/stu/classroom": {
                JsonArray list = new JsonArray();
                long uid = num(need(me), "user_id");
                for (JsonElement r : list("api/class/classroom")) {
                    if (has(r.getAsJsonObject().getAsJsonArray("student_ids"), uid)) list.add(r);
                }
                return wrap("classroom_list", list, p);
            }
            case "GET api/class/classroom": {
                JsonArray list = new JsonArray();
                for (JsonElement r : list("api/class/classroom")) {
                    if (num(p, "cid") == 0 || num(r.getAsJsonObject(), "corp_id") == num(p, "cid")) list.add(r);
                }
                return wrap("room_list", list, p);
            }
            case "POST api/class/classroom":
                return saveRoom(need(me), new JsonObject(), p);
            case "GET api/class/mine":
                need(me);
                for (JsonElement r : list("api/class/classroom")) {
                    if (num(r.getAsJsonObject().getAsJsonObject("teacher"), "user_id") == num(me, "user_id")) {
                        return r.getAsJsonObject();
                    }
                }
                throw new Fail(2000);
            case "GET api/account/corporation/verifycode": {
                JsonObject corp = need(find(list("api/company"), num(p, "corp_id")), 4002);
                if (num(teacher(need(me)), "corp_id") != num(corp, "id")) throw new Fail(3021);
                if ("true".equals(str(p, "is_refresh"))) {
                    corp.addProperty("verify_code", Long.toString(100000 + random.nextInt(900000), 36).toUpperCase());
                }
                return obj("verify_code", str(corp, "verify_code"));
            }
            case "PUT api/company": {
                JsonObject corp = need(find(list("api/company"), num(p, "corp_id")), 4002);
                if (p.has("corp_name")) corp.addProperty("name", str(p, "corp_name"));
                if (p.has("short_name")) corp.addProperty("short_name", str(p, "short_name"));
                return corp;
            }
            case "POST api/account/password/post/application":
                return createCorp(need(me), p);
            case "POST api/account/corporation/teacher/application":
                return applyCorp(need(me), p);
            case "PUT api/account/corporation/teacher/application":
                teacher(need(me)).addProperty("teacher_audit_status", 0);
                return new JsonObject();
            case "GET api/corporation/teacher": {
                JsonArray list = new JsonArray();
                for (JsonElement u : users) {
                    JsonObject t = u.getAsJsonObject();
                    if (num(t, "role") == 2 && num(teacher(t), "corp_id") == num(p, "corp_id")) list.add(brief(t));
                }
                return wrap("teacher_list", list, p);
            }
            case "POST api/account/teacher/like":
            case "POST api/account/teacher/unlike": {
                JsonArray likes = need(me).has("like_ids") ? me.getAsJsonArray("like_ids") : new JsonArray();
                me.add("like_ids", likes);
                likes.remove(new JsonPrimitive(num(p, "teacher_id")));
                if (path.endsWith("/like")) likes.add(num(p, "teacher_id"));
                return new JsonObject();
            }
            case "GET api/account/teacher/like":
            case "GET api/account/teacher/student/liked": {
                boolean mine = path.endsWith("/like");
                need(me);
                JsonArray list = new JsonArray();
                for (JsonElement u : users) {
                    JsonObject o = u.getAsJsonObject();
                    if (mine ? has(me.getAsJsonArray("like_ids"), num(o, "user_id"))
                            : has(o.getAsJsonArray("like_ids"), num(me, "user_id"))) list.add(brief(o));
                }
                return wrap(mine ? "teacher_list" : "student_list", list, p);
            }
            case "GET api/homework/calendar":
            case "GET api/homework/mine":
                return homeworkDays(need(me), p, path.endsWith("mine"));
            case "GET api/class/question/test/stat":
                return testStat(need(find(list("api/question/test"), num(p, "test_id")), 2000));
            case "GET api/class/board/vectorlist": {
                // 一块白板在 [start, end) 毫秒内的矢量, ts 为秒
                JsonArray vectors = new JsonArray();
                for (JsonElement e : list("api/class/board/vectorlist")) {
                    JsonObject v = e.getAsJsonObject();
                    double ts = v.get("ts").getAsDouble() * 1000;
                    if (str(v, "room_code").equals(str(p, "room_code")) && num(v, "board_id") == num(p, "board_id")
                            && ts >= num(p, "start") && ts < num(p, "end")) vectors.add(v);
                }
                return obj("vector_list", vectors);
            }
            case "POST api/account/file": {
                // 云存储的临时上传凭证：存储替身把文件按 bucket 与 key 存在本机
                long id = ++nextId, now = System.currentTimeMillis() / 1000;
                String key = "upload/" + num(need(me), "user_id") + "/" + id + "." + str(p, "ext");
                return obj("file_id", id, "bucket", "mia", "region", "local", "key", key, "file_url", baseUrl + key,
                        "tmp_secret_id", "id" + id, "tmp_secret_key", "key" + id, "token", "t" + id,
                        "start_time", now, "expired_time", now + 1800);
            }
            case "POST api/account/ramupload":
                return ramupload(need(me), p);
            case "POST api/book/page/search":
                return bookPage(p);
            case "POST api/book/homework":
                return bookHomework(need(me), p);
            case "POST api/book/question/wrong":
                return bookWrong(need(me), p);
            case "GET api/student/subjects":
                return wrongSubjects(need(me));
            case "GET api/student/question":
                return wrongQuestions(need(me), p);
            case "GET api/class/questionorder/message": {
                // 新的在前，App 倒过来显示
                JsonArray msgs = new JsonArray();
                JsonArray all = list("api/class/questionorder/message");
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (num(all.get(i).getAsJsonObject(), "questionorder_id") == num(p, "questionorder_id")) msgs.add(all.get(i));
                }
                return wrap("msg_list", msgs, p);
            }
            case "PUT api/class/questionorder/cancel":
            case "PUT api/class/questionorder/close":
            case "PUT api/class/questionorder/reopen": {
                JsonObject order = need(find(list("api/class/questionorder"), num(p, "question_order_id")), 2000);
                // 0 寻找导师中, 1 进行中, 2 导师已结束待确认, 3 已完成, 5 已取消
                order.addProperty("status", path.endsWith("reopen") ? 1 : path.endsWith("cancel") ? 5
                        : num(need(me), "role") == 2 ? 2 : 3);
                return order;
            }
            case "POST api/class/questionorder/feedback":
                need(find(list("api/class/questionorder"), num(p, "questionorder_id")), 2000).addProperty("has_feedback", true);
                return generic(m, path, p, me);
            case "POST api/classroom/question": {
                // 老师框出的题：年级与科目按表给出，答案页在本服务
                JsonObject q = generic(m, path, p, me);
                if (p.has("img_file_list")) q.add("img_file_list", withUrls(p.getAsJsonArray("img_file_list")));
                if (p.has("grade") && p.get("grade").isJsonPrimitive()) q.add("grade", find(list("api/account/grade"), num(p, "grade")));
                for (JsonElement c : list("api/account/course")) {
                    if (str(c.getAsJsonObject(), "name").equals(str(p, "subject"))) q.add("course", c);
                }
                q.addProperty("answer_url", "${server}h5/answer/" + num(q, "id"));
                q.addProperty("is_similar_added", false);
                return q;
            }
            case "GET api/class/question/similar": {
                // 举一反三：题库中同科目的题
                JsonObject q = need(find(list("api/classroom/question"), num(p, "question_id")), 2000);
                JsonArray bank = new JsonArray();
                for (JsonElement e : list("api/class/question")) {
                    if (str(e.getAsJsonObject(), "subject").equals(str(q.getAsJsonObject("course"), "name"))) bank.add(e);
                }
                return obj("question_bank_list", bank);
            }
            case "PUT api/class/page/review":
            case "PUT api/class/page/reset":
                return reviewPage(p, path.endsWith("review"));
            case "PUT api/class/homework/review":
            case "PUT api/homework/comment":
                return reviewHomework(need(me), p, path.endsWith("comment"));
            case "GET api/homework/report": {
                // 作业报告：学生评价过之后带 comment_id
                JsonObject report = null;
                for (JsonElement e : list("api/class/homework")) {
                    if (str(e.getAsJsonObject(), "share_key").equals(str(p, "share_key"))) report = e.getAsJsonObject();
                }
                return obj("homework_report", need(report, 2000).deepCopy());
            }
            case "POST api/classroom/comment": {
                // 学生评价作业报告 (type 1)：作业记下这条评价
                JsonObject hw = num(p, "type") == 1 ? find(list("api/class/homework"), num(p, "target_id")) : null;
                JsonObject comment = generic(m, path, p, me);
                if (hw != null) hw.addProperty("comment_id", ++nextId);
                return comment;
            }
            case "GET api/homework/preview":
                for (JsonElement e : list("api/class/homework")) {
                    JsonObject hw = e.getAsJsonObject();
                    if (num(hw, "review_status") == 3 && num(hw.getAsJsonObject("teacher"), "user_id") == num(need(me), "user_id")) {
                        JsonObject pre = hw.deepCopy();
                        pre.add("student_info", brief(need(userById(num(hw, "user_id")), 3000)));
                        return pre;
                    }
                }
                return new JsonObject();
            case "PUT api/account/user/coupon":
                for (JsonElement c : list("api/account/coupon/notice")) {
                    if (has(p.getAsJsonArray("ids"), num(c.getAsJsonObject(), "coupon_id"))) {
                        // -1 已领取, 1 已查看
                        c.getAsJsonObject().addProperty("status", "get".equals(str(p, "action")) ? -1 : 1);
                    }
                }
                return new JsonObject();
        }
        Matcher room = ROOM.matcher(path);
        if (room.matches() && !m.equals("DELETE")) {
            JsonObject r = need(find(list("api/class/classroom"), Long.parseLong(room.group(1))), 2000);
            return m.equals("GET") ? r : saveRoom(need(me), r, p);
        }
        Matcher corp = CORP.matcher(path);
        if (corp.matches()) {
            // 机构邀请码 (verify_code) 或机构 id
            for (JsonElement c : list("api/company")) {
                JsonObject o = c.getAsJsonObject();
                if (str(o, "verify_code").equalsIgnoreCase(corp.group(1)) || str(o, "id").equals(corp.group(1))) return o;
            }
            throw new Fail(4002);
        }
        Matcher member = MEMBER.matcher(path);
        if (member.matches() && m.equals("POST")) {
            return review(need(me), Long.parseLong(member.group(1)), p);
        }
        Matcher details = DETAILS.matcher(path);
        if (details.matches() && m.equals("GET")) {
            long id = Long.parseLong(details.group(1));
            JsonObject q = find(list("api/class/question"), id);
            if (q == null) q = find(list("api/student/question"), id);
            if (q == null) q = find(list("api/classroom/question"), id);
            return need(q != null ? q : find(list("api/classroom/wrong_question"), id), 2000);
        }
        Matcher answer = ANSWER.matcher(path);
        if (answer.matches() && m.equals("GET")) {
            return withStudent(need(find(list("api/classroom/answer"), Long.parseLong(answer.group(1))), 2000));
        }
        if (QUESTION.matcher(path).matches() && m.equals("PUT") && p.has("course_id")) {
            // 补充科目: 题的科目随 course_id
            p.add("course", find(list("api/account/course"), num(p, "course_id")));
        }
        if (QUESTION.matcher(path).matches() && m.equals("PUT") && p.has("knowledges")) {
            // 知识点存为 {content, knowledge_id}
            JsonArray knows = new JsonArray();
            JsonArray ids = p.has("knowledge_id_list") ? p.getAsJsonArray("knowledge_id_list") : new JsonArray();
            for (int i = 0; i < p.getAsJsonArray("knowledges").size(); i++) {
                knows.add(obj("content", p.getAsJsonArray("knowledges").get(i), "knowledge_id", i < ids.size() ? ids.get(i) : null));
            }
            p.add("knowledges", knows);
            return generic(m, path, p, me);
        }
        Matcher view = MESSAGE_VIEW.matcher(path);
        if (view.matches() && m.equals("PUT")) {
            need(find(list("api/class/message"), Long.parseLong(view.group(1))), 2000).addProperty("is_viewed", true);
            return new JsonObject();
        }
        if (SCHEDULE.matcher(path).matches() && m.equals("GET")) {
            // 排课带着它的辅导老师
            JsonObject schedule = generic(m, path, p, me).deepCopy();
            JsonArray teachers = new JsonArray();
            for (JsonElement id : schedule.has("consult_teacher_id_list") ? schedule.getAsJsonArray("consult_teacher_id_list") : new JsonArray()) {
                teachers.add(brief(need(userById(id.getAsLong()), 3000)));
            }
            schedule.add("consult_teacher_list", teachers);
            return schedule;
        }
        Matcher image = QUESTION_IMAGE.matcher(path);
        if (image.matches() && m.equals("POST")) {
            // 学生为题再拍的图
            JsonObject q = need(find(list("api/classroom/question"), Long.parseLong(image.group(1))), 2000);
            if (!q.has("img_file_list")) q.add("img_file_list", new JsonArray());
            q.getAsJsonArray("img_file_list").addAll(withUrls(p.getAsJsonArray("img_file_list")));
            return q;
        }
        Matcher pages = PAGES.matcher(path);
        if (pages.matches() && m.equals("GET")) {
            JsonObject hw = need(find(list("api/class/homework"), Long.parseLong(pages.group(1))), 2000);
            return obj("homework_page_list", hw.has("homework_page_list") ? hw.get("homework_page_list") : new JsonArray(),
                    "wrong_question_count", wrongOf(hw).size());
        }
        Matcher person = PERSON.matcher(path);
        if (person.matches() && m.equals("GET")) {
            JsonObject v = view(need(userById(Long.parseLong(person.group(2))), 3000));
            // 别人看到的资料: 年级和城市放在顶层
            if (v.has("student_info")) v.add("grade", v.getAsJsonObject("student_info").get("grade"));
            v.add("city", obj("id", num(v, "city_code"), "name", str(v, "city_name")));
            return v;
        }
        return generic(m, path, p, me);
    }

    // ---------------------------------------------------------------- account

    private JsonObject sms(JsonObject p) {
        String phone = str(p, "phone");
        long type = num(p, "type");
        JsonObject user = userByPhone(phone);
        // 0 注册/新手机号, 1 登录, 2 验证身份/密码, 7 注销
        if (user == null && (type == 1 || type == 2 || type == 7)) throw new Fail(3007);
        if (user != null && type == 0) throw new Fail(3004);
        String code = user != null && user.has("sms_code") ? str(user, "sms_code") : String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        return obj("scode", code);
    }

    private void checkCode(String phone, String code) {
        JsonObject user = userByPhone(phone);
        String expected = smsCodes.containsKey(phone) ? smsCodes.get(phone) : user == null ? null : str(user, "sms_code");
        if (code.isEmpty() || !code.equals(expected)) throw new Fail(3002);
    }

    private JsonObject login(JsonObject p) {
        if (!str(p, "access_token").isEmpty()) {
            return wechatLogin(p);
        }
        JsonObject user = userByPhone(str(p, "phone"));
        if (p.has("password")) {
            need(user, 3000);
            if (!str(p, "password").equalsIgnoreCase(str(user, "password"))) throw new Fail(3001);
        } else {
            need(user, 3007);
            checkCode(str(p, "phone"), str(p, "code"));
        }
        return session(user);
    }

    private JsonObject register(JsonObject p) {
        String phone = str(p, "phone");
        if (userByPhone(phone) != null) throw new Fail(3004);
        checkCode(phone, str(p, "code"));
        JsonObject user = obj("user_id", ++nextId, "phone", phone, "region", p.has("region") ? str(p, "region") : "86",
                "role", 0, "nick", str(p, "name"), "corp_ids", new JsonArray());
        if (!str(p, "password").isEmpty()) user.addProperty("password", md5(str(p, "password")));
        if (!str(p, "access_token").isEmpty()) user.addProperty("wechat_union_id", str(p, "access_token"));
        users.add(user);
        return session(user);
    }

    /** 没有绑定手机号的微信 -> 3000，App 打开绑定手机号 */
    private JsonObject wechatLogin(JsonObject p) {
        for (JsonElement u : users) {
            String union = str(u.getAsJsonObject(), "wechat_union_id");
            if (!union.isEmpty() && (union.equals(str(p, "union_id")) || union.equals(str(p, "access_token")))) {
                return session(u.getAsJsonObject());
            }
        }
        throw new Fail(3000);
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, num(user, "user_id"));
        JsonObject result = view(user);
        result.addProperty("token", token);
        return result;
    }

    private JsonObject initUser(JsonObject me, JsonObject p) {
        long role = num(p, "role");
        me.addProperty("role", role);
        if (p.has("nick")) me.addProperty("nick", str(p, "nick"));
        if (p.has("gender")) me.addProperty("gender", num(p, "gender"));
        if (p.has("city_id")) me.addProperty("city_code", num(p, "city_id"));
        if (p.has("picture_id")) me.addProperty("avatar_file_id", num(p, "picture_id"));
        fixUp(me);
        if (role == 1) {
            JsonObject info = me.has("student_info") ? me.getAsJsonObject("student_info") : new JsonObject();
            me.add("student_info", info);
            JsonObject grade = find(list("api/account/grade"), num(p, "grade"));
            info.add("grade", grade == null ? null : grade.deepCopy());
            if (p.has("parent_role")) info.addProperty("parent_role", num(p, "parent_role"));
            if (p.has("parent_phone")) info.addProperty("parent_phone", str(p, "parent_phone"));
        } else if (role == 2) {
            JsonObject info = teacher(me);
            info.addProperty("years", num(p, "years"));
            info.addProperty("desc", str(p, "desc"));
            info.add("grade_list", pick(list("api/account/grade"), p.getAsJsonArray("grade_list")));
            info.add("course_list", pick(list("api/account/course"), p.getAsJsonArray("course_list")));
        }
        return view(me);
    }

    private JsonObject setPassword(JsonObject p) {
        JsonObject user = need(userByPhone(str(p, "phone")), 3007);
        checkCode(str(p, "phone"), str(p, "code"));
        user.addProperty("password", str(p, "password").toLowerCase());
        return new JsonObject();
    }

    /** step 1 验证原手机号，得到 secret；step 2 用 secret 与新手机号的验证码换号 */
    private JsonObject setPhone(JsonObject me, JsonObject p) {
        String phone = str(p, "phone");
        if (num(p, "step") == 1) {
            if (!phone.equals(str(me, "phone"))) throw new Fail(1002);
            checkCode(phone, str(p, "code"));
            me.addProperty("secret", UUID.randomUUID().toString());
            return obj("secret", str(me, "secret"));
        }
        if (str(me, "secret").isEmpty() || !str(me, "secret").equals(str(p, "secret"))) throw new Fail(1002);
        if (userByPhone(phone) != null) throw new Fail(3004);
        checkCode(phone, str(p, "code"));
        me.addProperty("phone", phone);
        me.remove("secret");
        return view(me);
    }

    private JsonObject delUser(JsonObject me, JsonObject p) {
        if (!str(p, "phone").equals(str(me, "phone"))) throw new Fail(1002);
        checkCode(str(p, "phone"), str(p, "code"));
        if (num(teacher(me), "corp_role") == 1) throw new Fail(3055);
        users.remove(me);
        tokens.values().removeAll(Collections.singleton(num(me, "user_id")));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- companies and rooms

    private JsonObject joinCompany(JsonObject me, JsonObject p) {
        JsonArray corps = me.has("corp_ids") ? me.getAsJsonArray("corp_ids") : new JsonArray();
        me.add("corp_ids", corps);
        long corpId = num(p, "corp_id");
        if (num(p, "classroom_id") > 0) {
            JsonObject room = need(find(list("api/class/classroom"), num(p, "classroom_id")), 2000);
            JsonArray students = room.getAsJsonArray("student_ids");
            if (!has(students, num(me, "user_id"))) students.add(num(me, "user_id"));
            corpId = num(room, "corp_id");
        }
        if (corpId > 0) {
            need(find(list("api/company"), corpId), 4002);
            if (!has(corps, corpId)) corps.add(corpId);
        }
        return new JsonObject();
    }

    /** 创建 (room 为空) 或修改辅导班 */
    private JsonObject saveRoom(JsonObject me, JsonObject room, JsonObject p) {
        if (!room.has("id")) {
            long corpId = num(p, "corp_id") > 0 ? num(p, "corp_id") : num(teacher(me), "corp_id");
            JsonObject corp = find(list("api/company"), corpId);
            JsonArray teachers = new JsonArray();
            teachers.add(brief(me));
            merge(room, obj("id", ++nextId, "corp_id", corpId, "corp_name", str(corp, "name"),
                    "corp_short_name", str(corp, "short_name"), "corp_logo", str(corp, "logo_url"), "teacher", brief(me),
                    "teacher_list", teachers, "student_ids", new JsonArray(), "left_seat_count", 50), Collections.<String>emptyList());
            list("api/class/classroom").add(room);
            teacher(me).addProperty("classroom_id", num(room, "id"));
        } else if (num(room.getAsJsonObject("teacher"), "user_id") != num(me, "user_id")) {
            throw new Fail(2011);
        }
        merge(room, obj("title", str(p, "title"), "description", str(p, "description"),
                "grade_list", pick(list("api/account/grade"), p.getAsJsonArray("grades")),
                "course_list", pick(list("api/account/course"), p.getAsJsonArray("course_ids")),
                "region", city(num(p, "region_id"))), Collections.<String>emptyList());
        return room;
    }

    private JsonObject createCorp(JsonObject me, JsonObject p) {
        if (num(teacher(me), "corp_id") > 0) throw new Fail(3005);
        for (JsonElement c : list("api/company")) {
            if (str(c.getAsJsonObject(), "name").equals(str(p, "corp_name"))) throw new Fail(3006);
            if (str(c.getAsJsonObject(), "short_name").equals(str(p, "short_name"))) throw new Fail(3044);
        }
        JsonObject corp = obj("id", ++nextId, "name", str(p, "corp_name"), "short_name", str(p, "short_name"),
                "city_code", num(p, "city_code"), "admin_name", str(p, "admin_name"), "logo_url", files.get(num(p, "logo_id")), "desc", "", "verify", 0);
        list("api/company").add(corp);
        me.addProperty("role", 2);
        JsonObject info = teacher(me);
        info.addProperty("corp_id", num(corp, "id"));
        info.addProperty("corp_name", str(corp, "name"));
        info.addProperty("corp_role", 1);
        // 新建的机构待审核
        info.addProperty("corp_audit_status", 1);
        return corp;
    }

    private JsonObject applyCorp(JsonObject me, JsonObject p) {
        long corpId = num(p, "corp_id");
        if (corpId == 0) {
            return new JsonObject();
        }
        need(find(list("api/company"), corpId), 4002);
        if (num(teacher(me), "corp_id") == corpId) throw new Fail(3022);
        JsonObject app = obj("id", ++nextId, "corp_id", corpId, "applicant_id", num(me, "user_id"), "name", str(me, "nick"),
                "phone", str(me, "phone"), "region", str(me, "region"), "avatar_url", str(me, "avatar_url"), "is_handle", false);
        list("api/corporation/member").add(app);
        teacher(me).addProperty("teacher_audit_status", 1);
        return app;
    }

    private JsonObject review(JsonObject me, long id, JsonObject p) {
        JsonObject app = need(find(list("api/corporation/member"), id), 3024);
        JsonObject info = teacher(me);
        long role = num(info, "corp_role");
        if (num(info, "corp_id") != num(app, "corp_id") || role < 1 || role > 2) throw new Fail(3021);
        app.addProperty("is_handle", true);
        JsonObject applicant = userById(num(app, "applicant_id"));
        if (applicant != null) {
            JsonObject t = teacher(applicant);
            boolean agree = p.has("is_agree") && p.get("is_agree").getAsBoolean();
            if (agree) {
                t.addProperty("corp_id", num(app, "corp_id"));
                t.addProperty("corp_name", str(info, "corp_name"));
                t.addProperty("corp_role", 3);
            }
            t.addProperty("teacher_audit_status", agree ? 3 : 2);
        }
        return app;
    }

    // ---------------------------------------------------------------- the rest: store by path

    /**
     * GET gives the object stored for the path (its lists filtered by the query and paged), or the
     * list item whose id ends the path; POST appends to the path's list, or merges like PUT; PUT
     * merges into the item or the stored object; DELETE removes them.
     */
    private JsonObject generic(String m, String path, JsonObject p, JsonObject me) {
        for (Map.Entry<String, JsonElement> e : alias.entrySet()) {
            if (path.equals(e.getKey()) || path.matches(Pattern.quote(e.getKey()) + "/\\d+")) {
                path = e.getValue().getAsString() + path.substring(e.getKey().length());
            }
        }
        JsonObject obj = store.has(path) ? store.getAsJsonObject(path) : null;
        int slash = path.lastIndexOf('/');
        String parentPath = slash < 0 ? "" : path.substring(0, slash);
        JsonObject parent = path.substring(slash + 1).matches("\\d+") && store.has(parentPath)
                ? store.getAsJsonObject(parentPath) : null;
        JsonObject item = parent == null ? null : findIn(parent, Long.parseLong(path.substring(slash + 1)));
        switch (m) {
            case "GET":
                if (obj != null) return filtered(obj, p, me);
                return item != null ? item : new JsonObject();
            case "DELETE":
                if (item != null) {
                    for (Map.Entry<String, JsonElement> e : parent.entrySet()) {
                        if (e.getValue().isJsonArray()) e.getValue().getAsJsonArray().remove(item);
                    }
                } else {
                    store.remove(path);
                }
                return new JsonObject();
            case "POST":
                if (obj != null) {
                    for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                        if (e.getValue().isJsonArray()) {
                            JsonObject created = p.deepCopy();
                            created.addProperty("id", ++nextId);
                            if (e.getKey().endsWith("_list")) {
                                created.addProperty(e.getKey().replaceAll("_list$", "_id"), nextId);
                            }
                            if (me != null) created.addProperty("owner_id", num(me, "user_id"));
                            e.getValue().getAsJsonArray().add(created);
                            return created;
                        }
                    }
                }
                // falls through: no list here, the body is merged
            default:
                if (item != null) {
                    merge(item, p, Collections.<String>emptyList());
                    return item;
                }
                if (obj == null) {
                    obj = new JsonObject();
                    store.add(path, obj);
                }
                merge(obj, p, Collections.<String>emptyList());
                return obj;
        }
    }

    /** A copy: list items (and object fields) that carry a queried key with another value are left out, items of another owner too. */
    private JsonObject filtered(JsonObject obj, JsonObject p, JsonObject me) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonArray()) {
                JsonArray list = new JsonArray();
                for (JsonElement item : v.getAsJsonArray()) {
                    if (!item.isJsonObject() || matches(item.getAsJsonObject(), p, me)) list.add(item);
                }
                copy.add(e.getKey(), page(list, p));
                copy.addProperty("total_count", list.size());
            } else if (!v.isJsonObject() || matches(v.getAsJsonObject(), p, me)) {
                copy.add(e.getKey(), v);
            }
        }
        return copy;
    }

    private boolean matches(JsonObject item, JsonObject p, JsonObject me) {
        if (item.has("owner_id") && (me == null || num(item, "owner_id") != num(me, "user_id"))) return false;
        for (Map.Entry<String, JsonElement> q : p.entrySet()) {
            JsonElement v = item.get(q.getKey());
            String want = q.getValue().isJsonPrimitive() ? q.getValue().getAsString() : "";
            if (v == null || !v.isJsonPrimitive() || NO_FILTER.contains(q.getKey())
                    || want.isEmpty() || want.equals("0") || want.equals("-1")) continue;
            if (!v.getAsString().equals(want)) return false;
        }
        return true;
    }

    /**
     * 作业日历：不晚于 begin_date 的提交日期，新的在前，至多 limit 个；或 date 那天的作业按学科分组
     */
    private JsonObject homeworkDays(JsonObject me, JsonObject p, boolean mine) {
        TreeSet<String> dates = new TreeSet<>(Collections.reverseOrder());
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        for (JsonElement e : list("api/class/homework")) {
            JsonObject hw = e.getAsJsonObject();
            String date = str(hw, "post_time").length() < 10 ? "" : str(hw, "post_time").substring(0, 10);
            if (!matches(hw, new JsonObject(), me) || num(hw, "type") == 2 || date.isEmpty()) continue;
            if (!mine && (str(p, "begin_date").isEmpty() || date.compareTo(str(p, "begin_date")) <= 0)) dates.add(date);
            if (mine && date.equals(str(p, "date"))) {
                if (!subjects.containsKey(str(hw, "subject"))) {
                    subjects.put(str(hw, "subject"), obj("subject", str(hw, "subject"), "homework_list", new JsonArray()));
                }
                subjects.get(str(hw, "subject")).getAsJsonArray("homework_list").add(hw);
            }
        }
        if (mine) return obj("subject_homework_list", GSON.toJsonTree(subjects.values()));
        JsonArray list = new JsonArray();
        for (String d : dates) {
            if (num(p, "limit") > 0 && list.size() >= num(p, "limit")) break;
            list.add(d);
        }
        return obj("date_list", list);
    }

    /** 周测统计：答题结果 answer_list 中 1 为正确 */
    private static JsonObject testStat(JsonObject test) {
        JsonObject answer = test.has("answer") ? test.getAsJsonObject("answer") : new JsonObject();
        JsonArray results = answer.has("answer_list") ? answer.getAsJsonArray("answer_list") : new JsonArray();
        int count = test.has("question_list") ? test.getAsJsonArray("question_list").size() : 0;
        int correct = 0;
        for (JsonElement r : results) {
            if (r.getAsInt() == 1) correct++;
        }
        return obj("test_id", num(test, "id"), "title", str(test, "title"), "homework_id", num(answer, "id"),
                "question_count", count, "correct_count", correct, "correct_rate", count == 0 ? 0 : (double) correct / count,
                "duration", num(answer, "duration"), "answer_list", results);
    }

    // ---------------------------------------------------------------- uploads and books

    /** a place in the storage stand-in for one file: the app's upload thread keeps it on the device */
    private JsonObject ramupload(JsonObject me, JsonObject p) {
        long id = ++nextId;
        String path = "upload/" + num(me, "user_id") + "/" + id + "." + str(p, "ext");
        files.put(id, baseUrl + path);
        JsonObject credentials = obj("AccessKeyId", "", "AccessKeySecret", "", "SecurityToken", "", "Expiration", "");
        return obj("file_id", id, "bucket", "mia", "end_point", "", "path", path, "file_url", baseUrl + path,
                "assume_role_response", obj("Credentials", credentials));
    }

    /** no page recognition here: a photo of a book is taken for the first of its stored pages */
    private JsonObject bookPage(JsonObject p) {
        JsonObject first = null;
        for (JsonElement e : list("api/book/page")) {
            JsonObject page = e.getAsJsonObject();
            if (num(page, "book_id") == num(p, "book_id") && (first == null || num(page, "page_no") < num(first, "page_no"))) {
                first = page;
            }
        }
        return need(first, 5001).deepCopy();
    }

    /** a book homework of the student: a new one, or the next page's photo added to the one given */
    private JsonObject bookHomework(JsonObject me, JsonObject p) {
        JsonObject work = find(list("api/book/homework"), num(p, "homework_id"));
        if (work == null) {
            work = obj("id", ++nextId, "homework_id", nextId, "owner_id", num(me, "user_id"), "user_id", num(me, "user_id"),
                    "book_id", num(p, "book_id"), "course_id", num(p, "course_id"), "image_file_list", new JsonArray());
            list("api/book/homework").add(work);
        }
        work.addProperty("page_no", num(p, "page_no"));
        if (p.has("image")) work.getAsJsonArray("image_file_list").add(p.get("image"));
        return work;
    }

    /** a page question into the student's wrong-question book, or out of it (result 1), as LookAnswerActivity sends it */
    private JsonObject bookWrong(JsonObject me, JsonObject p) {
        JsonObject question = null;
        for (JsonElement e : list("api/book/page/question")) {
            if (num(e.getAsJsonObject(), "page_question_id") == num(p, "page_question_id")) question = e.getAsJsonObject();
        }
        need(question, 5002);
        JsonObject book = need(find(list("api/book/favorite"), num(p, "book_id")), 5003);
        JsonArray wrong = list("api/student/question");
        JsonObject kept = null;
        for (JsonElement e : wrong) {
            JsonObject q = e.getAsJsonObject();
            if (num(q, "owner_id") == num(me, "user_id") && num(q, "page_question_id") == num(p, "page_question_id")) kept = q;
        }
        if (num(p, "result") == 1) {
            if (kept != null) wrong.remove(kept);
            return obj("question_id", kept == null ? 0 : num(kept, "id"));
        }
        if (kept == null) {
            JsonObject course = book.getAsJsonObject("course");
            kept = question.deepCopy();
            kept.addProperty("id", ++nextId);
            kept.addProperty("question_id", nextId);
            kept.addProperty("owner_id", num(me, "user_id"));
            kept.addProperty("user_id", num(me, "user_id"));
            kept.addProperty("subject", str(course, "name"));
            kept.addProperty("course_id", num(course, "id"));
            kept.addProperty("homework_id", num(p, "homework_id"));
            kept.addProperty("question_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            wrong.add(kept);
        }
        return obj("question_id", num(kept, "id"));
    }

    // ---------------------------------------------------------------- wrong questions

    /** the subjects of the student's questions, in first-seen order, with their counts */
    private JsonObject wrongSubjects(JsonObject me) {
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        for (JsonElement e : list("api/student/question")) {
            JsonObject q = e.getAsJsonObject();
            if (!matches(q, new JsonObject(), me)) continue;
            if (!subjects.containsKey(str(q, "subject"))) {
                subjects.put(str(q, "subject"), obj("id", num(q, "course_id"), "name", str(q, "subject"), "count", 0));
            }
            JsonObject s = subjects.get(str(q, "subject"));
            s.addProperty("count", num(s, "count") + 1);
        }
        return obj("subject_list", GSON.toJsonTree(subjects.values()));
    }

    /** one page of the student's questions of a subject, under their dates */
    private JsonObject wrongQuestions(JsonObject me, JsonObject p) {
        JsonObject mine = filtered(store.getAsJsonObject("api/student/question"), p, me);
        JsonArray days = new JsonArray();
        for (JsonElement e : mine.getAsJsonArray("question_list")) {
            String date = str(e.getAsJsonObject(), "question_date");
            JsonObject day = days.size() == 0 ? null : days.get(days.size() - 1).getAsJsonObject();
            if (day == null || !str(day, "question_date").equals(date)) {
                day = obj("question_date", date, "subject_question_list", new JsonArray());
                days.add(day);
            }
            day.getAsJsonArray("subject_question_list").add(e);
            day.addProperty("subject_question_count", day.getAsJsonArray("subject_question_list").size());
        }
        return obj("question_count", num(mine, "total_count"), "question_list", days);
    }

    // ---------------------------------------------------------------- WebSocket

    private void webSocket(final Socket socket, InputStream in, byte[] head) throws IOException {
        final OutputStream out = socket.getOutputStream();
        WebSocketImpl conn = new WebSocketImpl(new WebSocketAdapter() {
            @Override
            public void onWebsocketMessage(WebSocket ws, String message) {
                onWsMessage(ws, message);
            }

            @Override
            public void onWebsocketClose(WebSocket ws, int code, String reason, boolean remote) {
                sessions.remove(ws);
            }

            @Override
            public void onWriteDemand(WebSocket ws) {
                synchronized (out) {
                    try {
                        for (ByteBuffer b; (b = ((WebSocketImpl) ws).outQueue.poll()) != null; ) {
                            out.write(b.array(), b.arrayOffset() + b.position(), b.remaining());
                        }
                        out.flush();
                    } catch (IOException e) {
                        // the read below ends too
                    }
                }
            }

            @Override
            public InetSocketAddress getLocalSocketAddress(WebSocket ws) {
                return (InetSocketAddress) socket.getLocalSocketAddress();
            }

            @Override
            public InetSocketAddress getRemoteSocketAddress(WebSocket ws) {
                return (InetSocketAddress) socket.getRemoteSocketAddress();
            }

            // 其余回调无事可做
            @Override public void onWebsocketMessage(WebSocket ws, ByteBuffer blob) { }
            @Override public void onWebsocketOpen(WebSocket ws, Handshakedata handshake) { }
            @Override public void onWebsocketClosing(WebSocket ws, int code, String reason, boolean remote) { }
            @Override public void onWebsocketCloseInitiated(WebSocket ws, int code, String reason) { }
            @Override public void onWebsocketError(WebSocket ws, Exception ex) { }
        }, Collections.<Draft>singletonList(new Draft_6455()));
        conn.decode(ByteBuffer.wrap(head));
        byte[] buf = new byte[16384];
        int n;
        while (!conn.isClosed() && !conn.isFlushAndClose() && (n = in.read(buf)) > 0) {
            conn.decode(ByteBuffer.wrap(buf, 0, n));
        }
        if (conn.isFlushAndClose()) conn.closeConnection();
        else conn.eot();
        sessions.remove(conn);
    }

    private synchronized void onWsMessage(WebSocket ws, String message) {
        JsonObject req = JsonParser.parseString(message).getAsJsonObject();
        String method = str(req, "method");
        JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        Long uid = sessions.get(ws);
        JsonObject out = new JsonObject();
        int code = 0;
        if (method.equals("connect") || method.equals("reconnect")) {
            Long owner = tokens.get(str(data, "token"));
            if (owner == null || owner != num(data, "user_id")) {
                code = 1003;
            } else {
                sessions.put(ws, owner);
                out = obj("session_id", UUID.randomUUID().toString(), "last_seq", pushes(owner).size());
            }
        } else if (method.equals("disconnect")) {
            sessions.remove(ws);
            return;
        } else if (uid == null) {
            code = 1005;
        } else if (method.equals("ping")) {
            out = obj("last_msg_seq", pushes(uid).size(), "timestamp", System.currentTimeMillis());
        } else if (method.equals("pull.msg")) {
            JsonArray list = new JsonArray();
            List<JsonObject> sent = pushes(uid);
            for (long seq = Math.max(1, num(data, "start_seq")); seq <= Math.min(sent.size(), num(data, "end_seq")); seq++) {
                list.add(sent.get((int) seq - 1));
            }
            out.add("msg_list", list);
        } else if (method.equals("classroom.join.teacher")) {
            JsonObject joined = joinTeacher(uid, num(data, "room_id"));
            if (joined == null) code = 2003;
            else out = joined;
        } else if (method.equals("classroom.memberlist.get")) {
            JsonObject room = find(list("api/class/classroom"), num(data, "room_id"));
            if (room == null || !room.has("record")) code = 2002;
            else out = memberList(room);
        } else if (method.equals("classroom.join")) {
            out = joinRoom(uid, data);
            if (out == null) code = 2000;
        } else if (method.equals("questionorder.msg")) {
            out = orderMsg(uid, data);
        } else if (method.equals("consultroom.call")) {
            out = call(uid, data);
        } else if (method.equals("consultroom.call.reject")) {
            // 被呼叫的一方拒接：呼叫撤下，告诉呼叫方
            JsonObject call = find(list("ws/consultroom.call"), num(data, "call_id"));
            if (call == null || num(call, "to_user_id") != uid) {
                code = 2046;
            } else {
                list("ws/consultroom.call").remove(call);
                out = obj("call_id", num(call, "id"), "user_id", uid, "classroom_id", num(call, "classroom_id"));
                push(num(call, "user_id"), method, out.deepCopy());
            }
        } else if (method.equals("classroom.exercise.add")) {
            // 新练习推给教室的学生
            JsonObject room = find(list("api/class/classroom"), num(data, "room_id"));
            for (JsonElement id : room == null ? new JsonArray() : room.getAsJsonArray("student_ids")) push(id.getAsLong(), method, data.deepCopy());
        } else if (method.equals("consultroom.call.update") || method.equals("consultroom.call.cancel")) {
            JsonObject call = find(list("ws/consultroom.call"), num(data, "call_id"));
            if (call != null && method.endsWith("cancel")) list("ws/consultroom.call").remove(call);
            else if (call != null) call.addProperty("question_id", num(data, "question_id"));
        } else if (method.equals("consultroom.call.accept") || method.equals("consultroom.call.transfer") || method.equals("consultroom.join")
                || method.equals("consultroom.memberlist.get") || method.equals("consultroom.close") || method.equals("consultroom.question.add")) {
            out = consult(uid, method, data);
            if (out == null) code = method.startsWith("consultroom.call.") ? 2046 : 2002;
        } else {
            // 其余方法: ".get" 读回 ".set" 或同名方法存下的数据
            String key = "ws/" + method.replaceAll("\\.(get|set)$", "");
            if (method.endsWith(".get")) {
                out = store.has(key) ? store.getAsJsonObject(key).deepCopy() : out;
            } else {
                store.add(key, data);
                out = data.deepCopy();
            }
        }
        ws.send(obj("type", "response", "seq", str(req, "seq"), "method", method, "code", code,
                "err", code == 0 ? "" : "error " + code, "data", out).toString());
    }

    /** 学生进教室: room_id 为 0 时进自己所在的第一个教室；上课时间取该教室的排课 */
    private JsonObject joinRoom(long uid, JsonObject data) {
        JsonObject room = find(list("api/class/classroom"), num(data, "room_id"));
        for (JsonElement e : list("api/class/classroom")) {
            if (room == null && has(e.getAsJsonObject().getAsJsonArray("student_ids"), uid)) room = e.getAsJsonObject();
        }
        if (room == null) return null;
        JsonObject out = obj("room_id", num(room, "id"), "record_id", recordOf(room),
                "class_type", data.has("class_type") ? str(data, "class_type") : "study",
                "begin_time", str(room, "begin_time"), "end_time", str(room, "end_time"));
        for (JsonElement e : list("api/class/schedule")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "classroom_id") == num(room, "id")) {
                merge(out, obj("schedule_id", num(s, "id"), "begin_time", str(s, "begin_time"), "end_time", str(s, "end_time")),
                        Collections.<String>emptyList());
                break;
            }
        }
        return out;
    }

    /** 学生呼叫老师：存下这次呼叫，call_count 是排在它前面呼叫同一老师的人数 */
    private JsonObject call(long uid, JsonObject data) {
        JsonArray calls = list("ws/consultroom.call");
        int count = 0;
        for (JsonElement e : calls) {
            if (num(e.getAsJsonObject(), "to_user_id") == num(data, "to_user_id")) count++;
        }
        // 呼叫带着呼叫方的资料
        JsonObject call = brief(need(userById(uid), 3000));
        merge(call, data, Collections.<String>emptyList());
        call.addProperty("id", ++nextId);
        call.addProperty("call_id", nextId);
        call.addProperty("user_id", uid);
        calls.add(call);
        push(num(data, "to_user_id"), "consultroom.call", call.deepCopy());
        return obj("call_id", num(call, "id"), "call_count", count, "question_id", num(data, "question_id"));
    }

    /**
     * 答疑室: 被呼叫的一方转接 (呼叫改由 to_user 接听) 或接听 (开一间辅导室, room_code 推给呼叫方)，
     * 双方凭 room_code 进入、取成员、结束 (推给另一方)。呼叫或房间不在时为 null
     */
    private JsonObject consult(long uid, String method, JsonObject data) {
        JsonArray rooms = list("ws/consultroom");
        if (method.startsWith("consultroom.call.")) {
            JsonObject call = find(list("ws/consultroom.call"), num(data, "call_id"));
            if (call == null || num(call, "to_user_id") != uid) return null;
            if (method.endsWith("transfer")) {
                call.addProperty("to_user_id", num(data.getAsJsonObject("to_user"), "user_id"));
                JsonObject transfer = data.deepCopy();
                transfer.addProperty("question_id", num(call, "question_id"));
                push(num(call, "user_id"), method, transfer.deepCopy());
                push(num(call, "to_user_id"), "consultroom.call", call.deepCopy());
                return transfer;
            }
            list("ws/consultroom.call").remove(call);
            JsonObject room = obj("room_code", String.valueOf(++nextId), "classroom_id", num(call, "classroom_id"),
                    "question_id", num(call, "question_id"), "call_outside", !call.has("classroom_id"),
                    "member_ids", Arrays.asList(num(call, "user_id"), uid), "board_id_list", new JsonArray(),
                    "start_time", now());
            rooms.add(room);
            JsonObject accept = obj("call_id", num(call, "id"), "user_id", uid, "to_user_id", num(call, "user_id"),
                    "classroom_id", num(call, "classroom_id"), "room_code", str(room, "room_code"));
            push(num(call, "user_id"), method, accept.deepCopy());
            return accept;
        }
        JsonObject room = null;
        for (JsonElement e : rooms) {
            if (str(e.getAsJsonObject(), "room_code").equals(str(data, "room_code"))) room = e.getAsJsonObject();
        }
        if (room == null || !has(room.getAsJsonArray("member_ids"), uid)) return null;
        if (method.equals("consultroom.memberlist.get")) {
            JsonArray members = new JsonArray();
            for (JsonElement id : room.getAsJsonArray("member_ids")) members.add(brief(userById(id.getAsLong())));
            return obj("member_list", members);
        }
        if (method.equals("consultroom.close") || method.equals("consultroom.question.add")) {
            // 结束辅导室，或为一道题开一块白板
            JsonObject out = obj("room_code", str(room, "room_code"), "user_id", uid);
            if (method.endsWith("close")) {
                rooms.remove(room);
            } else {
                // 白板即这道题: id 为题的 id
                out.addProperty("id", num(data, "question_id"));
                out.addProperty("question_id", num(data, "question_id"));
                out.addProperty("board_id", ++nextId);
                room.getAsJsonArray("board_id_list").add(nextId);
            }
            for (JsonElement id : room.getAsJsonArray("member_ids")) {
                if (id.getAsLong() != uid) push(id.getAsLong(), method, out.deepCopy());
            }
            return out;
        }
        JsonObject joined = room.deepCopy();
        joined.add("tencent_login_info", obj("sdk_app_id", "1400000000", "account_type", "0", "user_id", String.valueOf(uid),
                "user_sig", md5("tim/" + uid), "room_id", str(room, "room_code")));
        return joined;
    }

    /** 提问单里的一条消息：存下，推给单子的另一方 */
    private JsonObject orderMsg(long uid, JsonObject data) {
        JsonObject order = find(list("api/class/questionorder"), num(data, "question_order_id"));
        if (order == null) return new JsonObject();
        JsonObject msg = data.deepCopy();
        msg.addProperty("id", ++nextId);
        msg.addProperty("questionorder_id", num(order, "id"));
        msg.addProperty("user_id", uid);
        for (String key : new String[]{"uiType", "left", "user", "show_review"}) msg.remove(key);
        // last_id: 这张单子上一条消息，App 据此看自己是否漏了消息
        for (JsonElement e : list("api/class/questionorder/message")) {
            if (num(e.getAsJsonObject(), "questionorder_id") == num(order, "id")) msg.addProperty("last_id", num(e.getAsJsonObject(), "id"));
        }
        list("api/class/questionorder/message").add(msg);
        long student = num(order.getAsJsonObject("student_info"), "user_id");
        push(uid == student ? num(order.getAsJsonObject("teacher_info"), "user_id") : student, "questionorder.msg", msg.deepCopy());
        return obj("msg_id", num(msg, "id"));
    }

    /** 批改作业：批完待点评 (review_status 3)，点评后完成 (1)，辅导记录中的这份作业随之归入已处理 */
    private JsonObject reviewHomework(JsonObject me, JsonObject p, boolean comment) {
        JsonObject hw = need(find(list("api/class/homework"), num(p, "homework_id")), 2000);
        hw.add("teacher", brief(me));
        hw.addProperty("review_status", comment ? 1 : 3);
        if (comment) {
            hw.addProperty("status", num(p, "result"));
            hw.addProperty("comment_text", str(p, "comment_text"));
            hw.addProperty("review_time", now());
            for (JsonElement e : list("api/class/consultation")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("homework") && num(c.getAsJsonObject("homework"), "id") == num(hw, "id")) {
                    c.addProperty("type", "handled");
                    c.getAsJsonObject("homework").add("teacher", brief(me));
                }
            }
        }
        return hw;
    }

    /** 一页的批改 (review) 或重批 (reset)：页的对错数合计为作业的，页中框出的错题进入作业的问题集 */
    private JsonObject reviewPage(JsonObject p, boolean review) {
        JsonObject hw = need(find(list("api/class/homework"), num(p, "homework_id")), 2000);
        JsonObject page = need(find(hw.getAsJsonArray("homework_page_list"), num(p, "homework_page_id")), 2000);
        page.addProperty("review_status", review ? 1 : 0);
        page.addProperty("total_mark_count", num(p, "total_mark_count"));
        page.addProperty("wrong_mark_count", num(p, "wrong_mark_count"));
        page.remove("review_image_file");
        if (review && p.has("image_file")) {
            page.add("review_image_file", p.get("image_file"));
            page.getAsJsonObject("review_image_file").addProperty("url", files.get(num(p.getAsJsonObject("image_file"), "file_id")));
        }
        JsonArray ids = review && p.has("wrong_question_ids") && p.get("wrong_question_ids").isJsonArray()
                ? p.getAsJsonArray("wrong_question_ids") : new JsonArray();
        page.add("wrong_question_ids", ids);
        long total = 0, wrong = 0;
        for (JsonElement e : hw.getAsJsonArray("homework_page_list")) {
            total += num(e.getAsJsonObject(), "total_mark_count");
            wrong += num(e.getAsJsonObject(), "wrong_mark_count");
        }
        hw.addProperty("total_mark_count", total);
        hw.addProperty("wrong_mark_count", wrong);
        for (JsonElement id : ids) {
            JsonObject q = find(list("api/classroom/question"), id.getAsLong());
            if (q != null && find(wrongOf(hw), id.getAsLong()) == null) {
                q = q.deepCopy();
                q.remove("owner_id");
                q.addProperty("homework_id", num(hw, "id"));
                q.addProperty("user_id", num(hw, "user_id"));
                list("api/classroom/wrong_question").add(q);
            }
        }
        return new JsonObject();
    }

    private JsonArray wrongOf(JsonObject hw) {
        JsonArray wrong = new JsonArray();
        for (JsonElement e : list("api/classroom/wrong_question")) {
            if (num(e.getAsJsonObject(), "homework_id") == num(hw, "id")) wrong.add(e);
        }
        return wrong;
    }

    /** 老师进入自己的辅导班：正在进行（或 10 分钟内开始）的排期开一条辅导记录 */
    private JsonObject joinTeacher(long uid, long roomId) {
        JsonObject room = find(list("api/class/classroom"), roomId);
        if (room == null || num(room.getAsJsonObject("teacher"), "user_id") != uid) return null;
        long now = System.currentTimeMillis();
        for (JsonElement e : list("api/class/schedule/mine")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "classroom_id") != roomId || num(s, "status") == 1) continue;
            if (time(str(s, "begin_time")) - 10 * 60000 <= now && now < time(str(s, "end_time"))) {
                if (num(s, "record_id") == 0) s.addProperty("record_id", ++nextId);
                JsonObject record = obj("room_id", roomId, "record_id", num(s, "record_id"), "schedule_id", num(s, "id"),
                        "begin_time", str(s, "begin_time"), "end_time", str(s, "end_time"));
                if (!room.has("record") || num(room.getAsJsonObject("record"), "record_id") != num(s, "record_id")) {
                    record.addProperty("join_time", now());
                    room.add("record", record);
                }
                room.addProperty("teacher_online", true);
                return room.getAsJsonObject("record");
            }
        }
        return null;
    }

    /** 辅导班在线成员：member_list 中的学生与进入的老师 */
    private JsonObject memberList(JsonObject room) {
        JsonObject teacher = brief(userById(num(room.getAsJsonObject("teacher"), "user_id")));
        teacher.addProperty("join_time", str(room.getAsJsonObject("record"), "join_time"));
        JsonArray teachers = new JsonArray();
        teachers.add(teacher);
        return obj("room_id", num(room, "id"), "student_list", room.has("member_list") ? room.get("member_list") : new JsonArray(),
                "teacher_list", teachers);
    }

    /** 教室当前的辅导记录：老师进入后开的那条，否则以教室 id 为记录 */
    private static long recordOf(JsonObject room) {
        return room.has("record") ? num(room.getAsJsonObject("record"), "record_id") : num(room, "id");
    }

    /** 上传过的图，带上它在本服务的地址 */
    private JsonArray withUrls(JsonArray images) {
        JsonArray out = new JsonArray();
        for (JsonElement e : images == null ? new JsonArray() : images) {
            JsonObject img = e.getAsJsonObject().deepCopy();
            long id = num(img, "file_id") > 0 ? num(img, "file_id") : num(img, "id");
            if (str(img, "url").isEmpty() && files.containsKey(id)) img.addProperty("url", files.get(id));
            out.add(img);
        }
        return out;
    }

    /** 现在的服务器时间，如 "2026-12-14T19:00:00+08:00" */
    private static String now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(8)).withNano(0).toString();
    }

    /** 服务器时间 "2026-12-14T19:00:00+08:00" 的毫秒数 */
    private static long time(String text) {
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Pushes a message to a user: numbered by seq, kept for pull.msg, sent to the user's open sessions. */
    public synchronized void push(long userId, String method, JsonElement data) {
        List<JsonObject> sent = pushes(userId);
        JsonObject msg = obj("type", "notify", "seq", String.valueOf(sent.size() + 1), "method", method, "data", data);
        sent.add(msg);
        for (Map.Entry<WebSocket, Long> s : sessions.entrySet()) {
            if (s.getValue() == userId && s.getKey().isOpen()) s.getKey().send(msg.toString());
        }
    }

    /** A copy of what the store holds at that path ("api/user/qrcode"), null when nothing. */
    public synchronized JsonObject stored(String path) {
        return store.has(path) ? store.getAsJsonObject(path).deepCopy() : null;
    }

    /** The user's push token, as the app last put it (null when none). */
    public synchronized String pushToken(long userId) {
        JsonObject user = userById(userId);
        return user == null || !user.has("push_token") ? null : user.get("push_token").getAsString();
    }

    private List<JsonObject> pushes(long userId) {
        if (!pushes.containsKey(userId)) pushes.put(userId, new ArrayList<JsonObject>());
        return pushes.get(userId);
    }

    // ---------------------------------------------------------------- helpers

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super("error " + code);
            this.code = code;
        }
    }

    private static <T> T need(T value, int code) {
        if (value == null) throw new Fail(code);
        return value;
    }

    private static JsonObject need(JsonObject me) {
        return need(me, 3014);
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static long num(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean has(JsonArray ids, long id) {
        if (ids != null) {
            for (JsonElement e : ids) {
                if (e.isJsonPrimitive() && e.getAsLong() == id) return true;
            }
        }
        return false;
    }

    private JsonObject userById(long id) {
        for (JsonElement u : users) {
            if (num(u.getAsJsonObject(), "user_id") == id) return u.getAsJsonObject();
        }
        return null;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonElement u : users) {
            if (!phone.isEmpty() && str(u.getAsJsonObject(), "phone").equals(phone)) return u.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject teacher(JsonObject user) {
        if (!user.has("teacher_info") || !user.get("teacher_info").isJsonObject()) user.add("teacher_info", new JsonObject());
        return user.getAsJsonObject("teacher_info");
    }

    private static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        for (String key : HIDDEN) v.remove(key);
        v.addProperty("has_password", user.has("password"));
        return v;
    }

    /** a user as a list item: a teacher with his corp, a student with his grade */
    private static JsonObject brief(JsonObject user) {
        JsonObject b = new JsonObject();
        for (String key : new String[]{"user_id", "nick", "avatar_url", "gender"}) {
            if (user.has(key)) b.add(key, user.get(key));
        }
        b.addProperty("name", str(user, "nick"));
        if (num(user, "role") == 2) {
            JsonObject t = teacher(user);
            b.addProperty("teacher_id", num(user, "user_id"));
            b.addProperty("corp_id", num(t, "corp_id"));
            b.addProperty("corp_name", str(t, "corp_name"));
            b.addProperty("desc", str(t, "desc"));
        } else if (user.has("student_info")) {
            b.add("grade", user.getAsJsonObject("student_info").get("grade"));
        }
        return b;
    }

    /** a copy of an exercise answer with the student who gave it */
    private JsonObject withStudent(JsonObject answer) {
        JsonObject a = answer.deepCopy();
        JsonObject user = userById(num(a, "owner_id"));
        if (user != null) a.add("student", brief(user));
        return a;
    }

    /** the list of the object stored for a path */
    private JsonArray list(String path) {
        JsonObject obj = store.getAsJsonObject(path);
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            if (e.getValue().isJsonArray()) return e.getValue().getAsJsonArray();
        }
        throw new IllegalStateException("seed.json: no list at " + path);
    }

    private static JsonObject find(JsonArray list, long id) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject findIn(JsonObject container, long id) {
        for (Map.Entry<String, JsonElement> e : container.entrySet()) {
            if (e.getValue().isJsonArray()) {
                JsonObject item = find(e.getValue().getAsJsonArray(), id);
                if (item != null) return item;
            }
        }
        return null;
    }

    private static JsonArray pick(JsonArray table, JsonArray ids) {
        JsonArray picked = new JsonArray();
        for (JsonElement e : table) {
            if (has(ids, num(e.getAsJsonObject(), "id"))) picked.add(e.deepCopy());
        }
        return picked;
    }

    /** a city (or province) of the province list by id, as {id, name} */
    private JsonObject city(long id) {
        for (JsonElement pe : list("api/province")) {
            JsonObject province = pe.getAsJsonObject();
            if (num(province, "id") == id) return province;
            JsonObject c = province.has("cities") ? find(province.getAsJsonArray("cities"), id) : null;
            if (c != null) return c;
        }
        return null;
    }

    /** the city name and the student's grade as the tables have them */
    private void fixUp(JsonObject user) {
        JsonObject c = city(num(user, "city_code"));
        if (c != null) user.addProperty("city_name", str(c, "name"));
        JsonObject info = user.has("student_info") ? user.getAsJsonObject("student_info") : null;
        JsonObject grade = info != null && info.has("grade") && info.get("grade").isJsonObject()
                ? find(list("api/account/grade"), num(info.getAsJsonObject("grade"), "id")) : null;
        if (grade != null) info.add("grade", grade.deepCopy());
    }

    private static JsonObject wrap(String key, JsonArray list, JsonObject p) {
        return obj(key, page(list, p), "total_count", list.size());
    }

    /** an object of key, value, key, value ... */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonArray page(JsonArray list, JsonObject p) {
        long page = num(p, "page");
        long limit = num(p, "limit");
        if (page <= 0 || limit <= 0) return list;
        JsonArray part = new JsonArray();
        for (long i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) {
            part.add(list.get((int) i));
        }
        return part;
    }

    private static void merge(JsonObject target, JsonObject p, List<String> own) {
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (own.contains(e.getKey()) || e.getValue().isJsonNull()) continue;
            JsonElement old = target.get(e.getKey());
            if (e.getValue().isJsonObject() && old != null && old.isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject(),
                        e.getKey().equals("teacher_info") ? OWN_TEACHER : Collections.<String>emptyList());
            } else {
                target.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
