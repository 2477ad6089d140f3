/*
 * Carries one target object and one int, with mode choosing what run does. Mode 0 switches a calls
 * list against its empty view by count, mode 1 scrolls a user page's list sideways, and mode 2
 * refreshes one comment adapter item. Any other mode forwards a warning code to each live engine
 * listener. The target must be the type its mode casts to.
 */
package app.chat;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.activity.MyCallsActivity;
import com.zp.hotchat.activity.UserDomainActivity;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;

import app.adapter.CommentListAdapter;
import app.image2.AgoraEngineManager;
import kotlin.jvm.internal.Intrinsics;

public final class UiTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int value;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int value = this.value;
                MyCallsActivity myCallsActivity = (MyCallsActivity) this.target;
                Intrinsics.checkNotNullParameter(myCallsActivity, "this$0");
                // A value of 0 shows the empty state and hides the list, and any other value,
                // negatives included, shows the list. Loading is hidden in both cases.
                if (value == 0) {
                    myCallsActivity.getBinding().listView.setVisibility(8);
                    ((LinearLayout) myCallsActivity.getBinding().emptyState.root).setVisibility(0);
                } else {
                    myCallsActivity.getBinding().listView.setVisibility(0);
                    ((LinearLayout) myCallsActivity.getBinding().emptyState.root).setVisibility(8);
                }
                myCallsActivity.hideLoading();
                return;
            }
            case 1: {
                UserDomainActivity userDomainActivity = (UserDomainActivity) this.target;
                int value = this.value;
                Intrinsics.checkNotNullParameter(userDomainActivity, "this$0");
                // value is a horizontal pixel offset; the vertical offset is 0.
                userDomainActivity.getBinding().recyclerView.smoothScrollBy(value, 0);
                return;
            }
            case 2: {
                RecyclerView.Adapter adapter = (CommentListAdapter) this.target;
                int value = this.value;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // value is the adapter position to rebind.
                adapter.notifyItemChanged(value);
                return;
            }
            default: {
                AgoraEngineManager agoraEngineManager = (AgoraEngineManager) this.target;
                int value = this.value;
                Intrinsics.checkNotNullParameter(agoraEngineManager, "this$0");
                // Listeners are held as weak references, so those already collected return null
                // and are skipped.
                for (WeakReference<IRtcEngineEventHandler> weakReference : agoraEngineManager.listeners) {
                    IRtcEngineEventHandler iRtcEngineEventHandler = weakReference.get();
                    if (iRtcEngineEventHandler == null) {
                        continue;
                    }
                    iRtcEngineEventHandler.onWarning(value);
                }
                return;
            }
        }
    }

    /**
     * The argument order differs from the field order: the int value comes second and the mode
     * third.
     */
    public UiTaskRunnable(Object obj, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.value = i;
    }

    /**
     * A shortcut that builds mode 0 for a calls activity.
     */
    public UiTaskRunnable(int value, MyCallsActivity myCallsActivity) {
        this.mode = 0;
        this.value = value;
        this.target = myCallsActivity;
    }
}
