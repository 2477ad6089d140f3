package app.image;

import android.util.Log;

import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;

import config.AppConfigStore;

import java.io.InputStream;

import kotlin.text.StringsKt;

import lIIll1ll.llIll1I111_2;

import lIll1lIlI.llIllll1;
import lIll1lIlI.llIllll1l_2;
import lIll1lIlI.llIllll1ll_2;
import lIll1lIlI.lllIlllll11_2;

import lIll1ll1I.lllIllllI1l_2;

/**
 * Image model loader that picks one of two clients for each URL.
 */
public final class GlideUrlLoader implements llIllll1ll_2 {
    public static final class Factory implements llIllll1l_2<lllIlllll11_2, InputStream> {
        /**
         * Shared outer client for every loader this factory builds. It is volatile so a
         * replacement is seen across threads.
         */
        public static volatile lIIll1ll.lllIlllll1I_2.llllIllllll1_2 defaultClient = new llIll1I111_2();
        public final lIIll1ll.lllIlllll1I_2.llllIllllll1_2 client;

        public Factory(lIIll1ll.lllIlllll1I_2.llllIllllll1_2 client) {
            this.client = client;
        }

        @Override
        public llIllll1ll_2<lllIlllll11_2, InputStream> llllIllllll1(llIllll1 multiFactory) {
            // The factory's own client becomes the inner one. The default is read now, so a later
            // change only reaches loaders built afterwards.
            return new GlideUrlLoader(this.client, defaultClient);
        }

        @Override
        public void lllIlllllI1() {
        }
    }

    public final lIIll1ll.lllIlllll1I_2.llllIllllll1_2 innerClient;
    public final lIIll1ll.lllIlllll1I_2.llllIllllll1_2 outerClient;

    public GlideUrlLoader(lIIll1ll.lllIlllll1I_2.llllIllllll1_2 innerClient, lIIll1ll.lllIlllll1I_2.llllIllllll1_2 outerClient) {
        this.innerClient = innerClient;
        this.outerClient = outerClient;
    }

    @Override
    public boolean lllIlllllI1(Object model) {
        // Accepts every model, so callers must only pass the URL type that the next method casts
        // to.
        return true;
    }

    // URLs on the configured image host go through the inner client, all others through the outer one.
    @Override
    public llIllll1ll_2.llllIllllll1_2 llllIllllll1(Object model, int width, int height, lllIllllI1l_2 options) {
        lllIlllll11_2 glideUrl = (lllIlllll11_2) model;
        String url = glideUrl.lllIlllll1();
        AppConfig appConfig = AppConfigStore.appConfig;
        String base = null;
        if (appConfig != null) {
            AppConfigBase appConfigBase = appConfig.getAppConfigBase();
            if (appConfigBase != null) {
                base = appConfigBase.getImgBaseUrl();
            }
        }
        // Falls back to a fixed base when the config, its base section or the image URL is missing
        // or empty.
        if (base == null || base.length() == 0) {
            base = "http://cdn.example/live/";
        }
        String message = "get image base " + base;
        Log.d("zp_urls", message);
        // This is a case-sensitive substring test anywhere in the URL, not only as a prefix.
        return StringsKt.indexOf((CharSequence) url, base, 0, false) >= 0 ? new llIllll1ll_2.llllIllllll1_2<>(glideUrl, new llIll1ll1.llllIllllll1_2(this.innerClient, glideUrl)) : new llIllll1ll_2.llllIllllll1_2<>(glideUrl, new llIll1ll1.llllIllllll1_2(this.outerClient, glideUrl));
    }
}
