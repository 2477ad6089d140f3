// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written from the app's calls: the shared
// parser the app gives its application context and its cached .svga files (or a URL). It parses
// nothing: each decode reports completion with an empty SVGAVideoEntity on the main thread, so
// the app goes on as after a parsed animation (an SVGAImageView then shows nothing).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    /** The one parser the app shares (the library's shareParser()). */
    public static final SVGAParser shared = new SVGAParser(null);

    /** The context the app sets on the shared parser before decoding. */
    public Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public static SVGAParser shareParser() {
        return shared;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Decodes an animation from a stream (cacheKey names it in a cache; the stand-in keeps none).
     * The stream is closed first when closeInputStream is set. playCallback and alias are unused.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, Object playCallback, String alias) {
        if (closeInputStream && inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // nothing was read, so a failed close loses nothing
            }
        }
        complete(callback);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        decodeFromInputStream(inputStream, cacheKey, callback, closeInputStream, null, null);
    }

    /** Decodes an animation from a URL; the stand-in fetches nothing. */
    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(callback);
    }

    private static void complete(final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(new SVGAVideoEntity());
            }
        });
    }

    /** Told when a decode finished (onComplete with the entity) or failed (onError). */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
