// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: a full-screen viewer
// that shows one of its images (urls, at position) through the app's image loader, behind the
// views of the app's layout (getPopupLayoutId). The app sets it up through the obfuscated field
// names; each is listed with the meaning read from the callers. No paging, zoom or save button
// is drawn by this replacement; the flags for them are kept.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.SaveTarget;
import com.lxj.xpopup.interfaces.SrcViewUpdater;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {
    /** urls: the images (URL strings, paths or other models the loader takes). */
    public List<Object> lIllI11Il = new ArrayList<>();
    /** position: the image shown. */
    public int lIllI111l;
    /** srcView: the thumbnail the viewer opened from. */
    public ImageView lIll1lIl1;
    /** imageLoader. */
    public SaveTarget lIllI11I;
    /** srcViewUpdateListener: told when the shown image changes. */
    public SrcViewUpdater lIllI11I1;
    /** bgColor: the background behind the image. */
    public int lIll1llI1 = 0xFF000000;
    /** isShowSaveBtn. */
    public boolean lIll1llI = true;
    /** isShowPlaceholder. */
    public boolean llIll1llll = true;
    /** isShowIndicator. */
    public boolean lIll1ll = true;

    public ImageView imageView;

    public ImageViewerPopupView(Context context) {
        super(context);
    }

    /** Sets the thumbnail the viewer opened from and the image to show. */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        return llIll1I11I(srcView, position);
    }

    /** Obfuscated spelling of setSrcView. */
    public ImageViewerPopupView llIll1I11I(ImageView srcView, int position) {
        lIll1lIl1 = srcView;
        lIllI111l = position;
        return this;
    }

    /** Shows the image at the current position again (after setSrcView moved it); the listener that called it is not told again. */
    public void llIllll111() {
        if (imageView != null && lIllI11I != null && lIllI111l >= 0 && lIllI111l < lIllI11Il.size()) {
            lIllI11I.loadImage(lIllI111l, lIllI11Il.get(lIllI111l), imageView);
        }
    }

    @Override
    public void addInnerContent() {
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A tap on the image closes the viewer.
        imageView.setOnClickListener(v -> dismiss());
        addView(imageView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate() {
        setBackgroundColor(lIll1llI1);
        loadCurrent();
        super.onCreate();
    }

    @Override
    public BasePopupView llIllll1II() {
        BasePopupView shown = super.llIllll1II();
        // The viewer's own background replaces the shadow.
        setBackgroundColor(lIll1llI1);
        return shown;
    }

    private void loadCurrent() {
        if (imageView == null || lIllI11Il == null || lIllI111l < 0 || lIllI111l >= lIllI11Il.size()) {
            return;
        }
        if (lIllI11I != null) {
            lIllI11I.loadImage(lIllI111l, lIllI11Il.get(lIllI111l), imageView);
        }
        if (lIllI11I1 != null) {
            lIllI11I1.onSrcViewUpdate(this, lIllI111l);
        }
    }

    @Override
    public android.view.View getPopupContentView() {
        return this;
    }
}
