/*
 * Text view with no behaviour of its own beyond rejecting a null context when constructed.
 */
package com.zp.hotchat.widget.lkSwitchBar;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class DotView extends AppCompatTextView {
    public DotView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
