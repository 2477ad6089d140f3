package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.common.IncomeViewBinding;

/**
 * Views of the income screen (layout b3), in the order MyIncomeActivity.setupViews looks them up:
 * the month picker (monthText, its arrow monthSelector), the point balance (pointText), the three
 * list tabs, the withdraw and withdraw-record buttons, the month total (totalText), the income
 * list (recyclerView) with its reload view, and the title bar (titleLayout, backButton, titleText).
 */
public final class B3Binding {
    public final LinearLayout root;
    public final Guideline guideline;
    public final IncomeViewBinding reloadView;
    /** reloadView under the name IncomeListRefresher uses (the list's empty view). */
    public final IncomeViewBinding incomeBinding;
    public final ImageView monthSelector;
    public final ImageView backButton;
    public final FrameLayout titleLayout;
    public final RecyclerView recyclerView;
    public final TextView monthText;
    public final TextView monthLabel;
    public final TextView pointText;
    public final TextView firstTab;
    public final TextView secondTab;
    public final TextView thirdTab;
    public final TextView titleText;
    public final TextView withdrawButton;
    public final TextView withdrawRecordButton;
    public final TextView totalText;
    public final TextView totalLabel;

    public B3Binding(LinearLayout root, Guideline guideline, IncomeViewBinding reloadView, ImageView monthSelector,
                     ImageView backButton, FrameLayout titleLayout, RecyclerView recyclerView, TextView monthText,
                     TextView monthLabel, TextView pointText, TextView firstTab, TextView secondTab,
                     TextView thirdTab, TextView titleText, TextView withdrawButton,
                     TextView withdrawRecordButton, TextView totalText, TextView totalLabel) {
        this.root = root;
        this.guideline = guideline;
        this.reloadView = reloadView;
        this.incomeBinding = reloadView;
        this.monthSelector = monthSelector;
        this.backButton = backButton;
        this.titleLayout = titleLayout;
        this.recyclerView = recyclerView;
        this.monthText = monthText;
        this.monthLabel = monthLabel;
        this.pointText = pointText;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.titleText = titleText;
        this.withdrawButton = withdrawButton;
        this.withdrawRecordButton = withdrawRecordButton;
        this.totalText = totalText;
        this.totalLabel = totalLabel;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
