/*
 * Back-button listener for the dynamic list: a click that gets through DebouncedClickListener's
 * filtering calls the activity's onBackPressed.
 */
package app.chat;

import android.view.View;

import app.popup.DebouncedClickListener;
import kotlin.jvm.internal.Intrinsics;

import com.zp.hotchat.activity.DynamicListActivity;

public final class DynamicListBackClickListener extends DebouncedClickListener {
    public final DynamicListActivity activity;

    public DynamicListBackClickListener(DynamicListActivity dynamicListActivity) {
        this.activity = dynamicListActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // A null view makes checkNotNullParameter throw.
        Intrinsics.checkNotNullParameter(view, "v");
        this.activity.onBackPressed();
    }
}
