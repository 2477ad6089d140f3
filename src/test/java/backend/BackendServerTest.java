package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.util.CryptoUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the backend replacement on a free port and talks to it the way ApiBase and
 * AuthInterceptor do: a sealed "data" field in, a sealed BaseResult out.
 */
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The "data" value ApiBase.buildEncryptedBody makes for these pairs. */
    private static String data(String query) {
        byte[] iv = CryptoUtils.generateIv();
        String ivBase64 = Base64.encodeToString(iv, Base64.NO_WRAP);
        CryptoUtils.EncryptedPayload p = new CryptoUtils.EncryptedPayload(ivBase64,
                CryptoUtils.encryptAes(query, CryptoUtils.getMasterKey(), iv), "");
        p.mac = CryptoUtils.hmacSha256(p.iv + p.value, CryptoUtils.getMasterKey());
        return Base64.encodeToString(p.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private String call(String method, String path, String query, String token) throws Exception {
        String field = "data=" + URLEncoder.encode(query.isEmpty() ? "" : data(query), "UTF-8");
        boolean inBody = method.equals("POST") || method.equals("PUT");
        URL url = new URL(server.url() + path + (inBody ? "" : "?" + field));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (inBody) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(field.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            String body = b.toString(StandardCharsets.UTF_8);
            assertFalse("the answer is sealed", body.trim().startsWith("{"));
            return CryptoUtils.decrypt(body);
        }
    }

    @Test
    public void loginRoundTripAndAuthorisedCalls() throws Exception {
        String pwd = CryptoUtils.md5("user2001" + BackendState.PWD_SUFFIX);
        JsonObject login = JsonParser.parseString(call("POST", "api/v1/login",
                "email=tom%40example.com&password=" + pwd + "&", "null")).getAsJsonObject();
        assertEquals(200, login.get("code").getAsInt());
        JsonObject user = login.getAsJsonObject("data");
        assertEquals(2001, user.get("user_id").getAsLong());
        String token = user.get("token").getAsString();

        JsonObject wrong = JsonParser.parseString(call("POST", "api/v1/login",
                "email=tom%40example.com&password=" + CryptoUtils.md5("nope") + "&", "null")).getAsJsonObject();
        assertNotEquals(200, wrong.get("code").getAsInt());

        JsonObject config = JsonParser.parseString(call("GET", "api/v1/config", "", token)).getAsJsonObject();
        assertEquals(server.url(), config.getAsJsonObject("data").getAsJsonObject("base").get("api_url").getAsString());

        // a gift costs coins: the answer carries the balance computed from the state
        double before = user.get("coin").getAsDouble();
        JsonObject sent = JsonParser.parseString(call("POST", "api/v1/gift/send",
                "to_user_id=1001&gift_id=2&gift_num=2&", token)).getAsJsonObject();
        assertEquals(200, sent.get("code").getAsInt());
        assertEquals(before - 60, sent.getAsJsonObject("data").get("user_coin").getAsDouble(), 0.001);

        JsonObject noToken = JsonParser.parseString(call("GET", "api/v1/user", "", "null")).getAsJsonObject();
        assertEquals(2001, noToken.get("code").getAsInt());
    }

    private String login(String email, String password) throws Exception {
        String pwd = CryptoUtils.md5(password + BackendState.PWD_SUFFIX);
        JsonObject login = JsonParser.parseString(call("POST", "api/v1/login",
                "email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + pwd + "&", "null")).getAsJsonObject();
        return login.getAsJsonObject("data").get("token").getAsString();
    }

    /** Every endpoint HotChatApi declares (read from its source) answers a sealed BaseResult. */
    @Test
    public void everyDeclaredEndpointAnswers() throws Exception {
        java.io.File api = null;
        for (java.io.File d = new java.io.File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            java.io.File f = new java.io.File(d, "src/main/java/app/app/api/HotChatApi.java");
            if (f.isFile()) {
                api = f;
                break;
            }
        }
        org.junit.Assume.assumeNotNull(api);
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("@(lllIlllll11_2|llIllll1lI_2|llIllll1l_2|lllIlllllI1_2)\\(\"/([^\"]+)\"\\)")
                .matcher(new String(java.nio.file.Files.readAllBytes(api.toPath()), StandardCharsets.UTF_8));
        java.util.Map<String, String> verbs = java.util.Map.of("lllIlllll11_2", "GET", "llIllll1lI_2", "POST",
                "llIllll1l_2", "PUT", "lllIlllllI1_2", "DELETE");
        String host = login("lina@example.com", "host1001");
        String user = login("tom@example.com", "user2001");
        int n = 0;
        while (m.find()) {
            String verb = verbs.get(m.group(1));
            String path = m.group(2);
            for (String token : new String[]{host, user}) {
                String q = "to_user_id=1002&user_id=1002&page=1&size=10&type=1&moment_id=1&comment_id=1&call_id=1&"
                        + "email=tom%40example.com&content=hi&state=1&point=1&gift_id=1&item_id=201&";
                JsonObject r = JsonParser.parseString(call(verb, path, q, token)).getAsJsonObject();
                assertTrue(path + " " + r, r.has("code") && r.get("code").getAsInt() != 2001);
            }
            n++;
        }
        assertEquals(68, n);
    }

    @Test
    public void callGiftAndHostStatistics() throws Exception {
        String user = login("tom@example.com", "user2001");
        String host = login("lina@example.com", "host1001");
        JsonObject call = JsonParser.parseString(call("POST", "api/v1/chat/call", "to_user_id=1001&", user))
                .getAsJsonObject().getAsJsonObject("data");
        long id = call.get("call_id").getAsLong();
        assertEquals(200, JsonParser.parseString(call("POST", "api/v1/chat/connect", "call_id=" + id + "&", host))
                .getAsJsonObject().get("code").getAsInt());
        JsonObject hung = JsonParser.parseString(call("POST", "api/v1/chat/hang-up", "call_id=" + id + "&hang_up_type=1&", user))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals(id, hung.get("call_id").getAsLong());
        // one begun minute at 60 coins, half of it to the host
        assertEquals(30, hung.get("call_point").getAsDouble(), 0.001);
        JsonObject income = JsonParser.parseString(call("GET", "api/v1/anchor/income", "sub_type=1&", host))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals(30, income.get("total").getAsDouble(), 0.001);
        JsonObject consume = JsonParser.parseString(call("GET", "api/v1/user/consume", "page=1&size=10&", user))
                .getAsJsonObject();
        assertEquals(60, consume.getAsJsonArray("data").get(0).getAsJsonObject().get("coin").getAsDouble(), 0.001);
    }

    @Test
    public void uploadAndImRelay() throws Exception {
        byte[] file = "not really a png".getBytes(StandardCharsets.UTF_8);
        String md5 = CryptoUtils.md5("not really a png");
        String boundary = "b0undary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\ntype=1&md5=" + md5
                + "&\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + md5
                + ".png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(file);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/file").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toByteArray());
        }
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String path = JsonParser.parseString(CryptoUtils.decrypt(answer)).getAsJsonObject()
                .getAsJsonObject("data").get("path").getAsString();
        assertEquals("files/" + md5 + ".png", path);
        assertEquals("not really a png", new String(new URL(server.url() + path).openStream().readAllBytes(), StandardCharsets.UTF_8));

        HttpURLConnection send = (HttpURLConnection) new URL(server.url() + "im/send").openConnection();
        send.setRequestMethod("POST");
        send.setDoOutput(true);
        try (OutputStream out = send.getOutputStream()) {
            out.write("{\"from\":\"2001\",\"to\":\"1001\",\"objectName\":\"RC:TxtMsg\",\"content\":\"aGk=\",\"sentTime\":5}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, send.getResponseCode());
        String polled = new String(new URL(server.url() + "im/poll?uid=1001").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals("aGk=", JsonParser.parseString(polled).getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString());
        String again = new String(new URL(server.url() + "im/poll?uid=1001").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals("[]", again);
    }

    @Test
    public void sealedTextsRoundTrip() {
        String sealed = CryptoUtils.encrypt("{\"a\":1}", "some key");
        assertEquals("{\"a\":1}", CryptoUtils.decrypt(sealed, "some key"));
        assertEquals("", CryptoUtils.decrypt(sealed, "other key"));
        assertTrue(CryptoUtils.md5("").equals("d41d8cd98f00b204e9800998ecf8427e"));
    }
}
