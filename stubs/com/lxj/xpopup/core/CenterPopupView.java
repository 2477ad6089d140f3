// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: a popup whose content
// sits in the middle of the screen (at most 80 % of the screen wide unless PopupConfig.maxWidth
// says otherwise). The container is reachable as centerPopupContainer and, under its obfuscated
// name, lIllI1I1; llIllll11l is the obfuscated spelling of addInnerContent.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    public FrameLayout centerPopupContainer;
    public FrameLayout lIllI1I1;

    public CenterPopupView(Context context) {
        super(context);
        PopupContainer container = new PopupContainer(context);
        centerPopupContainer = lIllI1I1 = container;
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void addInnerContent() {
        llIllll11l();
    }

    /** Obfuscated spelling of addInnerContent: inflates getImplLayoutId() into the container. */
    public void llIllll11l() {
        inflateImplLayout(centerPopupContainer);
    }

    @Override
    public BasePopupView llIllll1II() {
        if (centerPopupContainer instanceof PopupContainer) {
            int maxWidth = getMaxWidth();
            ((PopupContainer) centerPopupContainer).maxWidth = maxWidth > 0 ? maxWidth : (int) (screenWidth() * 0.8f);
            ((PopupContainer) centerPopupContainer).maxHeight = getMaxHeight();
        }
        return super.llIllll1II();
    }

    @Override
    public View getPopupContentView() {
        return centerPopupContainer;
    }
}
