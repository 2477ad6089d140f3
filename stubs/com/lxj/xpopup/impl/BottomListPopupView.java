// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: a bottom popup listing
// items under a title; a click on a row tells the select listener (position, text) and, unless
// PopupConfig.autoDismiss is false, dismisses. The app sets it up through readable names
// (title, data, iconIds, checkedPosition, selectListener, setStringData ...) or their obfuscated
// twins (lIllI11Il, lIllI11I, lIllI11I1, lIllI111, lIllI111l); a readable one set wins.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.PopupConfig;
import com.lxj.xpopup.interfaces.ValueSelectedCallback;

public class BottomListPopupView extends BottomPopupView {
    public final int bindLayoutId;
    public final int bindItemLayoutId;

    public String title;
    public String[] data;
    public int[] iconIds;
    public Integer checkedPosition;
    public ValueSelectedCallback selectListener;

    /** title */
    public String lIllI11Il;
    /** data */
    public String[] lIllI11I;
    /** iconIds */
    public int[] lIllI11I1;
    /** checkedPosition (-1: none) */
    public int lIllI111 = -1;
    /** selectListener */
    public ValueSelectedCallback lIllI111l;

    public BottomListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    public BottomListPopupView setStringData(String title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public BottomListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(ValueSelectedCallback listener) {
        this.selectListener = listener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    public void llIllll11() {
        if (bindLayoutId != 0) {
            super.llIllll11();
            return;
        }
        String shownTitle = title != null ? title : lIllI11Il;
        String[] items = data != null ? data : lIllI11I;
        int[] icons = iconIds != null ? iconIds : lIllI11I1;
        int checked = checkedPosition != null ? checkedPosition : lIllI111;
        PopupConfig info = getPopupInfo();
        bottomPopupContainer.addView(ListRows.build(getContext(), shownTitle, items, icons, checked, bindItemLayoutId,
                        Gravity.CENTER, info.isDarkTheme, this::onRowClicked),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onRowClicked(int position, String text) {
        ValueSelectedCallback listener = selectListener != null ? selectListener : lIllI111l;
        if (listener != null) {
            listener.onSelected(position, text);
        }
        if (getPopupInfo().dismissesAfterSelect()) {
            dismiss();
        }
    }
}
