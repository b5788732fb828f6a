/*
 * Stand-in for the app's backend server (the api.php service that utils/HttpUtils talks to).
 * Not part of the app: a small HTTP server on 127.0.0.1 for tests and local runs. It answers
 * /api.php?controller=C&action=A with {status, msg, data}, keeps all state in memory (seeded from
 * stubs/backend/seed.json), serves uploaded files under /files/NAME and identifies the seller by
 * the SID session cookie set by doLogin. This file is the core: server, params, multipart,
 * files, sessions, replies, seed loading and the SMS outbox.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {

    static final String SEED_FILE = "stubs/backend/seed.json";
    static final long CODE_LIFE = 10 * 60 * 1000L;

    private HttpServer server;
    private int port;
    final JsonObject state;
    final Random random = new SecureRandom();
    int seq = 10000;

    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** mobile|type -> {code, sent millis} */
    final Map<String, String[]> codes = new HashMap<>();
    /** mobile -> {code, type}: the last SMS "sent" to that number */
    final Map<String, String[]> outbox = new HashMap<>();

    private final Account account = new Account(this);
    private final Shop shop = new Shop(this);
    private final Goods goods = new Goods(this);
    private final Orders orders = new Orders(this);
    private final Wallet wallet = new Wallet(this);
    private final Misc misc = new Misc(this);

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static final class Session {
        String sellerId;
        boolean mayResetPayPw;
    }

    static final class Upload {
        String filename;
        byte[] bytes;
    }

    /** One request: merged fields of query, url-encoded and multipart bodies, files and session. */
    final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Upload> f = new HashMap<>();
        Session session;
        String newSid;

        String p(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        boolean has(String key) {
            return !p(key).isEmpty();
        }

        /** The session seller; refuses the call when there is none. */
        JsonObject seller() {
            JsonObject s = session == null ? null : find("sellers", "id", session.sellerId);
            if (s == null) {
                throw new Fail("请先登录");
            }
            return s;
        }
    }

    /** A refused call: answered as status 0 with this msg. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        port = server.getAddress().getPort();
        state = loadSeed();
        fillSellers();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 with fresh state from the seed. */
    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop(0);
    }

    /** The live state (sellers, orders, products, ...). Read it inside synchronized (backend). */
    public JsonObject state() {
        return state;
    }

    public synchronized JsonObject seller(String mobile) {
        return find("sellers", "mobile", mobile);
    }

    /** The last SMS code sent to this mobile, or null. */
    public synchronized String lastCode(String mobile) {
        String[] c = outbox.get(mobile);
        return c == null ? null : c[0];
    }

    /** The purpose of the last SMS code sent to this mobile: "reg", "1", "4" or "5". */
    public synchronized String lastCodeType(String mobile) {
        String[] c = outbox.get(mobile);
        return c == null ? null : c[1];
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] data;
            synchronized (this) {
                data = files.get(path.substring("/files/".length()));
            }
            if (data == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, contentType(path), data);
            }
            return;
        }
        if (!path.equals("/api.php")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req r = new Req();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type), r);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.p);
        }
        JsonObject reply;
        synchronized (this) {
            r.session = sessions.get(cookie(ex, "SID"));
            String ca = r.p("controller") + "/" + r.p("action");
            try {
                reply = account.handle(ca, r);
                if (reply == null) reply = shop.handle(ca, r);
                if (reply == null) reply = goods.handle(ca, r);
                if (reply == null) reply = orders.handle(ca, r);
                if (reply == null) reply = wallet.handle(ca, r);
                if (reply == null) reply = misc.handle(ca, r);
                if (reply == null) reply = reply(0, "接口不存在", new JsonPrimitive(""));
            } catch (Fail e) {
                reply = reply(0, e.getMessage(), new JsonPrimitive(""));
            }
        }
        if (r.newSid != null) {
            ex.getResponseHeaders().add("Set-Cookie", "SID=" + r.newSid + "; Path=/");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String h : headers) {
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String t = part.trim();
            if (t.toLowerCase().startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body into text fields (r.p) and file parts (r.f). */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int he = indexOf(body, headEnd, start);
            if (next < 0 || he < 0 || he > next) break;
            String head = new String(body, start, he - start, StandardCharsets.UTF_8);
            int dataStart = he + 4;
            int dataEnd = Math.max(dataStart, next - 2);
            String disposition = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
            }
            Matcher n = NAME.matcher(disposition);
            if (n.find()) {
                Matcher fn = FILENAME.matcher(disposition);
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                if (fn.find()) {
                    Upload u = new Upload();
                    u.filename = fn.group(1);
                    u.bytes = data;
                    r.f.put(n.group(1), u);
                } else {
                    r.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- replies

    static JsonObject reply(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(String msg, JsonElement data) {
        return reply(1, msg, data);
    }

    static JsonObject ok(String msg, String data) {
        return reply(1, msg, new JsonPrimitive(data));
    }

    // ---------------------------------------------------------------- state helpers

    JsonArray arr(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    JsonObject find(String arrName, String key, String value) {
        for (JsonElement e : arr(arrName)) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    /** The row with this id that belongs to the seller, or a refusal with msg. */
    JsonObject own(String arrName, String idKey, String id, JsonObject seller, String msg) {
        JsonObject o = id.isEmpty() ? null : find(arrName, idKey, id);
        if (o == null || !s(o, "seller_id").equals(s(seller, "id"))) throw new Fail(msg);
        return o;
    }

    /** The seller's rows of an array. */
    List<JsonObject> rows(String arrName, JsonObject seller) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(arrName)) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "seller_id").equals(s(seller, "id"))) list.add(o);
        }
        return list;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    /** Keeps an uploaded file and returns its absolute URL. */
    String saveFile(Upload u) {
        String name = nextId() + "_" + u.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, u.bytes);
        return baseUrl() + "/files/" + name;
    }

    static String s(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, s(from, k));
        }
        return o;
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** Sorts rows newest first by a "yyyy-MM-dd HH:mm:ss" field. */
    static void newestFirst(List<JsonObject> list, final String key) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, key).compareTo(s(a, key));
            }
        });
    }

    /** The requested page (params page from 1, pagesize default 10). */
    static List<JsonObject> page(List<JsonObject> list, Req r) {
        int page = Math.max(1, toInt(r.p("page"), 1));
        int size = Math.max(1, toInt(r.p("pagesize"), 10));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- sessions and SMS

    String newSession(Req r, JsonObject seller) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        Session session = new Session();
        session.sellerId = s(seller, "id");
        sessions.put(sb.toString(), session);
        r.newSid = sb.toString();
        r.session = session;
        return r.newSid;
    }

    /** "Sends" a 6-digit code: kept for checking, put in the outbox and logged. */
    void sendCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + type, new String[]{code, String.valueOf(new Date().getTime())});
        outbox.put(mobile, new String[]{code, type});
        System.out.println("[backend] SMS to " + mobile + " (type " + type + "): " + code);
    }

    /** Checks and uses up the code last sent to mobile for this purpose. */
    void checkCode(String mobile, String type, String code) {
        String[] c = codes.get(mobile + "|" + type);
        if (c == null) throw new Fail("请先获取验证码");
        if (new Date().getTime() - Long.parseLong(c[1]) > CODE_LIFE) throw new Fail("验证码已过期，请重新获取");
        if (!c[0].equals(code.trim())) throw new Fail("验证码错误");
        codes.remove(mobile + "|" + type);
    }

    // ---------------------------------------------------------------- sellers and seed

    /** A seller with every field the actions use, before certification. */
    JsonObject newSeller(String mobile, String password) {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId());
        o.addProperty("mobile", mobile);
        o.addProperty("password", password);
        o.addProperty("verified", "0");
        o.addProperty("verify_remark", "");
        o.addProperty("spread_code", newSpreadCode());
        o.addProperty("jgAlias", "seller_" + s(o, "id"));
        o.addProperty("referrer", "");
        o.addProperty("paypw", "");
        o.addProperty("turnover", "0.00");
        o.addProperty("generalize", "0.00");
        o.addProperty("deposit", s(state, "deposit_account"));
        o.addProperty("ispost", "0");
        for (String k : new String[]{"true_name", "head_ico", "phone", "address", "seller_brief", "province",
                "city", "area", "lng", "lat", "cate_id"}) {
            o.addProperty(k, "");
        }
        o.addProperty("min_dedu_point", s(state, "min_dedu_point"));
        o.add("photos", new JsonArray());
        JsonObject set = new JsonObject();
        set.addProperty("lowpscost", "0");
        set.addProperty("allowshiptype", "1,2");
        set.addProperty("isclosed", "1");
        set.addProperty("order_start", "");
        set.addProperty("order_end", "");
        set.addProperty("openstart", "");
        set.addProperty("openend", "");
        o.add("settings", set);
        o.add("cert", new JsonObject());
        return o;
    }

    private String newSpreadCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
            if (find("sellers", "spread_code", sb.toString()) == null) return sb.toString();
        }
    }

    private JsonObject loadSeed() throws IOException {
        // relative to the working directory, which is the project root under Maven
        String text = new String(Files.readAllBytes(new File(SEED_FILE).toPath()), StandardCharsets.UTF_8);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        fix(seed);
        return seed;
    }

    /** Seeded sellers get every field a new seller has (seed ids stay below 10000). */
    private void fillSellers() {
        for (JsonElement e : arr("sellers")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject template = newSeller(s(row, "mobile"), s(row, "password"));
            for (Map.Entry<String, JsonElement> t : template.entrySet()) {
                if (!row.has(t.getKey())) row.add(t.getKey(), t.getValue());
            }
        }
    }

    private static final Pattern REL_TIME = Pattern.compile("^@(-?\\d+)( \\d\\d:\\d\\d(:\\d\\d)?)?$");

    /** "@-2 10:30:00" = two days ago at 10:30; "/files/x.png" = a served file of this server. */
    private JsonElement fix(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(fix(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, fix(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            Matcher m = REL_TIME.matcher(v);
            if (m.matches()) {
                Date d = new Date(new Date().getTime() + Long.parseLong(m.group(1)) * 24L * 3600 * 1000);
                return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(d)
                        + (m.group(2) == null ? "" : m.group(2)));
            }
            if (v.startsWith("/files/")) {
                files.put(v.substring("/files/".length()), SAMPLE_PNG);
                return new JsonPrimitive(baseUrl() + v);
            }
        }
        return e;
    }

    /** Picture served for the seed's own image names. */
    private static final byte[] SAMPLE_PNG = samplePng();

    private static byte[] samplePng() {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) img.setRGB(x, y, 0xE85A4F);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
