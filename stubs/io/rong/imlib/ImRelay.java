// Part of the replacement for RongCloud IM (not a RongCloud class): the HTTP side of the relay
// protocol that RongIMClient documents (JSON over HttpURLConnection to RongIMClient.serverUrl).
// The RTC stand-in (io.agora.rtc.RtcEngine) uses it too, for the backend's /rtc presence endpoints.
package io.rong.imlib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImRelay {
    /** A non-2xx answer of the relay server. */
    static final class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status, String body) {
            super("HTTP " + status + (body == null || body.isEmpty() ? "" : ": " + body));
            this.status = status;
        }
    }

    private ImRelay() {
    }

    public static String join(String base, String path) {
        return base.endsWith("/") ? base.substring(0, base.length() - 1) + path : base + path;
    }

    public static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject postJson(String url, JSONObject body, int timeoutMs) throws IOException {
        return exchange(url, "POST", "application/json; charset=utf-8",
                body.toString().getBytes(StandardCharsets.UTF_8), timeoutMs);
    }

    public static JSONObject getJson(String url, int timeoutMs) throws IOException {
        return exchange(url, "GET", null, null, timeoutMs);
    }

    static JSONObject postFile(String url, File file, int timeoutMs) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            copy(in, bytes);
        }
        return exchange(url, "POST", "application/octet-stream", bytes.toByteArray(), timeoutMs);
    }

    private static JSONObject exchange(String url, String method, String contentType, byte[] body, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = "";
            if (stream != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try (InputStream in = stream) {
                    copy(in, buffer);
                }
                text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
            }
            if (status < 200 || status >= 300) {
                throw new HttpStatusException(status, text);
            }
            if (text.isEmpty()) {
                return new JSONObject();
            }
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException("relay answer is not a JSON object: " + text, e);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
