// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the image loader of
// the image viewer (the library's XPopupImageLoader). The app implements it with Glide, under
// two spellings (loadImage / getImageFile and displayImage / loadCachedFile); each method calls
// its twin, so an implementer overrides one of each pair and the viewer may call either.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface SaveTarget {
    /** Shows the image at position (a URL, path or other model) in imageView. */
    default void loadImage(int position, Object uri, ImageView imageView) {
        displayImage(position, uri, imageView);
    }

    default void displayImage(int position, Object uri, ImageView imageView) {
        loadImage(position, uri, imageView);
    }

    /** The image as a local file (for saving), or null. */
    default File getImageFile(Context context, Object uri) {
        return loadCachedFile(context, uri);
    }

    default File loadCachedFile(Context context, Object uri) {
        return getImageFile(context, uri);
    }
}
