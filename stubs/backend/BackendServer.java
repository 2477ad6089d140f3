/*
 * Replacement for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's
 * calls from in-memory state (BackendState, seeded from stubs/backend/backend-data.json). Each
 * answer is computed from the request and that state. Written from the app's calls: HotChatApi's
 * endpoints, the upload URL "api/file", the country look-up and the images its data names.
 *
 * Protocol (as ApiBase, AuthInterceptor and the upload observers speak it):
 * - API request: the form field (POST/PUT) or query parameter (GET/DELETE) "data" holds
 *   base64(JSON {"iv","value","mac"}) sealed with CryptoUtils.getMasterKey() (AES-CBC, fresh IV,
 *   HMAC-SHA256 over iv + value); opened it is "name=value&..." with URL-encoded values.
 *   "Authorization: Bearer <token>" names the user (the token login/register answer with).
 * - API answer: HTTP 200 whose body is the BaseResult JSON {"code","msg","timestamp","data"}
 *   (and "strategy" {"scene","user_id"} while the user has greet plans to fetch, see greetStrategy)
 *   sealed the same way (CryptoUtils.encrypt(json, masterKey)). code 200 = success, 2001 = log in
 *   again, 4xx = an error the app shows. Unknown paths answer a plain 404.
 * - Upload: POST api/file, multipart: field "data" = plain "type=..&md5=..&", part "file" = the
 *   bytes (named md5 + extension). Answer: sealed BaseResult {"path":"files/<name>"}; the bytes
 *   are served at GET files/<name>. Paths are relative to url() (the config's img_base_url).
 * - Images: GET img/<anything> answers a placeholder PNG drawn from the name.
 * - Country look-up: GET json/ answers plain {"status","country","countryCode","query"}; the
 *   country comes from the request's "language" header region, else the data file's "country".
 * - Pay page: GET pay/<order_no> (the mweb of pp/third) is a plain page; no payment happens here.
 * - Web pages: GET web/<path> is a plain page titled with the path (the config's web_base_url).
 * - Downloads: GET apk/<package>.apk, for the packages the data file's "apps" lists (the web
 *   page's download task).
 * - Gift animations: GET svga/<name>.svga, for the urls the gift list names (SvgaCache's download).
 *
 * IM relay (plain JSON, not sealed), the protocol the IM replacement (io.rong.imlib.RongIMClient)
 * documents; any non-2xx answer is an error:
 * - POST /im/connect {"token":"<rc_token>"} answers {"uid":"<rc_id>"}: the rc_token is the one
 *   the user's HCUserInfo carries, rc_id "<config im_uid_prefix>-<user id>" (as the app builds IM
 *   ids); an unknown token answers 401.
 * - POST /im/send, body {"from","to","conversationType","type" (object name, e.g. RC:TxtMsg),
 *   "flag","content" (base64 of the content bytes),"sentTime","uid" (message uid), and optional
 *   "pushContent","pushData","expansion"}; answers {} and queues the object as sent for "to".
 * - GET /im/poll?uid=<rc_id> answers {"messages":[<objects as sent>, oldest first],
 *   "expansions":[{"uid":"<message uid>","set":{..},"remove":[..]}]} and drops what it answered.
 *   When a call ends (chat/hang-up) and its RC:CallMessage went through /im/send, both users get
 *   an expansion change {"status":"3","duration":"<s>","end_type":"<hang_up_type>"} for it.
 * - POST /im/upload?uid=<rc_id>&name=<file name>, body the raw bytes: stored like api/file and
 *   served at GET files/<stored name>; answers {"url":"<absolute URL of the file>"}.
 * RTC presence (plain JSON): POST /rtc/join and /rtc/leave with {"channel","uid"}; GET
 * /rtc/members?channel=<name> answers {"channel":..,"uids":[..]}.
 *
 * Start: new BackendServer(port).start() (port 0 = a free port); url() is "http://127.0.0.1:<port>/".
 */
package backend;

