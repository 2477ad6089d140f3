package app.account;

import android.util.Base64;

import com.zp.hotchat.ChatApplication;

import app.image.AuthInterceptor;
import app.util.ChatHelper;
import app.util.CryptoUtils;
import app.util.DebugFlag;

import java.net.Proxy;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lIIIl11.llIll1I111_2;

import lIl11111.llIllll1lI_2;

import lIl11Il1.lllIll1I1I1_2;

import lIlII1l1.lllIllllI1;

/**********************  base class  **********************/

public abstract class ApiBase {


    /**
     * Every ApiBase constructor overwrites this static field, so the most recently built subclass
     * wins. A subclass must read it right after super returns.
     */
    public static llIll1I111_2 retrofit = null;

    public ApiBase(String baseUri, boolean isDebug) {
        lllIllllI1 gson = new lllIllllI1();
        llIll1I111_2.llllIllllll1_2 builder;
        if (isDebug) {
            builder = new llIll1I111_2.llllIllllll1_2();
            builder.llllIllllll1(baseUri);
            builder.lllIlllll1I.add(new lIIIl11I.lllIllllIl1_2(null, false));
            builder.lllIlllll1.add(new llIIIl111.llllIllllll1_2(gson));
            // the shared http client is created only once
            if (ChatHelper.httpClient == null) {
                // The proxy, the two 20-second timeouts and AuthInterceptor take effect only on
                // the first construction. Later instances reuse ChatHelper.httpClient unchanged,
                // even with a different baseUri.
                lIIll1ll.llIll1I111_2.llllIllllll1_2 clientBuilder = new lIIll1ll.llIll1I111_2.llllIllllll1_2();
                Proxy proxy = null;
                // outside debug mode, any system proxy is bypassed
                if (!ChatApplication.Companion.getInstance().isDebug() && !DebugFlag.enabled) {
                    proxy = Proxy.NO_PROXY;
                }
                if (!Objects.equals(proxy, clientBuilder.llIllllI11)) {
                    clientBuilder.llIlllIlII = null;
                }
                clientBuilder.llIllllI11 = proxy;
                clientBuilder.lllIlllll1(20L, TimeUnit.SECONDS);
                clientBuilder.lllIlllllI1(20L, TimeUnit.SECONDS);
                clientBuilder.lllIlllll1l.add(new AuthInterceptor());
                ChatHelper.httpClient = new lIIll1ll.llIll1I111_2(clientBuilder);
            }
        }
        else {
            builder = new llIll1I111_2.llllIllllll1_2();
            builder.llllIllllll1(baseUri);
            builder.lllIlllll1I.add(new lIIIl11I.lllIllllIl1_2(null, false));
            builder.lllIlllll1.add(new llIIIl111.llllIllllll1_2(gson));
            if (ChatHelper.httpClient == null) {
                lIIll1ll.llIll1I111_2.llllIllllll1_2 clientBuilder = new lIIll1ll.llIll1I111_2.llllIllllll1_2();
                Proxy proxy = null;
                // outside debug mode, any system proxy is bypassed
                if (!ChatApplication.Companion.getInstance().isDebug() && !DebugFlag.enabled) {
                    proxy = Proxy.NO_PROXY;
                }
                if (!Objects.equals(proxy, clientBuilder.llIllllI11)) {
                    clientBuilder.llIlllIlII = null;
                }
                clientBuilder.llIllllI11 = proxy;
                clientBuilder.lllIlllll1(20L, TimeUnit.SECONDS);
                clientBuilder.lllIlllllI1(20L, TimeUnit.SECONDS);
                clientBuilder.lllIlllll1l.add(new AuthInterceptor());
                ChatHelper.httpClient = new lIIll1ll.llIll1I111_2(clientBuilder);
            }
        }
        // Every instance shares this one client, so its interceptor sees the requests for all base
        // URIs.
        lIIll1ll.llIll1I111_2 client = ChatHelper.httpClient;
        builder.lllIlllllI1 = client;
        retrofit = builder.lllIlllllI1();
    }

    public static final class FormParam {
        public String name, value;

        /**
         * Only the value is URL-encoded, not the name, and it uses the platform default charset. A
         * null value makes URLEncoder throw NullPointerException, so callers must pass non-null
         * strings.
         */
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
     * A pair is skipped when its name or encoded value is empty, but "0" is kept. Each kept pair
     * adds "name=value&", so ("page","1") and ("size","20") give "page=1&size=20&" after the loop.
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
            llIllll1lI_2.lllIlll1Il(result, '&');
        }

        return result;
    }

    // the query string is encrypted, signed and sent base64-encoded under "data"
    public static final Map buildEncryptedBody(FormParam... args) {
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
            llIllll1lI_2.lllIlll1Il(result, '&');

        // With no usable pairs the crypto step is skipped and "data" maps to an empty string.
        String value = "";
        boolean err = result.length() > 0;
        if (err) {

            // Each call gets a fresh IV, so the same parameters produce different ciphertext every
            // time.
            byte[] iv = CryptoUtils.generateIv();
            String ivBase64 = Base64.encodeToString(iv, Base64.NO_WRAP);
            String value1 = CryptoUtils.encryptAes(result, CryptoUtils.getMasterKey(), iv);
            CryptoUtils.EncryptedPayload cryptor = new CryptoUtils.EncryptedPayload(ivBase64, value1, "");
            // The MAC covers the base64 IV text followed by the ciphertext string, in that order.
            // It is set after construction because the payload starts with an empty mac. The
            // receiver must verify it over the same concatenation.
            cryptor.mac = CryptoUtils.hmacSha256(cryptor.iv + cryptor.value, CryptoUtils.getMasterKey());

            String json = cryptor.toString();
            Charset UTF8 = Charset.forName("UTF8");
            byte[] encrypted = json.getBytes(UTF8);

            // NO_WRAP keeps the value on one line, with no line breaks inside the single form
            // field.
            value = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }

        // The result is a single-entry map, so the server only ever receives the "data" key.
        lIl11IlI.lllIllllI1l_2[] pairs = new lIl11IlI.lllIllllI1l_2[1];
        pairs[0] = new lIl11IlI.lllIllllI1l_2<>("data", value);
        return lllIll1I1I1_2.llIlll1llI(pairs);
    }
}
