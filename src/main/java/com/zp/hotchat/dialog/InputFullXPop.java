/*
 * Shows a bottom popup for editing one titled text value, with a title bar, a save button, a back
 * button and a live character counter. onCreate finds these views in the layout from
 * getImplLayoutId and pads the title bar by the status bar height. It then sets the title and a
 * hint formatted with it, installs a LengthLimitFilter built from maxLength, and wires the
 * listeners. A TextWatcher keeps inputed equal to the field's text and restyles the save button
 * and counter on each change. Back and save clicks go to listener objects built with this popup.
 */
package com.zp.hotchat.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StringResourceHelper;

import com.lxj.xpopup.core.BottomPopupView;
import com.social.kp.pro.R;
import com.stripe.android.lllIlllllI1_2;
import com.zp.hotchat.ChatApplication;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import util.InputFilters.LengthLimitFilter;

import formatting.FormatUtils;

import app.chat.TextViewStyler;

import app.callbacks.ActionRunnable2;

public final class InputFullXPop extends BottomPopupView {
    @NotNull
    public final String title;
    public final int maxLength;
    @NotNull
    public String inputed;
    @NotNull
    public String saved;
    public static final int DEFAULT_VALUE = 0;
    @Nullable
    public LinearLayout titleBar;
    @Nullable
    public TextView saveView;
    @Nullable
    public ImageView backButton;
    @Nullable
    public TextView titleView;
    @Nullable
    public TextView numbersView;
    @Nullable
    public EditText input;

    public InputFullXPop(@NotNull Context context, @NotNull String title, int maxLength, @NotNull String input) {
        super(context);
        this.maxLength = maxLength;
        this.title = title;
        this.inputed = input;
        this.saved = "";
    }

    @Nullable
    public final LinearLayout getMLlTitleBar() {
        return this.titleBar;
    }

    public final void setMLlTitleBar(@Nullable LinearLayout linearLayout) {
        this.titleBar = linearLayout;
    }

    @Nullable
    public final TextView getMTvSave() {
        return this.saveView;
    }

    public final void setMTvSave(@Nullable TextView textView) {
        this.saveView = textView;
    }

    @Nullable
    public final EditText getMEtInput() {
        return this.input;
    }

    public final void setMEtInput(@Nullable EditText editText) {
        this.input = editText;
    }

    @Nullable
    public final TextView getMTvNumbers() {
        return this.numbersView;
    }

    public final void setMTvNumbers(@Nullable TextView textView) {
        this.numbersView = textView;
    }

    @Nullable
    public final TextView getMTvTitle() {
        return this.titleView;
    }

    public final void setMTvTitle(@Nullable TextView textView) {
        this.titleView = textView;
    }

    @Nullable
    public final ImageView getMIvBack() {
        return this.backButton;
    }

    public final void setMIvBack(@Nullable ImageView imageView) {
        this.backButton = imageView;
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

    @NotNull
    public final String getMSaved() {
        return this.saved;
    }

    public final void setMSaved(@NotNull String str) {
        this.saved = str;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.hq;
    }

    @Override
    public void onCreate() {
        // findViewById returns null when the layout lacks an id, which is why every later use of
        // these fields is null-checked.
        this.titleBar = (LinearLayout) findViewById(R.id.sg);
        this.saveView = (TextView) findViewById(R.id.a8t);
        this.input = (EditText) findViewById(R.id.j3);
        this.numbersView = (TextView) findViewById(R.id.a7w);
        this.titleView = (TextView) findViewById(R.id.a9y);
        this.backButton = (ImageView) findViewById(R.id.nl);
        View view = this.titleBar;
        if (view != null) {
            // Extend the title bar by the status bar height
            Context context = view.getContext();
            // getIdentifier returns 0 when the platform has no such dimen, so i stays 0 and the
            // title bar is left untouched.
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int i = 0;
            if (identifier > 0) {
                i = context.getResources().getDimensionPixelSize(identifier);
            }
            if (i > 0) {
                // Top padding grows by the status bar height, for example 8 + 63 = 71 px, pushing
                // the bar's content below the status bar.
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + i, view.getPaddingEnd(), view.getPaddingBottom());
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    int i2 = layoutParams.height;
                    // Only a fixed height is grown, for example 150 + 63 = 213 px. MATCH_PARENT
                    // and WRAP_CONTENT are negative and are left alone. Without this, a
                    // fixed-height bar would lose 63 px of its content area to the added padding.
                    if (i2 > 0) {
                        layoutParams.height = i2 + i;
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(this.title);
        }
        EditText editText = this.input;
        if (editText != null) {
            Context context2 = editText.getContext();
            // The hint resource is formatted with the title as its only argument, so a format with
            // a second placeholder would throw MissingFormatArgumentException. The view's context
            // is used, with the application context as the fallback.
            String hintFormat = lllIlllllI1_2.lllIlllll1l(context2 == null ? ChatApplication.Companion.getContext() : context2, R.string.il, "context ?: ChatApplicati\u2026esources.getString(resId)");
            editText.setHint(String.format(hintFormat, this.title));
            // setFilters replaces any filters from the layout, leaving this LengthLimitFilter as
            // the only one. Its message is R.string.ib formatted with title and maxLength.
            editText.setFilters(new InputFilter[]{new LengthLimitFilter(this.maxLength, FormatUtils.format(new Object[]{this.title, Integer.valueOf(this.maxLength)}, 2, StringResourceHelper.getString(ChatApplication.Companion, R.string.ib, "context ?: ChatApplicati\u2026esources.getString(resId)"), "format(format, *args)"))});
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    InputFullXPop pop = InputFullXPop.this;
                    String text = "";
                    if (sequence != null) {
                        String str = sequence.toString();
                        if (str != null) {
                            text = str;
                        }
                    }
                    pop.setMInputed(text);
                    // The save button has two styles: drawable ef with flag false while the text
                    // is empty, and f4 with flag true once it holds any character. The color is
                    // the same in both.
                    if (pop.inputed.length() == 0) {
                        TextView saveView = pop.saveView;
                        if (saveView != null) {
                            TextViewStyler.applyStyle(saveView, R.drawable.ef, R.color.up, false);
                        }
                    } else {
                        TextView saveView = pop.saveView;
                        if (saveView != null) {
                            TextViewStyler.applyStyle(saveView, R.drawable.f4, R.color.up, true);
                        }
                    }
                    TextView numbersView = pop.numbersView;
                    if (numbersView != null) {
                        // Shows length over limit, e.g. "hello" with maxLength 30 gives "5/30".
                        // String.length counts UTF-16 units, so many emoji count as 2.
                        numbersView.setText(pop.inputed.length() + "/" + pop.maxLength);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }
            });
            editText.postDelayed(new ActionRunnable2(editText, this, 7), 500);
        }
        // Back and save clicks are each given a listener object constructed with this popup.
        ImageView imageView = this.backButton;
        if (imageView != null) {
            imageView.setOnClickListener(new com.luck.picture.lib.adapter.ActionClickListener(this, 6));
        }
        TextView textView2 = this.saveView;
        if (textView2 != null) {
            textView2.setOnClickListener(new com.luck.picture.lib.camera.lllIlllllI1_2(this, 4));
        }
    }
}