import app.util.CryptoUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private final HttpServer server;
    private final String url;
    private final BackendState state;
    private ExecutorService executor;

    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JsonObject>> mailboxes = new HashMap<>();
    private final Map<String, List<JsonObject>> expansions = new HashMap<>();
    private final Map<Long, JsonObject> callMessages = new HashMap<>(); // call id -> the RC:CallMessage sent
    private final Map<String, Set<String>> channels = new HashMap<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        state = new BackendState(loadData(), url);
        server.createContext("/", this::serve);
    }

    public BackendServer start() {
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public String url() {
        return url;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public BackendState state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = new BackendServer(port).start();
        System.out.println("backend replacement at " + s.url());
    }

    /** The seed: the system property backend.data names a file, else the shipped data file. */
    static JsonObject loadData() throws IOException {
        String named = System.getProperty("backend.data");
        if (named != null && !named.isEmpty()) {
            return parse(Files.readAllBytes(new File(named).toPath()));
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/backend-data.json")) {
            if (in != null) {
                return parse(readAll(in));
            }
        }
        // from a source tree: stubs/backend/backend-data.json in this or a parent directory
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/backend/backend-data.json");
            if (f.isFile()) {
                return parse(Files.readAllBytes(f.toPath()));
            }
        }
        throw new IOException("backend-data.json not found (set -Dbackend.data=<file>)");
    }

    static JsonObject parse(byte[] bytes) {
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (path.startsWith("/api/v1/")) {
                api(ex, method, path);
            } else if (path.equals("/api/file") && method.equals("POST")) {
                upload(ex);
            } else if (path.startsWith("/files/") && method.equals("GET")) {
                byte[] b;
                synchronized (files) {
                    b = files.get(path.substring(1));
                }
                if (b == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(path), b);
                }
            } else if (path.startsWith("/img/") && method.equals("GET")) {
                send(ex, 200, "image/png", PlaceholderPng.forName(path, 96));
            } else if (path.startsWith("/apk/") && method.equals("GET")) {
                apk(ex, path);
            } else if (path.startsWith("/svga/") && method.equals("GET")) {
                svga(ex, path);
            } else if ((path.equals("/json") || path.equals("/json/")) && method.equals("GET")) {
                country(ex);
            } else if (path.startsWith("/pay/") || path.startsWith("/web/")) {
                page(ex, path);
            } else if (path.equals("/im/connect") && method.equals("POST")) {
                imConnect(ex);
            } else if (path.equals("/im/send") && method.equals("POST")) {
                imSend(ex);
            } else if (path.equals("/im/poll") && method.equals("GET")) {
                imPoll(ex);
            } else if (path.equals("/im/upload") && method.equals("POST")) {
                imUpload(ex);
            } else if (path.startsWith("/rtc/")) {
                rtc(ex, method, path);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".aac") || p.endsWith(".m4a")) return "audio/aac";
        return "application/octet-stream";
    }

    private static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return "";
        }
        return auth.substring("Bearer ".length()).trim();
    }

    /** The BaseResult envelope, sealed with the master key. */
    static String seal(BackendState.Answer a) {
        JsonObject env = new JsonObject();
        env.addProperty("code", a.code);
        env.addProperty("msg", a.msg);
        env.addProperty("timestamp", BackendState.now());
        env.add("data", a.data);
        if (a.strategy != null) {
            env.add("strategy", a.strategy);
        }
        return CryptoUtils.encrypt(env.toString(), CryptoUtils.getMasterKey());
    }

    private void sendSealed(HttpExchange ex, BackendState.Answer a) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", seal(a).getBytes(StandardCharsets.UTF_8));
    }

    private void api(HttpExchange ex, String method, String path) throws IOException {
        Map<String, String> raw = parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            raw.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        }
        Map<String, String> params;
        String data = raw.get("data");
        if (data == null || data.isEmpty()) {
            // Some of the app's calls (the e-mail login popup) send their fields as they are.
            params = raw;
        } else {
            try {
                params = parseQuery(CryptoUtils.decrypt(data));
            } catch (RuntimeException e) {
                sendSealed(ex, BackendState.fail(400, "the request could not be opened"));
                return;
            }
        }
        BackendState.Answer a = state.handle(method, path, params, bearer(ex));
        if (a == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/api/v1/chat/hang-up") && a.code == 200) {
            callEnded(a.data.getAsJsonObject());
        }
        a.strategy = state.greetStrategy(bearer(ex));
        sendSealed(ex, a);
    }

    // ---------------------------------------------------------------- upload

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            sendSealed(ex, BackendState.fail(400, "multipart body expected"));
            return;
        }
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] fileBytes = null;
        for (Part part : multipart(body, boundary)) {
            if (part.fileName != null) {
                fileName = part.fileName;
                fileBytes = part.body;
            } else if (part.name != null) {
                fields.put(part.name, new String(part.body, StandardCharsets.UTF_8));
            }
        }
        if (fileBytes == null) {
            sendSealed(ex, BackendState.fail(400, "no file"));
            return;
        }
        Map<String, String> p = parseQuery(fields.getOrDefault("data", ""));
        String md5 = md5(fileBytes);
        if (p.containsKey("md5") && !p.get("md5").isEmpty() && !p.get("md5").equalsIgnoreCase(md5)) {
            sendSealed(ex, BackendState.fail(400, "md5 does not match the file"));
            return;
        }
        String stored = store(fileName, md5, fileBytes);
        JsonObject info = new JsonObject();
        info.addProperty("path", stored);
        sendSealed(ex, BackendState.ok(info));
    }

    /** Keeps the bytes under files/<safe name> and answers that path. */
    private String store(String fileName, String md5, byte[] bytes) {
        String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.isEmpty() || safe.startsWith(".")) {
            safe = md5 + safe;
        }
        String stored = "files/" + safe;
        synchronized (files) {
            files.put(stored, bytes);
        }
        return stored;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Part {
        String name, fileName;
        byte[] body;
    }

    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                }
            }
            int contentEnd = next - 2; // CRLF before the next delimiter
            part.body = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    static String attr(String header, String key) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- country, pages

    private void country(HttpExchange ex) throws IOException {
        String code = "";
        for (String header : new String[]{"language", "Accept-Language"}) {
            String lang = ex.getRequestHeaders().getFirst(header);
            if (lang != null && !lang.isEmpty()) {
                Locale l = Locale.forLanguageTag(lang.split(",")[0].trim().replace('_', '-'));
                if (!l.getCountry().isEmpty()) {
                    code = l.getCountry();
                    break;
                }
            }
        }
        if (code.isEmpty()) {
            code = BackendState.str(state.seedData(), "country").toUpperCase(Locale.ROOT);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("country", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        o.addProperty("countryCode", code);
        o.addProperty("query", ex.getRemoteAddress().getAddress().getHostAddress());
        sendJson(ex, o);
    }

    private void page(HttpExchange ex, String path) throws IOException {
        String title;
        if (path.startsWith("/pay/")) {
            title = "Order " + path.substring(5) + ": waiting for payment (no payment provider here)";
        } else {
            title = path.substring(5);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET apk/<package>.apk: a package the data file's "apps" lists, as a zip (an APK's container)
     * whose one entry names the package, its name and version; other names answer 404.
     */
    private void apk(HttpExchange ex, String path) throws IOException {
        String pkg = path.substring("/apk/".length()).replaceAll("\\.apk$", "");
        for (JsonElement e : BackendState.arr(state.seedData(), "apps")) {
            JsonObject app = e.getAsJsonObject();
            if (BackendState.str(app, "package").equals(pkg)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.txt"));
                    zip.write(("package=" + pkg + "\nname=" + BackendState.str(app, "name") + "\nversion="
                            + BackendState.str(app, "version") + "\n").getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET svga/<name>.svga: a gift's animation (the url the gift list names), as an SVGA 1.x file (a
     * zip whose movie.spec gives the view box, frame rate and frames, with no images or sprites);
     * other names answer 404.
     */
    private void svga(HttpExchange ex, String path) throws IOException {
        for (BackendState.Gift g : state.gifts.values()) {
            if (g.url.equals(path.substring(1))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("movie.spec"));
                    zip.write(("{\"ver\":\"1.1.0\",\"movie\":{\"viewBox\":{\"width\":300,\"height\":300},\"fps\":20,"
                            + "\"frames\":" + (20 + g.id) + "},\"images\":{},\"sprites\":[]}").getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                send(ex, 200, "application/octet-stream", out.toByteArray());
                return;
            }
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- IM relay and RTC presence

    private void imConnect(HttpExchange ex) throws IOException {
        JsonObject body;
        try {
            body = parse(readAll(ex.getRequestBody()));
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "JSON body expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String uid = state.imUserOf(BackendState.str(body, "token"));
        if (uid == null) {
            send(ex, 401, "text/plain", "token not known".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        sendJson(ex, o);
    }

    private void imSend(HttpExchange ex) throws IOException {
        JsonObject msg;
        try {
            msg = parse(readAll(ex.getRequestBody()));
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "JSON body expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String to = BackendState.str(msg, "to");
        if (to.isEmpty() || BackendState.str(msg, "from").isEmpty()) {
            send(ex, 400, "text/plain", "from and to required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long callId = 0;
        if (BackendState.str(msg, "type").equals("RC:CallMessage") && !BackendState.str(msg, "uid").isEmpty()) {
            try {
                JsonObject content = parse(Base64.getDecoder().decode(BackendState.str(msg, "content")));
                callId = BackendState.lng(content, "call_id");
            } catch (RuntimeException e) {
                callId = 0; // content that is no JSON names no call
            }
        }
        synchronized (mailboxes) {
            if (BackendState.lng(msg, "sentTime") == 0) {
                msg.addProperty("sentTime", System.currentTimeMillis());
            }
            mailboxes.computeIfAbsent(to, k -> new ArrayList<>()).add(msg);
            if (callId != 0) {
                callMessages.put(callId, msg);
            }
        }
        sendJson(ex, new JsonObject());
    }

    private void imPoll(HttpExchange ex) throws IOException {
        String uid = parseQuery(ex.getRequestURI().getRawQuery()).getOrDefault("uid", "");
        JsonArray messages = new JsonArray();
        JsonArray changes = new JsonArray();
        synchronized (mailboxes) {
            for (JsonObject m : mailboxes.getOrDefault(uid, new ArrayList<>())) {
                messages.add(m);
            }
            for (JsonObject c : expansions.getOrDefault(uid, new ArrayList<>())) {
                changes.add(c);
            }
            mailboxes.remove(uid);
            expansions.remove(uid);
        }
        JsonObject o = new JsonObject();
        o.add("messages", messages);
        o.add("expansions", changes);
        sendJson(ex, o);
    }

    private void imUpload(HttpExchange ex) throws IOException {
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String md5 = md5(body);
        String name = q.getOrDefault("name", "");
        // the md5 keeps files of the same name apart
        String stored = store(md5 + "_" + name, md5, body);
        JsonObject o = new JsonObject();
        o.addProperty("url", url + stored);
        sendJson(ex, o);
    }

    /** A call ended (hang-up answer): both users get the call message's new state as an expansion change. */
    private void callEnded(JsonObject hangUp) {
        JsonObject set = new JsonObject();
        set.addProperty("status", "3");
        set.addProperty("duration", String.valueOf(BackendState.lng(hangUp, "duration")));
        set.addProperty("end_type", String.valueOf(BackendState.lng(hangUp, "hang_up_type")));
        synchronized (mailboxes) {
            JsonObject msg = callMessages.remove(BackendState.lng(hangUp, "call_id"));
            if (msg == null) {
                return;
            }
            JsonObject change = new JsonObject();
            change.addProperty("uid", BackendState.str(msg, "uid"));
            change.add("set", set);
            expansions.computeIfAbsent(BackendState.str(msg, "from"), k -> new ArrayList<>()).add(change);
            expansions.computeIfAbsent(BackendState.str(msg, "to"), k -> new ArrayList<>()).add(change);
        }
    }

    private void rtc(HttpExchange ex, String method, String path) throws IOException {
        if (method.equals("GET") && path.equals("/rtc/members")) {
            String channel = parseQuery(ex.getRequestURI().getRawQuery()).getOrDefault("channel", "");
            JsonArray uids = new JsonArray();
            synchronized (channels) {
                for (String uid : channels.getOrDefault(channel, new LinkedHashSet<>())) {
                    uids.add(uid);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("channel", channel);
            o.add("uids", uids);
            sendJson(ex, o);
            return;
        }
        if (method.equals("POST") && (path.equals("/rtc/join") || path.equals("/rtc/leave"))) {
            JsonObject body;
            try {
                body = parse(readAll(ex.getRequestBody()));
            } catch (RuntimeException e) {
                send(ex, 400, "text/plain", "JSON body expected".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String channel = BackendState.str(body, "channel"), uid = BackendState.str(body, "uid");
            JsonArray uids = new JsonArray();
            synchronized (channels) {
                Set<String> members = channels.computeIfAbsent(channel, k -> new LinkedHashSet<>());
                if (path.equals("/rtc/join")) {
                    members.add(uid);
                } else {
                    members.remove(uid);
                }
                for (String u : members) {
                    uids.add(u);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("channel", channel);
            o.add("uids", uids);
            sendJson(ex, o);
            return;
        }
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
