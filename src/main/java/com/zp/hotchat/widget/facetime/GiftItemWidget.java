/*
 * Builds a row with an icon and two text views by inflating a layout into the given container and
 * wrapping it in a TitleRowBinding stored in the binding field. inflateCtxView must run before
 * getBd, because getBd throws while no binding has been stored; initView only checks its argument.
 */
package com.zp.hotchat.widget.facetime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.social.kp.pro.R;
import com.zp.hotchat.widget.BaseBindWidget;

import kotlin.jvm.internal.Intrinsics;

import app.ui.holder.TitleRowBinding;

import views.ViewFinder;

public final class GiftItemWidget extends BaseBindWidget {
    public TitleRowBinding binding;

    @Override
    public ViewGroup inflateCtxView(ViewGroup container) {
        Intrinsics.checkNotNullParameter(container, "container");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jy, container, false);
        container.addView(view);
        // missingId always holds the ID of the view currently being looked up. If any lookup
        // returns null, the exception below names that first missing view and not a later one.
        int missingId = R.id.p2;
        ImageView icon = (ImageView) ViewFinder.findChildViewById(view, R.id.p2);
        if (icon != null) {
            missingId = R.id.a9h;
            TextView firstText = (TextView) ViewFinder.findChildViewById(view, R.id.a9h);
            if (firstText != null) {
                missingId = R.id.a9y;
                TextView secondText = (TextView) ViewFinder.findChildViewById(view, R.id.a9y);
                if (secondText != null) {
                    // The inflated root is cast to ConstraintLayout, so the layout's root element
                    // must be of that type.
                    setBd(new TitleRowBinding((ConstraintLayout) view, icon, firstText, secondText));
                    ConstraintLayout constraintLayout = getBd().root;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "bd.root");
                    return constraintLayout;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public GiftItemWidget(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final TitleRowBinding getBd() {
        TitleRowBinding titleRowBinding = this.binding;
        if (titleRowBinding != null) {
            return titleRowBinding;
        }
        // Raised when getBd is called before inflateCtxView or setBd has stored a binding. This
        // Kotlin call always throws, so the throw null after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("bd");
        throw null;
    }

    @Override
    public void initView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setBd(TitleRowBinding titleRowBinding) {
        Intrinsics.checkNotNullParameter(titleRowBinding, "<set-?>");
        this.binding = titleRowBinding;
    }
}
