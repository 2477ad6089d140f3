/*
 * A bottom popup using layout hv that puts a VoiceInputWidget, wired to the given RecordCallback,
 * into the container R.id.kt. On lllIllllIl1 it finishes any recording, stops playback and reports
 * an empty string with 0 to the callback.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.zp.hotchat.widget.dynamic.VoiceInputWidget;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceInputPopup extends BottomPopupView {
    public VoiceInputWidget mVoiceInputWidget;
    public final VoiceInputWidget.RecordCallback voiceAction;

    public VoiceInputPopup(Context context, VoiceInputWidget.RecordCallback action) {
        super(context);
        this.voiceAction = action;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.hv;
    }

    public final VoiceInputWidget.RecordCallback getVoiceAction() {
        return voiceAction;
    }

    @Override
    public void llIllll1() {
        // If the container is missing, no widget is created, and the later getMVoiceInputWidget
        // calls in lllIllllIl1 throw.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.kt);
        if (viewGroup != null) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "this.context");
            setMVoiceInputWidget(new VoiceInputWidget(context));
            getMVoiceInputWidget().setMAction(this.voiceAction);
            viewGroup.addView(getMVoiceInputWidget());
        }
    }

    @Override
    public void lllIllllIl1() {
        getMVoiceInputWidget().finishRecording();
        getMVoiceInputWidget().stopPlayback();
        // The callback is always sent an empty string and 0 here, after the widget has been
        // stopped.
        this.voiceAction.onRecordComplete("", 0);
    }

    public final VoiceInputWidget getMVoiceInputWidget() {
        VoiceInputWidget view = this.mVoiceInputWidget;
        if (view != null) {
            return view;
        }
        // Throws an uninitialized-property exception instead of returning null before llIllll1
        // creates the widget.
        Intrinsics.throwUninitializedPropertyAccessException("mVoiceInputWidget");
        throw null;
    }

    public final void setMVoiceInputWidget(VoiceInputWidget v) {
        Intrinsics.checkNotNullParameter(v, "<set-?>");
        this.mVoiceInputWidget = v;
    }
}
