// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: a popup whose content
// sits at the bottom of the screen, full width, sliding up when shown and down when dismissed.
// The container is reachable as bottomPopupContainer and, under its obfuscated name, lIllI1I1;
// llIllll11 is the obfuscated spelling of addInnerContent.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

public class BottomPopupView extends BasePopupView {
    public FrameLayout bottomPopupContainer;
    public FrameLayout lIllI1I1;

    public BottomPopupView(Context context) {
        super(context);
        PopupContainer container = new PopupContainer(context);
        bottomPopupContainer = lIllI1I1 = container;
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void addInnerContent() {
        llIllll11();
    }

    /** Obfuscated spelling of addInnerContent: inflates getImplLayoutId() into the container. */
    public void llIllll11() {
        inflateImplLayout(bottomPopupContainer);
    }

    @Override
    public BasePopupView llIllll1II() {
        if (bottomPopupContainer instanceof PopupContainer) {
            ((PopupContainer) bottomPopupContainer).maxWidth = getMaxWidth();
            ((PopupContainer) bottomPopupContainer).maxHeight = getMaxHeight();
        }
        return super.llIllll1II();
    }

    @Override
    public View getPopupContentView() {
        return bottomPopupContainer;
    }

    @Override
    public void llIllll1ll() {
        super.llIllll1ll();
        bottomPopupContainer.setTranslationY(screenHeight());
        bottomPopupContainer.animate().translationY(0f).setDuration(XPopup.getAnimationDuration()).start();
    }

    @Override
    public void llIllllI11() {
        super.llIllllI11();
        bottomPopupContainer.animate().translationY(bottomPopupContainer.getHeight()).setDuration(XPopup.getAnimationDuration()).start();
    }
}
