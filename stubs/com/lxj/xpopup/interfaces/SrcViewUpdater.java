// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: told when the image
// viewer moves to another image, so the caller can point the viewer at the matching thumbnail
// (the library's OnSrcViewUpdateListener).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface SrcViewUpdater {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
