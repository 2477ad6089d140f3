// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: a popup whose content
// sits at the position PopupConfig.offsetX / offsetY give (the app only tests for this type).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class PositionPopupView extends BasePopupView {
    public FrameLayout positionPopupContainer;

    public PositionPopupView(Context context) {
        super(context);
        positionPopupContainer = new PopupContainer(context);
        addView(positionPopupContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    public void addInnerContent() {
        inflateImplLayout(positionPopupContainer);
    }

    @Override
    public View getPopupContentView() {
        return positionPopupContainer;
    }

    @Override
    public BasePopupView llIllll1II() {
        PopupConfig info = getPopupInfo();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) positionPopupContainer.getLayoutParams();
        lp.leftMargin = (int) info.offsetX;
        lp.topMargin = (int) info.offsetY;
        positionPopupContainer.setLayoutParams(lp);
        return super.llIllll1II();
    }
}
