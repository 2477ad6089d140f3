/*
 * Runnable with two jobs, chosen by the constructor used. Label 0, from the MyIncomeActivity
 * constructor, switches between the income list and its empty view according to a count and then
 * closes the popup. Label 1, from the AgoraEngineManager constructor, passes an error code to each
 * engine event handler that is still reachable. The target field holds the owner that matches the
 * label, and run casts it according to that label.
 */
package app.chat;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zp.hotchat.activity.MyIncomeActivity;

import io.agora.rtc.IRtcEngineEventHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import app.common.IncomeViewBinding;
import app.image2.AgoraEngineManager;
import kotlin.jvm.internal.Intrinsics;

public final class IncomeListRefresher implements Runnable {
    /**
     * Chooses the branch in run; only the two constructors set it, to 0 or 1.
     */
    public final int label;
    public final int value;
    public final Object target;

    public IncomeListRefresher(int i, MyIncomeActivity myIncomeActivity) {
        this.label = 0;
        this.value = i;
        this.target = myIncomeActivity;
    }

    @Override
    public final void run() {
        switch (this.label) {
            case 0:
                int i = this.value;
                MyIncomeActivity myIncomeActivity = (MyIncomeActivity) this.target;
                // 8 is View.GONE and 0 is View.VISIBLE; a count of 0 hides the list, and any other
                // count, including a negative one, shows it.
                Intrinsics.checkNotNullParameter(myIncomeActivity, "this$0");
                // An empty result shows the empty view instead of the list
                if (i == 0) {
                    ((RecyclerView) myIncomeActivity.getBinding().recyclerView).setVisibility(8);
                    ((LinearLayout) ((IncomeViewBinding) myIncomeActivity.getBinding().incomeBinding).emptyView).setVisibility(0);
                } else {
                    ((RecyclerView) myIncomeActivity.getBinding().recyclerView).setVisibility(0);
                    ((LinearLayout) ((IncomeViewBinding) myIncomeActivity.getBinding().incomeBinding).emptyView).setVisibility(8);
                }
                // Runs for both empty and non-empty results, so the popup closes either way.
                myIncomeActivity.dismissPopup();
                return;
            default:
                AgoraEngineManager agoraEngineManager = (AgoraEngineManager) this.target;
                int i2 = this.value;
                Intrinsics.checkNotNullParameter(agoraEngineManager, "this$0");
                // Handlers are held as weak references. An entry whose handler has been collected
                // returns null and is skipped, but it stays in the list.
                Iterator<WeakReference<IRtcEngineEventHandler>> it2 = agoraEngineManager.listeners.iterator();
                while (it2.hasNext()) {
                    IRtcEngineEventHandler iRtcEngineEventHandler = it2.next().get();
                    if (iRtcEngineEventHandler != null) {
                        iRtcEngineEventHandler.onError(i2);
                    }
                }
                return;
        }
    }

    public IncomeListRefresher(AgoraEngineManager agoraEngineManager, int i) {
        this.label = 1;
        this.target = agoraEngineManager;
        this.value = i;
    }
}
