package app.ui.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public final class SettingsSwitchHolder {
    /**
     * Row fields don't follow the parameter names. titleLayout, statusLayout, switchLayout,
     * summaryLayout and subtitleLayout become switchRowOne to switchRowFive, in that order. The
     * fields are declared below, but being final they must still be assigned here.
     */
    public SettingsSwitchHolder(
            LinearLayout rootLayout,
            ImageView iconOne,
            ImageView iconTwo,
            LinearLayout titleLayout,
            LinearLayout statusLayout,
            LinearLayout switchLayout,
            LinearLayout toggleLayout,
            LinearLayout optionLayout,
            LinearLayout summaryLayout,
            LinearLayout detailLayout,
            LinearLayout subtitleLayout,
            Switch switchOne,
            Switch switchTwo,
            Switch switchThree,
            TextView titleText,
            TextView statusText,
            TextView subtitleText,
            TextView valueText,
            TextView hintText,
            TextView summaryText
    ) {
        this.rootLayout = rootLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.switchRowOne = titleLayout;
        this.switchRowTwo = statusLayout;
        this.switchRowThree = switchLayout;
        this.switchRowFour = summaryLayout;
        this.switchRowFive = subtitleLayout;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    public final LinearLayout rootLayout;
    public final ImageView iconOne;
    public final LinearLayout switchRowOne;
    public final LinearLayout switchRowTwo;
    public final LinearLayout switchRowThree;
    public final ImageView iconTwo;
    public final LinearLayout switchRowFive;
    public final LinearLayout switchRowFour;
    public final Switch switchOne;
    public final Switch switchTwo;
    public final Switch switchThree;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
}
