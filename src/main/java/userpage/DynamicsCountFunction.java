/*
 * One-argument callback that takes an entry count, switches the page between its list and its
 * empty view, and calls the adapter's loadData when the count is below the page size.
 */
package userpage;

import android.widget.LinearLayout;

import com.zp.hotchat.widget.user_domain.UserDynamicsPage;

import functions.Function;
import lambda.LambdaBase;
import kotlin.Unit;

public final class DynamicsCountFunction extends LambdaBase implements Function {
    public final UserDynamicsPage dynamicsPage;

    public DynamicsCountFunction(UserDynamicsPage page) {
        super(1);
        this.dynamicsPage = page;
    }

    @Override
    public Object invoke(Object p1) {
        int count = ((Number) p1).intValue();
        UserDynamicsPage page = this.dynamicsPage;
        // Show the list when there are entries, otherwise the empty view
        if (count > 0) {
            // The visibility values are View.VISIBLE (0) and View.GONE (8).
            page.getBd().dynamicsList.setVisibility(0);
            ((LinearLayout) page.getBd().emptyView.root).setVisibility(8);
        } else {
            page.getBd().dynamicsList.setVisibility(8);
            ((LinearLayout) page.getBd().emptyView.root).setVisibility(0);
        }

        // For example, with pageSize 20, counts 0 and 5 both call loadData and a count of 20 does
        // not.
        if (count < this.dynamicsPage.getMAdapter().pageSize) {
            this.dynamicsPage.getMAdapter().loadData("", false, null);
        }

        return Unit.INSTANCE;
    }
}
