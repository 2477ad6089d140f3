/*
 * Label whose text colour follows switch-bar scrolling. onScroll blends the normal and selected
 * colours by the scroll offset, and onStateChanged passes the selection flag on to the view's own
 * selected state.
 */
package com.zp.hotchat.widget.lkSwitchBar;

import androidx.appcompat.widget.AppCompatTextView;

import app.switchbar.SwitchBarStateListener;

import app.session.ColorBlender;

public final class ColorfulTextView extends AppCompatTextView implements SwitchBarStateListener {
    public final int getNormalColor() {
        return 0;
    }

    public final int getSelectColor() {
        return 0;
    }

    @Override
    public void onScroll(int position, float offset) {
        int blend = ColorBlender.blend(this.getNormalColor(), this.getSelectColor(), offset);
        this.setTextColor(blend);
    }

    @Override
    public void onStateChanged(boolean sel) {
        this.setSelected(sel);
    }

    protected ColorfulTextView() {
        super(null);
    }
}
