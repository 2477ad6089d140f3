// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: a popup whose content
// (getImplLayoutId) fills the whole screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FrameLayout fullPopupContainer;

    public FullScreenPopupView(Context context) {
        super(context);
        fullPopupContainer = new FrameLayout(context);
        addView(fullPopupContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addInnerContent() {
        inflateImplLayout(fullPopupContainer);
    }

    @Override
    public View getPopupContentView() {
        return fullPopupContainer;
    }
}
