/*
 * Builds a popup for a long-pressed chat item. The listener holds a container, a context and a
 * text view, and each long press makes a new popup from them. It gives the popup a configuration
 * with no shadow background that is destroyed on dismiss, then consumes the event.
 */
package app.chat.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.zp.hotchat.adapter.holder.ChatItemHolder$Companion$createViewHolder$subView$1$popup$1;

import kotlin.jvm.internal.Intrinsics;
import com.lxj.xpopup.core.PopupConfig;

public final class LongClickPopupListener implements View.OnLongClickListener {
    public final ViewGroup contextView;
    public final Context context;
    public final TextView textView;

    public LongClickPopupListener(ViewGroup viewGroup, Context context, TextView textView2) {
        this.contextView = viewGroup;
        this.context = context;
        this.textView = textView2;
    }

    @Override
    public final boolean onLongClick(View view) {
        ViewGroup $ctxView = this.contextView;
        Context $context = this.context;
        TextView $v = this.textView;
        // Kotlin's check throws at once, naming the parameter, if any of the three stored
        // references is null, so the popup is never built from a null.
        Intrinsics.checkNotNullParameter($ctxView, "$ctxView");
        Intrinsics.checkNotNullParameter($context, "$context");
        Intrinsics.checkNotNullParameter($v, "$v");
        $ctxView.getContext();
        PopupConfig popupConfig = new PopupConfig();
        // The anchor is the view that was long-pressed, not the stored container.
        popupConfig.anchorView = view;
        popupConfig.hasShadowBackground = Boolean.FALSE;
        // Destroying on dismiss matches the fresh popup instance created below on every press.
        popupConfig.destroyOnDismiss = true;
        BasePopupView basePopupView = new ChatItemHolder$Companion$createViewHolder$subView$1$popup$1($context, $ctxView, $v);
        if (!(basePopupView instanceof CenterPopupView)) {
            boolean isBottomPopup = basePopupView instanceof BottomPopupView;
        }
        // The configuration is attached to the popup before llIllll1II is called on it.
        basePopupView.lIllI1l = popupConfig;
        basePopupView.llIllll1II();
        // Returning true tells Android the long click was consumed, so it is not passed on
        // further.
        return true;
    }
}
