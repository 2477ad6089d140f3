/*
 * Groups the root layout of a check-in grid with its seven day widgets, one final field per day,
 * set once by the constructor.
 */
package app.ui.holder;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zp.hotchat.widget.task.CheckInItemWidget;

public final class CheckInGridBinding {
    public final ConstraintLayout root;

    public final CheckInItemWidget dayOne;

    public final CheckInItemWidget dayTwo;

    public final CheckInItemWidget dayThree;

    public final CheckInItemWidget dayFour;

    public final CheckInItemWidget dayFive;

    public final CheckInItemWidget daySix;

    public final CheckInItemWidget daySeven;

    /**
     * Days bind by argument position from dayOne to daySeven; passing widgets out of layout order
     * compiles yet points each field at another day's widget.
     */
    public CheckInGridBinding(ConstraintLayout root, CheckInItemWidget dayOne, CheckInItemWidget dayTwo, CheckInItemWidget dayThree, CheckInItemWidget dayFour, CheckInItemWidget dayFive, CheckInItemWidget daySix, CheckInItemWidget daySeven) {
        this.root = root;
        this.dayOne = dayOne;
        this.dayTwo = dayTwo;
        this.dayThree = dayThree;
        this.dayFour = dayFour;
        this.dayFive = dayFive;
        this.daySix = daySix;
        this.daySeven = daySeven;
    }
}
