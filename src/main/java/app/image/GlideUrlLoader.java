/*
 * A Glide ModelLoader that streams a GlideUrl over OkHttp and chooses one of two call factories
 * for each request. Factory.build gives each loader the factory's own client as the inner one and
 * the shared static defaultClient as the outer one. buildLoadData reads the image base URL from
 * AppConfigHolder.config, using a fixed host when the config, its base part or the value is
 * missing or empty. It sends the URL through the inner client when the URL contains that base, and
 * through the outer client otherwise.
 */
package app.image;

import android.util.Log;

import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;

import config.AppConfigHolder;

import java.io.InputStream;

import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;

public final class GlideUrlLoader implements ModelLoader {
    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Volatile, so a replacement assigned on one thread is seen by builds on another. Each
         * loader reads the value once at build time, so loaders already built keep the old client.
         */
        public static volatile Call.Factory defaultClient = new OkHttpClient();
        public final Call.Factory client;

        public Factory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new GlideUrlLoader(this.client, defaultClient);
        }

        @Override
        public void teardown() {
        }
    }

    public final Call.Factory innerClient;
    public final Call.Factory outerClient;

    public GlideUrlLoader(Call.Factory innerClient, Call.Factory outerClient) {
        this.innerClient = innerClient;
        this.outerClient = outerClient;
    }

    @Override
    public boolean handles(Object model) {
        // This accepts any model, but buildLoadData casts to GlideUrl, so only GlideUrl models may
        // reach it.
        return true;
    }

    // URLs on the configured image host go through the inner client, all others through the outer one.
    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl glideUrl = (GlideUrl) model;
        String url = glideUrl.toStringUrl();
        AppConfig appConfig = AppConfigHolder.config;
        String base = null;
        if (appConfig != null) {
            AppConfigBase appConfigBase = appConfig.getAppConfigBase();
            if (appConfigBase != null) {
                base = appConfigBase.getImgBaseUrl();
            }
        }
        // A null or empty configured base falls back to the fixed host, so the comparison below
        // always has a non-empty base.
        if (base == null || base.length() == 0) {
            base = "http://cdn.example/live/";
        }
        String message = "get image base " + base;
        Log.d("zp_urls", message);
        return StringsKt.indexOf((CharSequence) url, base, 0, false) >= 0 ? new ModelLoader.LoadData<>(glideUrl, new OkHttpStreamFetcher(this.innerClient, glideUrl)) : new ModelLoader.LoadData<>(glideUrl, new OkHttpStreamFetcher(this.outerClient, glideUrl));
    }
}
