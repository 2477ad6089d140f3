// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: a list attached to the
// view PopupConfig.atView names; a click on a row tells the select listener (position, text) and,
// unless PopupConfig.autoDismiss is false, dismisses. Set up through readable names (data,
// iconIds, contentGravity, selectListener) or their obfuscated twins (lIllI111I, llIll1llll,
// lIllI1111, lIll1lll); a readable one set wins.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.ValueSelectedCallback;

public class AttachListPopupView extends AttachPopupView {
    public final int bindLayoutId;
    public final int bindItemLayoutId;

    public String[] data;
    public int[] iconIds;
    public Integer contentGravity;
    public ValueSelectedCallback selectListener;

    /** data */
    public String[] lIllI111I;
    /** iconIds */
    public int[] llIll1llll;
    /** contentGravity */
    public int lIllI1111 = Gravity.CENTER;
    /** selectListener */
    public ValueSelectedCallback lIll1lll;

    public AttachListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    public void llIllll11l() {
        if (bindLayoutId != 0) {
            super.llIllll11l();
            return;
        }
        String[] items = data != null ? data : lIllI111I;
        int[] icons = iconIds != null ? iconIds : llIll1llll;
        int gravity = contentGravity != null ? contentGravity : lIllI1111;
        attachPopupContainer.addView(ListRows.build(getContext(), null, items, icons, -1, bindItemLayoutId, gravity,
                        getPopupInfo().isDarkTheme, this::onRowClicked),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onRowClicked(int position, String text) {
        ValueSelectedCallback listener = selectListener != null ? selectListener : lIll1lll;
        if (listener != null) {
            listener.onSelected(position, text);
        }
        if (getPopupInfo().dismissesAfterSelect()) {
            dismiss();
        }
    }
}
