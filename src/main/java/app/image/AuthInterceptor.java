/*
 * Adds client headers (bearer token, OS, OS version, device, channel, version code and name,
 * package, city, language) to every request passing through this interceptor. Only HTTP 200
 * responses with a body are changed: the body is read in full, decrypted with CryptoUtils, logged
 * in chunks, and returned in a rebuilt Response whose body is the decrypted text. Other responses
 * are returned untouched. A decryption failure is logged and turned into an ImageLoadException
 * carrying the request URL.
 */
package app.image;

import android.util.Log;

import com.zp.hotchat.ChatApplication;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;

import app.country.LocaleUtil;
import app.country.PrefsStore;
import app.session.RxExceptions;
import app.user.UserManager;
import app.util.ChannelManager;
import app.util.CryptoUtils;
import app.util.DeviceInfo;

import kotlin.text.Charsets;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.internal.connection.Exchange;

import okhttp3.internal.http.RealInterceptorChain;

import okio.Buffer;

public final class AuthInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Set from the copied status code further down; it mirrors the code >= 0 check that
        // OkHttp's own Response.Builder performs.
        boolean codeValid;
        UserManager userManager = UserManager.Companion.getInstance();
        String userToken = userManager.getToken();

        String VersionName = ChannelManager.getVersionName();
        String VersionCode = String.valueOf(ChannelManager.getVersionCode());

        DeviceInfo deviceInfo = DeviceInfo.DeviceInfo;
        String device = deviceInfo.getDevice();

        ChatApplication.Companion companion = ChatApplication.companion;
        String raw = ChannelManager.getChannel(companion.getInstance2(), false);
        CryptoUtils cryptoUtils = CryptoUtils.INSTANCE;
        // Channel and city are URL-encoded so that non-ASCII text never reaches a header value,
        // which OkHttp's header() rejects with an exception.
        String encoded = cryptoUtils.urlEncode(raw);

        // The concatenation always yields a String; a null package name becomes the text null
        // rather than a null header value.
        String packageName = ChannelManager.getPackageName(companion.getInstance2()) + "";
        String currentVersion = DeviceInfo.DeviceInfo.getOsVersion();

        String cityRaw = PrefsStore.instance.getString2("city", "");
        String encodedCity = cryptoUtils.urlEncode(cityRaw);

        LocaleUtil localeUtil = LocaleUtil.INSTANCE;
        String language = LocaleUtil.currentTag;

        // The chain is cast to RealInterceptorChain, so a ClassCastException is thrown if this
        // interceptor runs on any other chain type.
        Request request = ((RealInterceptorChain) chain).request();
        Objects.requireNonNull(request);

        Request.Builder builder = new Request.Builder(request);
        // header() replaces any value of the same name already on the request rather than adding a
        // second one.
        builder.header("Authorization", "Bearer " + userToken); // 自动携带登录信息
        builder.header("os", "Android"); // 安卓系统
        builder.header("osVersion", currentVersion); // 系统版本
        builder.header("device", device); // 手机型号
        builder.header("channel", encoded); // 渠道
        builder.header("version-code", VersionCode); // 应用版本号
        builder.header("version", VersionName); // 应用版本名
        builder.header("package", packageName); // 应用包名
        builder.header("city", encodedCity); // 城市
        builder.header("language", language);

        Request newRequest = builder.build();
        Response response = ((RealInterceptorChain) chain).proceed(newRequest);
        if (response.code() == 200) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() drains the one-shot body, which is why a new body has to be built for
                // the returned response.
                String json = responseBody.string(); // 读取内容
                String deJson;
                try {
                    deJson = cryptoUtils.decrypt(json); // 解密内容
                } catch (Exception e) {
                    String err = "error " + newRequest.url() + " : " + e.getMessage();
                    Log.e("zp_" + "http", err);
                    throw new ImageLoadException(e, newRequest.url().toString());
                }
                String msg = "res " + newRequest.url() + " : " + deJson; // 打印返回内容
                // 分段打印，每段最多 1024 个字符
                int end;
                // Logs in slices of at most 1024 characters: a 2500-character message prints as
                // 0–1024, 1024–2048 and 2048–2500 (452 characters).
                for (int start = 0; start < msg.length(); start = end) {
                    int length = 1024;
                    if (msg.length() - start <= 1024) {
                        length = msg.length() - start;
                    }
                    String tag = "zp_" + "http";
                    end = length + start;
                    Log.d(tag, msg.substring(start, end));
                }
                MediaType contentType = responseBody.contentType(); // 读取数据类型
                Charset defaultCharset = Charsets.UTF_8; // 设置默认编码
                // With no content type, the text is encoded as UTF-8 and the new body gets a null
                // media type. A type without a charset gets "; charset=utf-8" appended, so it
                // agrees with the UTF-8 bytes written below.
                if (contentType != null) {
                    Charset charset = contentType.charset(null); // 读取编码
                    if (charset == null) { // 如果没有设置编码
                        MediaType.Companion companion2 = MediaType.Companion;
                        contentType = companion2.parse(contentType + "; charset=utf-8"); // 设置UTF-8
                    } else {
                        defaultCharset = charset; // 使用声明的编码
                    }
                }

                Buffer buffer = new Buffer();
                buffer.writeString(deJson, 0, deJson.length(), defaultCharset); // 字符串转Buffer

                // size is a byte count after encoding, not a character count; one CJK character
                // takes three bytes in UTF-8.
                long size = buffer.size();
                ResponseBody body = ResponseBody.create(buffer, contentType, size); // 对解密数据改造Response
                // 复制原 Response 的其余字段
                Request originalRequest = response.request();
                Protocol protocol = response.protocol();
                int code = response.code();
                String message = response.message();
                Handshake handshake = response.handshake();
                // The original headers are copied unchanged, so they still describe the encrypted
                // payload.
                Headers.Builder headersBuilder = response.headers().newBuilder();
                Response networkResponse = response.networkResponse();
                Response cacheResponse = response.cacheResponse();
                Response priorResponse = response.priorResponse();
                long sentAt = response.sentRequestAtMillis();
                long receivedAt = response.receivedResponseAtMillis();
                Exchange exchange = response.exchange();
                if (code >= 0) {
                    codeValid = true;
                } else {
                    codeValid = false;
                }
                if (!codeValid) {
                    throw new IllegalStateException(RxExceptions.concat("code < 0: ", code).toString());
                }
                // These null checks throw before the constructor is reached, in the same order the
                // OkHttp builder uses.
                if (originalRequest == null) {
                    throw new IllegalStateException("request == null".toString());
                }
                if (protocol == null) {
                    throw new IllegalStateException("protocol == null".toString());
                }
                if (message == null) {
                    throw new IllegalStateException("message == null".toString());
                }
                Headers headers = headersBuilder.build();
                Response newResponse = new Response(originalRequest, protocol, message, code, handshake, headers, body, networkResponse, cacheResponse, priorResponse, sentAt, receivedAt, exchange);

                body.close();   // Buffer 的 close 不会清空已写入的数据
                // The original body was fully read by string(), so closing it releases the
                // connection it held.
                responseBody.close();
                return newResponse;
            } else {
                return response;
            }
        } else {
            return response;
        }
    }
}
