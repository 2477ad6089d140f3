/*
 * Configures Glide at app startup: registerComponents swaps the loader that turns a GlideUrl into
 * an InputStream for one built on the shared ImageLoader HTTP client, and applyOptions keeps the
 * builder defaults.
 */
package com.zp.hotchat.network;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import app.util.ImageLoader;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.module.AppGlideModule;

import app.image.GlideUrlLoader;

public final class CtnGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Any exception from fetching the client or replacing the loader is caught here, so Glide
        // setup goes on.
        try {
            registry.replace(GlideUrl.class, InputStream.class,
                    new GlideUrlLoader.Factory(ImageLoader.instance.getHttpClient()));
        } catch (Exception e) {
            // registration failures are ignored
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
