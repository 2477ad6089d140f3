/*
 * Shows a bottom popup with one field for entering a whole number and a send button. onCreate
 * finds both views, sets a hint formatted with the title, and installs a LengthLimitFilter built
 * from maxLength. It also adds a TextWatcher that parses each change into inputed, and half a
 * second later focuses the field and asks for the soft keyboard. A send click reaches the
 * DebouncedClickListener field, which calls lllIllllI1l and then posts a ResultSubscriber built
 * with this popup 100 ms later.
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

import app.dispatch.ResultSubscriber;

import android.view.inputmethod.InputMethodManager;

public final class InputNumberXPop extends BottomPopupView {
    @NotNull
    public final String title;
    public final int maxLength;
    /**
     * Last count that parsed: it starts as the constructor value, becomes 0 when the field is
     * cleared, and keeps its old value on unparsable text.
     */
    public int inputed;
    @Nullable
    public NumberAction action;
    public static final int DEFAULT_NUMBER = 0;
    @NotNull
    public EmojiPopup emojiPopup;
    @Nullable
    public EditText input;
    @Nullable
    public ImageView sendButton;
    /**
     * The click is matched against the current getMIvSend() value by Objects.equals, so a view set
     * later through setMIvSend changes which click counts. The 100 ms post runs ResultSubscriber
     * after lllIllllI1l and after the current click dispatch returns.
     */
    @NotNull
    public final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (Objects.equals(v, InputNumberXPop.this.getMIvSend())) {
                InputNumberXPop pop = InputNumberXPop.this;
                pop.lllIllllI1l();
                pop.postDelayed(new ResultSubscriber(pop, 8), 100L);
            }
        }
    };

    public InputNumberXPop(@NotNull Context context, @NotNull String title, int maxLength, int inputed) {
        super(context);
        this.maxLength = maxLength;
        this.title = title;
        this.inputed = inputed;
    }

    @NotNull
    public final String getMTitle() {
        return this.title;
    }

    public final int getMMaxLength() {
        return this.maxLength;
    }

    public final int getMInputed() {
        return this.inputed;
    }

    public final void setMInputed(int i) {
        this.inputed = i;
    }

    @Nullable
    public final NumberAction getMAction() {
        return this.action;
    }

    public final void setMAction(@Nullable NumberAction numberAction) {
        this.action = numberAction;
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

    @Override
    public int getImplLayoutId() {
        return R.layout.hs;
    }

    @Override
    public void onCreate() {
        this.input = (EditText) findViewById(R.id.j3);
        this.sendButton = (ImageView) findViewById(R.id.q2);
        EditText editText = this.input;
        if (editText != null) {
            Context context = editText.getContext();
            String hintFormat = lllIlllllI1_2.lllIlllll1l(context == null ? ChatApplication.Companion.getContext() : context, R.string.il, "context ?: ChatApplicati\u2026esources.getString(resId)");
            editText.setHint(String.format(hintFormat, this.title));
            // setFilters replaces any filters from the layout with this LengthLimitFilter, whose
            // message is R.string.ib formatted with title and maxLength.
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
                    String text;
                    if (sequence == null || (text = sequence.toString()) == null) {
                        text = "0";
                    }
                    // An empty field also maps to "0", because Integer.parseInt("") throws.
                    // Clearing the field stores 0, and "42" stores 42. Text that is not a number
                    // (a lone "-" or ".") keeps the last count.
                    String number = text.length() == 0 ? "0" : text;
                    // Integer.parseInt also throws on values outside int range, such as
                    // 3000000000, so such input likewise leaves inputed at its previous value.
                    try {
                        InputNumberXPop.this.setMInputed(Integer.parseInt(number));
                    } catch (NumberFormatException e) {
                        return;
                    }
                }
            });
            // Runs 500 ms after onCreate, on the field's own queue. It focuses the field and calls
            // showSoftInput with flags 0, a plain explicit request. The cast assumes the service
            // is an InputMethodManager.
            editText.postDelayed(() -> { editText.requestFocus(); ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0); }, 500);
        }
        // A null view is skipped, so a layout without the send id still builds; the one listener
        // serves every view in the array.
        View[] views = {this.sendButton};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this.clickListener);
            }
        }
    }

    /**
     * Callback held in action and set through setMAction; it may stay null, and onConfirm takes
     * the count as an int.
     */
    public interface NumberAction {
        void onConfirm(int i);
    }
}
