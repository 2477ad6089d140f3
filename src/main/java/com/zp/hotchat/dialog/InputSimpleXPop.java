/*
 * Shows a bottom popup with a free-text field, a send button and an emoji button. onCreate finds
 * the three views, sets a hint formatted with the title, and installs a LengthLimitFilter built
 * from maxLength and a message naming title and maxLength. A TextWatcher keeps inputed equal to
 * the field's text, and a DispatchTask built with the field and this popup is posted 500 ms later.
 * Both buttons share one listener. Send calls lllIllllI1l and hands inputed to the TextAction,
 * while the emoji button toggles emojiPopup.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.StringResourceHelper;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.stripe.android.lllIlllllI1_2;
import com.vanniktech.emoji.EmojiPopup;
import com.zp.hotchat.ChatApplication;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import util.InputFilters.LengthLimitFilter;

import formatting.FormatUtils;

import app.popup.DebouncedClickListener;

import app.dispatch.DispatchTask;

public final class InputSimpleXPop extends BottomPopupView {
    @NotNull
    public final String title;
    public final int maxLength;
    /**
     * Holds a copy of the field's text and is not read back from the EditText on send; a null
     * sequence in onTextChanged stores "" rather than null.
     */
    @NotNull
    public String inputed;
    @Nullable
    public TextAction action;
    public static final int DEFAULT_TEXT = 0;
    @NotNull
    public EmojiPopup emojiPopup;
    @Nullable
    public EditText input;
    @Nullable
    public ImageView sendButton;
    @Nullable
    public ImageView emojiButton;
    /**
     * Send confirms even when inputed is empty. If the field was never edited, it passes the
     * constructor's text unchanged: a popup built with "hi" confirms "hi". With action null, only
     * lllIllllI1l runs.
     */
    @NotNull
    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (Objects.equals(v, InputSimpleXPop.this.getMIvSend())) {
                InputSimpleXPop pop = InputSimpleXPop.this;
                pop.lllIllllI1l();
                TextAction textAction = pop.action;
                if (textAction != null) {
                    textAction.onConfirm(pop.inputed);
                }
            } else if (Objects.equals(v, InputSimpleXPop.this.getMIvEmojiShow())) {
                InputSimpleXPop.this.getMEmojiPopup().toggle();
            }
        }
    };

    public InputSimpleXPop(@NotNull Context context, @NotNull String title, int maxLength, @NotNull String text) {
        super(context);

        this.maxLength = maxLength;
        this.title = title;
        this.inputed = text;
    }

    @NotNull
    public final String getMTitle() {
        return this.title;
    }

    public final int getMMaxLength() {
        return this.maxLength;
    }

    @NotNull
    public final String getMInputed() {
        return this.inputed;
    }

    public final void setMInputed(@NotNull String str) {
        this.inputed = str;
    }

    @Nullable
    public final TextAction getMAction() {
        return this.action;
    }

    public final void setMAction(@Nullable TextAction textAction) {
        this.action = textAction;
    }

    @NotNull
    public final DebouncedClickListener getMClickListener() {
        return this.clickListener;
    }

    @Nullable
    public final EditText getMEtInput() {
        return this.input;
    }

    public final void setMEtInput(@Nullable EditText editText) {
        this.input = editText;
    }

    @NotNull
    public final EmojiPopup getMEmojiPopup() {
        return this.emojiPopup;
    }

    public final void setMEmojiPopup(@NotNull EmojiPopup emojiPopup2) {

        this.emojiPopup = emojiPopup2;
    }

    @Nullable
    public final ImageView getMIvSend() {
        return this.sendButton;
    }

    public final void setMIvSend(@Nullable ImageView imageView) {
        this.sendButton = imageView;
    }

    @Nullable
    public final ImageView getMIvEmojiShow() {
        return this.emojiButton;
    }

    public final void setMIvEmojiShow(@Nullable ImageView imageView) {
        this.emojiButton = imageView;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.ht;
    }

    @Override
    public void onCreate() {
        this.input = (EditText) findViewById(R.id.j3);
        this.sendButton = (ImageView) findViewById(R.id.q2);
        this.emojiButton = (ImageView) findViewById(R.id.iv_emoji_show);
        EditText editText = this.input;
        if (editText != null) {
            Context context = editText.getContext();
            String hintFormat = lllIlllllI1_2.lllIlllll1l(context == null ? ChatApplication.Companion.getContext() : context, R.string.il, "context ?: ChatApplicati\u2026esources.getString(resId)");
            editText.setHint(String.format(hintFormat, this.title));
            // setFilters replaces any filters declared in the layout, leaving this
            // LengthLimitFilter as the only one; its message is R.string.ib formatted with title
            // and maxLength.
            editText.setFilters(new InputFilter[]{new LengthLimitFilter(this.maxLength, FormatUtils.format(new Object[]{this.title, Integer.valueOf(this.maxLength)}, 2, StringResourceHelper.getString(ChatApplication.Companion, R.string.ib, "context ?: ChatApplicati\u2026esources.getString(resId)"), "format(format, *args)"))});
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    InputSimpleXPop pop = InputSimpleXPop.this;
                    String text = "";
                    if (sequence != null) {
                        String str = sequence.toString();
                        if (str != null) {
                            text = str;
                        }
                    }
                    // Runs on every edit, so inputed always matches the field's text by the time a
                    // send click is handled.
                    pop.setMInputed(text);
                }
            });
            // Posted 500 ms after onCreate on the field's own message queue, with the field and
            // this popup as its inputs.
            editText.postDelayed(new DispatchTask(editText, this, 10), 500);
        }
        // A null view is skipped, so a layout without iv_emoji_show still gets a working send
        // button. The listener tells the two buttons apart by identity against the current
        // getters.
        View[] views = {this.sendButton, this.emojiButton};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this.clickListener);
            }
        }
    }

    /**
     * Receives inputed on send, in the same click and after lllIllllI1l; the string may be empty.
     */
    public interface TextAction {
        void onConfirm(@NotNull String str);
    }
}
