/*
 * Bottom popup with a RulerView for picking a height in centimetres and a label that shows the
 * stored value. The constructor stores the starting height in heightValue. llIllll1 then finds the
 * ruler and the label, registers an ActionDispatcher as the ruler's change listener and seeds the
 * ruler from heightValue.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.zkk.view.rulerview.RulerView;

import app.camera.control.ActionDispatcher;
import text.StringFormatter;

public final class HeightInputPopup extends BottomPopupView {

    public int heightValue;

    /**
     * A height of 0 means none is stored: the label is left untouched and the ruler starts at 165.
     */
    public static final int UNSET = 0;

    public HeightInputPopup(Context context, int currentHeight) {
        super(context);
        heightValue = currentHeight;
    }

    public final TextView getMHeightTextView() {
        return mHeightTextView;
    }

    public final void setMHeightTextView(TextView textView) {
        mHeightTextView = textView;
    }

    public TextView mHeightTextView;

    public final RulerView getMRulerView() {
        return mRulerView;
    }

    public final void setMRulerView(RulerView rulerView) {
        mRulerView = rulerView;
    }

    public RulerView mRulerView;

    public final int getHeightValue() {
        return heightValue;
    }

    public final void setHeightValue(int i) {
        heightValue = i;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.hr;
    }

    @Override
    public void llIllll1() {
        mRulerView = (RulerView) findViewById(R.id.xe);
        mHeightTextView = (TextView) findViewById(R.id.a6e);
        RulerView rulerView = mRulerView;
        // Without the ruler nothing is configured, not even the label.
        if (rulerView != null) {
            rulerView.setOnValueChangeListener(new ActionDispatcher(this, 7));
            float initialValue;
            // For example, a stored 172 sets the label to "172 (cm)" and starts the ruler at
            // 172.0; with 0, only the ruler is set, at 165.0.
            if (getHeightValue() != UNSET) {
                TextView heightTextView = getMHeightTextView();
                if (heightTextView != null) {
                    // shows the stored height as "<n> (cm)"
                    StringFormatter.setFormattedText(new Object[]{getHeightValue()}, 1, "%d (cm)", "format(format, *args)", heightTextView);
                }
                initialValue = getHeightValue();
            } else {
                initialValue = 165.0f;
            }
            // initial value, minimum, maximum and step of the ruler
            rulerView.lllIlllll1I(initialValue, 80.0f, 250.0f, 1.0f);
        }
    }
}
