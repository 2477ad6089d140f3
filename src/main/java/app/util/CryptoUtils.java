package app.util;

import android.util.Base64;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashing, URL encoding and the payload encryption the app shares with its backend.
 *
 * A sealed text is base64 (NO_WRAP) of the JSON {"iv","value","mac"}: iv is the base64 of a fresh
 * 16-byte IV, value the base64 of AES/CBC/PKCS5Padding ciphertext and mac the lower-case hex
 * HMAC-SHA256 over iv + value. Request bodies carry it under "data" (ApiBase.buildEncryptedBody);
 * response bodies are it whole (AuthInterceptor, the upload observers). The AES and HMAC key are
 * the SHA-256 of the key text.
 */
public final class CryptoUtils {

    public static final CryptoUtils INSTANCE = new CryptoUtils();

    /**
     * The key text shared by the app and its backend. Set from the system property
     * "hotchat.api.key" when present, else the development key that the backend replacement reads
     * too.
     */
    public static String masterKey = System.getProperty("hotchat.api.key", "hotchat-dev-key");

    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtils() {
    }

    public static String getMasterKey() {
        return masterKey;
    }

    /**
     * The sealed form before its base64 step. The mac is set after construction by the caller.
     */
    public static final class EncryptedPayload {
        public String iv;
        public String value;
        public String mac;

        public EncryptedPayload(String iv, String value, String mac) {
            this.iv = iv;
            this.value = value;
            this.mac = mac;
        }

        @Override
        public String toString() {
            JSONObject json = new JSONObject();
            try {
                json.put("iv", iv);
                json.put("value", value);
                json.put("mac", mac);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return json.toString();
        }
    }

    public static byte[] generateIv() {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        return iv;
    }

    private static byte[] keyBytes(String key) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the base64 (NO_WRAP) of the AES-CBC ciphertext of the UTF-8 text.
     */
    public static String encryptAes(String text, String key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"), new IvParameterSpec(iv));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed: " + e.getMessage(), e);
        }
    }

    private static String decryptAes(String value, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"), new IvParameterSpec(iv));
        byte[] out = cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    /**
     * Lower-case hex HMAC-SHA256 of the UTF-8 text.
     */
    public static String hmacSha256(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keyBytes(key), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("hmac failed: " + e.getMessage(), e);
        }
    }

    /**
     * Seals the text with the key: the same steps as ApiBase.buildEncryptedBody.
     */
    public static String encrypt(String text, String key) {
        byte[] iv = generateIv();
        EncryptedPayload payload = new EncryptedPayload(Base64.encodeToString(iv, Base64.NO_WRAP), encryptAes(text, key, iv), "");
        payload.mac = hmacSha256(payload.iv + payload.value, key);
        return Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String open(String sealed, String key) throws Exception {
        String json = new String(Base64.decode(sealed.trim(), Base64.NO_WRAP), StandardCharsets.UTF_8);
        JSONObject payload = new JSONObject(json);
        String iv = payload.getString("iv");
        String value = payload.getString("value");
        String mac = payload.getString("mac");
        byte[] expected = hmacSha256(iv + value, key).getBytes(StandardCharsets.UTF_8);
        if (!MessageDigest.isEqual(expected, mac.getBytes(StandardCharsets.UTF_8))) {
            throw new SecurityException("mac mismatch");
        }
        return decryptAes(value, key, Base64.decode(iv, Base64.NO_WRAP));
    }

    /**
     * Opens a text sealed with the master key (a response body). Throws when it is not a sealed
     * text or its mac does not match.
     */
    public static String decrypt(String sealed) {
        try {
            return open(sealed, getMasterKey());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("decrypt failed: " + e.getMessage(), e);
        }
    }

    /**
     * Opens a text sealed with the given key (the app's cache files); "" when it can't.
     */
    public static String decrypt(String sealed, String key) {
        if (sealed == null || sealed.length() == 0) {
            return "";
        }
        try {
            return open(sealed, key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryptWithKey(String sealed, String key) {
        return decrypt(sealed, key);
    }

    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hex md5 of the file's bytes; "" when it can't be read.
     */
    public static String md5File(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A short key for a text (request keys of the subscribers): its hex md5.
     */
    public static String hash(String text) {
        return md5(text == null ? "" : text);
    }

    /**
     * The request key for an order id: its hex md5.
     */
    public static String encode(String text) {
        return md5(text == null ? "" : text);
    }

    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Decodes the URL-safe base64 that MessageSendCallback writes for a message extra; "" when it
     * is not base64.
     */
    public static String base64DecodeToString(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.URL_SAFE), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
