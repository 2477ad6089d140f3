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

    @Test
    public void sealedTextsRoundTrip() {
        String sealed = CryptoUtils.encrypt("{\"a\":1}", "some key");
        assertEquals("{\"a\":1}", CryptoUtils.decrypt(sealed, "some key"));
        assertEquals("", CryptoUtils.decrypt(sealed, "other key"));
        assertTrue(CryptoUtils.md5("").equals("d41d8cd98f00b204e9800998ecf8427e"));
    }
}
