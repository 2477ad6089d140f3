// Replacement for XPopup (com.lxj.xpopup), written from the app's calls: a centred dialog with a
// title, a content text and cancel / confirm buttons. The app fills it through the obfuscated
// field names (meanings read from the caller): lIllI11I1 title, lIllI111l content, lIllI111 hint,
// lIllI1111 cancel text, lIllI111I confirm text, lIllI11ll cancel listener, llIllI11l confirm
// listener, lIll1lll1 hide the cancel button.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    public final int bindLayoutId;

    public CharSequence lIllI11I1;
    public CharSequence lIllI111l;
    public CharSequence lIllI111;
    public CharSequence lIllI1111;
    public CharSequence lIllI111I;
    public OnCancelListener lIllI11ll;
    public OnConfirmListener llIllI11l;
    public boolean lIll1lll1;

    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    public void llIllll11l() {
        // With a custom bindLayoutId this stub only inflates it, so titleView, contentView,
        // cancelView and confirmView stay null and onCreate sets no text or clicks, unlike XPopup,
        // which looks up tv_title, tv_content, tv_cancel and tv_confirm in that layout.
        if (bindLayoutId != 0) {
            super.llIllll11l();
            return;
        }
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(0xFFFFFFFF);
        column.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        cancelView = new TextView(context);
        confirmView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        confirmView.setText(android.R.string.ok);
        cancelView.setPadding(pad, pad / 2, pad, pad / 2);
        confirmView.setPadding(pad, pad / 2, pad, pad / 2);
        buttons.addView(cancelView);
        buttons.addView(confirmView);
        column.addView(titleView);
        column.addView(contentView);
        column.addView(buttons);
        centerPopupContainer.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onCreate() {
        if (titleView != null) {
            titleView.setText(lIllI11I1);
            titleView.setVisibility(lIllI11I1 == null || lIllI11I1.length() == 0 ? View.GONE : View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setText(lIllI111l);
            contentView.setHint(lIllI111);
        }
        if (cancelView != null) {
            if (lIllI1111 != null && lIllI1111.length() > 0) {
                cancelView.setText(lIllI1111);
            }
            cancelView.setVisibility(lIll1lll1 ? View.GONE : View.VISIBLE);
            cancelView.setOnClickListener(v -> {
                if (lIllI11ll != null) {
                    lIllI11ll.onCancel();
                }
                dismiss();
            });
        }
        if (confirmView != null) {
            if (lIllI111I != null && lIllI111I.length() > 0) {
                confirmView.setText(lIllI111I);
            }
            // Confirm always dismisses in this stub, while XPopup dismisses after confirm only
            // when the popup's autoDismiss setting is on.
            confirmView.setOnClickListener(v -> {
                if (llIllI11l != null) {
                    llIllI11l.onConfirm();
                }
                dismiss();
            });
        }
        super.onCreate();
    }
}
