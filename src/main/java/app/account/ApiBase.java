/*
 * Builds the Retrofit instance that the API subclasses use, and turns form parameters into request
 * bodies. The constructor reuses one OkHttpClient kept in ChatHelper.httpClient, creating it the
 * first time any subclass is constructed, and stores the built Retrofit in the static retrofit
 * field, which a subclass reads right after calling super. FormParam holds a name and a
 * URL-encoded value. buildQuery joins such pairs into a query string, and buildEncryptedBody joins
 * them the same way, then encrypts and signs the result with the master key from CryptoUtils. The
 * remaining static methods are plain aliases of formParam and buildEncryptedBody.
 */
package app.account;

import android.util.Base64;

import com.zp.hotchat.ChatApplication;

import app.image.AuthInterceptor;
import app.util.ChatHelper;
import app.util.CryptoUtils;
import app.util.MarkerFlag;

import java.net.Proxy;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.net.call.ApiCall;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

import kotlin.text.StringsKt;

import kotlin.collections.MapsKt;

import com.google.gson.Gson;

/**********************  base class  **********************/

public abstract class ApiBase {


    /**
     * Each constructor call overwrites this, so it holds the Retrofit of the most recently
     * constructed subclass; ChatApi reads it immediately after super returns.
     */
    public static Retrofit retrofit = null;

    public ApiBase(String baseUri, boolean isDebug) {
        Gson gson = new Gson();
        Retrofit.Builder builder;
        // Both branches set up the builder the same way: the base URL, the ApiCall adapter factory
        // ahead of the RxJava2 one (Retrofit asks factories in the order they were added), and a
        // Gson converter.
        if (isDebug) {
            builder = new Retrofit.Builder();
            builder.baseUrl(baseUri);
            builder.addCallAdapterFactory(new ApiCall.AdapterFactory()).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            // the shared http client is created only once
            if (ChatHelper.httpClient == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                Proxy proxy = null;
                // outside debug mode, any system proxy is bypassed
                if (!ChatApplication.Companion.getInstance().isDebug() && !MarkerFlag.enabled) {
                    proxy = Proxy.NO_PROXY;
                }
                // A null proxy leaves OkHttp on its default proxy selector, which is what happens
                // when the app is in debug mode or MarkerFlag.enabled is set.
                clientBuilder.proxy(proxy);
                // The 20-second connect and read timeouts and the AuthInterceptor live on the
                // shared client, so they apply to every instance built afterwards, whatever its
                // base URL.
                clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.addInterceptor(new AuthInterceptor());
                ChatHelper.httpClient = clientBuilder.build();
            }
        }
        else {
            builder = new Retrofit.Builder();
            builder.baseUrl(baseUri);
            builder.addCallAdapterFactory(new ApiCall.AdapterFactory()).addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            if (ChatHelper.httpClient == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                Proxy proxy = null;
                // outside debug mode, any system proxy is bypassed
                if (!ChatApplication.Companion.getInstance().isDebug() && !MarkerFlag.enabled) {
                    proxy = Proxy.NO_PROXY;
                }
                clientBuilder.proxy(proxy);
                clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(20L, TimeUnit.SECONDS);
                clientBuilder.addInterceptor(new AuthInterceptor());
                ChatHelper.httpClient = clientBuilder.build();
            }
        }
        // Whichever branch ran, this is the shared client; a client already placed in
        // ChatHelper.httpClient before the first construction is used as it is, without these
        // settings.
        OkHttpClient client = ChatHelper.httpClient;
        builder.client(client);
        retrofit = builder.build();
    }

    /**
     * One form field. The value is URL-encoded once, here, with the one-argument
     * URLEncoder.encode, so callers pass raw text: a space becomes '+' and a comma becomes %2C.
     */
    public static final class FormParam {
        public String name, value;

        public FormParam(String str, String str2) {
            this.name = str;
            this.value = URLEncoder.encode(str2);
        }

        static {
            new FormParam("", "");
        }

    }

    public static final FormParam formParam(String name, String value) {
        return new FormParam(name, value);
    }

    /**
     * Each pair whose name and encoded value are both non-empty is appended as name=value followed
     * by '&', in argument order. For ("a","x y") and ("b","") only a=x+y& is added. With no kept
     * pair the result is the empty string.
     */
    public static final String buildQuery(FormParam... args) {
        String result = "";

        ArrayList param = new ArrayList(args.length);

        for (FormParam at : args) {
            if (at.name.length() > 0 && at.value.length() > 0) {
                StringBuilder sb = new StringBuilder(result);
                sb.append(at.name).append('=');
                result = sb.append(at.value).append('&').toString();
            }
        }

        if (result.length() > 0) {
            StringsKt.trimEnd(result, '&');
        }

        return result;
    }

    // the query string is encrypted, signed and sent base64-encoded under "data"
    public static final Map<String, String> buildEncryptedBody(FormParam... args) {
        String result = "";

        ArrayList param = new ArrayList(args.length);

        for (FormParam at : args) {
            if (at.name.length() > 0 && at.value.length() > 0) {
                StringBuilder sb = new StringBuilder(result);
                sb.append(at.name).append('=');
                result = sb.append(at.value).append('&').toString();
            }
        }

        if (result.length() > 0)
            StringsKt.trimEnd(result, '&');

        String value = "";
        // An empty query, from no arguments or only empty names or values, skips encryption and
        // leaves value empty, so the returned map still has its single data key.
        boolean err = result.length() > 0;
        if (err) {

            // A fresh IV is made on each call, so identical queries give different ciphertext; the
            // same master key serves both the AES step and the HMAC.
            byte[] iv = CryptoUtils.generateIv();
            String ivBase64 = Base64.encodeToString(iv, Base64.NO_WRAP);
            String value1 = CryptoUtils.encryptAes(result, CryptoUtils.getMasterKey(), iv);
            CryptoUtils.EncryptedPayload cryptor = new CryptoUtils.EncryptedPayload(ivBase64, value1, "");
            // The MAC covers the base64 IV followed by the ciphertext string, in that order. It is
            // set after construction because it depends on both fields.
            cryptor.mac = CryptoUtils.hmacSha256(cryptor.iv + cryptor.value, CryptoUtils.getMasterKey());

            String json = cryptor.toString();
            Charset UTF8 = Charset.forName("UTF8");
            byte[] encrypted = json.getBytes(UTF8);

            // NO_WRAP keeps the encoded payload on one line, with no line breaks inside the form
            // value.
            value = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }

        kotlin.Pair[] pairs = new kotlin.Pair[1];
        pairs[0] = new kotlin.Pair<>("data", value);
        return MapsKt.mapOf(pairs);
    }

    // Names the callers use for the helpers above: one parameter, the encrypted body.
    public static final FormParam pair(String name, String value) {
        return formParam(name, value);
    }

    public static final FormParam param(String name, String value) {
        return formParam(name, value);
    }

    public static final FormParam pairOf(String name, String value) {
        return formParam(name, value);
    }

    public static final Map<String, String> params(FormParam... args) {
        return buildEncryptedBody(args);
    }

    public static final Map<String, String> createBody(FormParam... args) {
        return buildEncryptedBody(args);
    }

    public static final Map<String, String> buildBody(FormParam... args) {
        return buildEncryptedBody(args);
    }

    public static final Map<String, String> toRequestBody(FormParam... args) {
        return buildEncryptedBody(args);
    }

    public static final Map<String, String> mapOf(FormParam... args) {
        return buildEncryptedBody(args);
    }
}
