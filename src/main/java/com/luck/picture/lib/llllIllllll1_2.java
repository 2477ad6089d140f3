package com.luck.picture.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.zp.hotchat.widget.payment.PPSelectionWidget;
import com.zp.hotchat.widget.wallet.AccountCenterPage;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listeners of several screens in one class (the app's own helper, filed under this
 * package): kind picks the branch and what first and second are.
 */
public final class llllIllllll1_2 implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public llllIllllll1_2(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 3: {
                // Chat message long-press popup ("copy"): the message text goes to the clipboard
                // and the popup closes.
                TextView textView = (TextView) this.first;
                BasePopupView popup = (BasePopupView) this.second;
                Intrinsics.checkNotNullParameter(textView, "$textView");
                Intrinsics.checkNotNullParameter(popup, "this$0");
                ClipboardManager clipboard = (ClipboardManager) textView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", textView.getText()));
                }
                popup.dismiss();
                return;
            }
            case 4: {
                // Payment methods of the account center: the tapped method becomes the only
                // selected one of its row.
                PPSelectionWidget widget = (PPSelectionWidget) this.first;
                AccountCenterPage page = (AccountCenterPage) this.second;
                Intrinsics.checkNotNullParameter(widget, "$pmWidget");
                Intrinsics.checkNotNullParameter(page, "this$0");
                ViewGroup row = page.getBd().llPaymentSelection;
                for (int i = 0; i < row.getChildCount(); i++) {
                    View child = row.getChildAt(i);
                    if (child instanceof PPSelectionWidget) {
                        ((PPSelectionWidget) child).setSelected(child == widget);
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("llllIllllll1_2: no branch for kind " + this.kind);
        }
    }
}
