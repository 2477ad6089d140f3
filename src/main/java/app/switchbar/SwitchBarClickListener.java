/*
 * Forwards a click on a switch bar item to the bar's item click listener. A ScalableView supplies
 * its own index in place of the one captured at construction; any other view uses the captured
 * index. With no listener set, the click is ignored.
 */
package app.switchbar;

import android.view.View;

import com.zp.hotchat.widget.lkSwitchBar.LKSwitchBar;
import com.zp.hotchat.widget.lkSwitchBar.ScalableView;

import checks.ParamChecks;

public final class SwitchBarClickListener implements View.OnClickListener {
    public final LKSwitchBar switchBar;
    public final int index;

    public SwitchBarClickListener(LKSwitchBar switchBar, int index) {
        this.switchBar = switchBar;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        LKSwitchBar bar = this.switchBar;
        int i = this.index;
        LKSwitchBar empty = LKSwitchBar.EMPTY;
        ParamChecks.checkNotNullParameter(bar, "this$0");
        // Read at click time, so a listener set after this object was built still receives clicks.
        LKSwitchBar.OnItemClickListener onItemClickListener = bar.clickListener;
        if (view instanceof ScalableView) {
            if (onItemClickListener != null) {
                // Example: built with index 2 but clicked on a ScalableView reporting 4, the
                // listener receives 4.
                i = ((ScalableView) view).getMIndex();
            } else {
                return;
            }
        } else if (onItemClickListener != null) {
            ParamChecks.checkNotNullExpressionValue(view, "it");
        } else {
            return;
        }
        onItemClickListener.onItemClick(i, view);
    }
}
