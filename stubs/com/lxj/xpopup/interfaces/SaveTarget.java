// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: the image loader of
// the image viewer (the library's XPopupImageLoader). The app implements it with Glide.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface SaveTarget {
    /** Shows the image at position (a URL, path or other model) in imageView. */
    void loadImage(int position, Object uri, ImageView imageView);

    /** The image as a local file (for saving), or null. */
    File getImageFile(Context context, Object uri);
}
