/*
 * Shows a bottom chat input popup and keeps what the user typed once it closes. onCreate finds the
 * input field and two icons. It caps input at 200 characters, turns off deleting the @-user inside
 * the field, and posts a delayed callback to the field. One debounced listener serves both icons.
 * The send icon copies the field's real text into mInputValue and dismisses the popup. The emoji
 * icon toggles mEmojiPopup. mInputValue stays empty unless the send icon was tapped.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.StringResourceHelper;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.vanniktech.emoji.EmojiPopup;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.widget.dynamic.DynamicInputEdit;

import util.InputFilters.LengthLimitFilter;

import formatting.FormatUtils;

import app.dispatch.CallbackRunnable;

import app.popup.DebouncedClickListener;

/**
 * Description: 聊天输入框
 */
public final class InputSmallXPopup extends BottomPopupView {
    public DynamicInputEdit mEtInput;
    public ImageView mIvIssue;
    public ImageView mIvEmoji;
    public EmojiPopup mEmojiPopup;
    /**
     * Set once from the constructor and only exposed through getMAtUser in this class.
     */
    public final String mAtUser;
    public String mInputValue;
    /**
     * Fixed at 200 by the constructor and read back through getMaxLength when the input filter is
     * built.
     */
    public final int maxLength;

    public InputSmallXPopup(Context context, String mAtUser) {
        super(context);
        this.mAtUser = mAtUser;
        mInputValue = "";
        maxLength = 200;
    }

    @Override
    public void onCreate() {
        mEtInput = findViewById(R.id.j3);
        mIvIssue = findViewById(R.id.q2);
        mIvEmoji = findViewById(R.id.iv_emoji_show);

        if (mEtInput != null) {
            // 注入输入长度过滤器
            final int maxLength = getMaxLength();//这里设置输入的最大长度
            // The ib string serves as the format pattern for the filter's message below.
            String hint = StringResourceHelper.getString(ChatApplication.Companion, R.string.ib, "context ?: ChatApplicati\u2026esources.getString(resId)");
            // The message is the ib pattern filled with two arguments, the w_ string and the limit
            // 200, and it is passed to LengthLimitFilter together with the same 200.
            mEtInput.setFilters(new InputFilter[]{new LengthLimitFilter(maxLength, FormatUtils.format(new Object[]{StringResourceHelper.getString(ChatApplication.Companion, R.string.w_, "context ?: ChatApplicati\u2026esources.getString(resId)"), getMaxLength()}, 2, hint, "format(format, *args)"))});
            mEtInput.setMCanDeleteAtUser(false);
            // A CallbackRunnable of kind 11, holding this popup and the field, runs 500 ms after
            // onCreate rather than at once.
            mEtInput.postDelayed(new CallbackRunnable(this, mEtInput, 11), 500L);
        }
        // findViewById returns null when the layout lacks an id, so each icon is null-checked
        // before it gets the listener.
        View[] views = {mIvIssue, mIvEmoji};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(mClickListener);
            }
        }
    }

    public final DebouncedClickListener mClickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Matches by view identity against the fields found in onCreate, so only the two bound
            // icons react.
            if (v.equals(getMIvIssue())) {
                DynamicInputEdit input = mEtInput;
                // getRealText may yield null, and a null field yields null too; both are stored as
                // "" so mInputValue is never null.
                String realText = input == null ? null : input.getRealText();
                mInputValue = realText == null ? "" : realText;
                dismiss();
            } else if (v.equals(getMIvEmoji())) {
                // Relies on mEmojiPopup having been set through setMEmojiPopup, since nothing here
                // assigns it.
                getMEmojiPopup().toggle();
            }
        }
    };

    @Override
    public int getImplLayoutId() {
        // BottomPopupView inflates this layout, and onCreate then looks up views inside it.
        return R.layout.hu;
    }

    public final DynamicInputEdit getMEtInput() {
        return mEtInput;
    }

    public final void setMEtInput(DynamicInputEdit mEtInput) {
        this.mEtInput = mEtInput;
    }

    public final ImageView getMIvIssue() {
        return mIvIssue;
    }

    public final void setMIvIssue(ImageView mIvIssue) {
        this.mIvIssue = mIvIssue;
    }

    public final ImageView getMIvEmoji() {
        return mIvEmoji;
    }

    public final void setMIvEmoji(ImageView mIvEmoji) {
        this.mIvEmoji = mIvEmoji;
    }

    public final EmojiPopup getMEmojiPopup() {
        return mEmojiPopup;
    }

    public final void setMEmojiPopup(EmojiPopup mEmojiPopup) {
        this.mEmojiPopup = mEmojiPopup;
    }

    public final int getMaxLength() {
        return maxLength;
    }

    public final String getMInputValue() {
        return mInputValue;
    }

    public final void setMInputValue(String mInputValue) {
        this.mInputValue = mInputValue;
    }

    public final String getMAtUser() {
        return mAtUser;
    }

    public final DebouncedClickListener getMClickListener() {
        return mClickListener;
    }

    /** The popup's default flags (none); CallbackRunnable kind 11 reads it before it runs. */
    public static final int defaultFlags = 0;
}
