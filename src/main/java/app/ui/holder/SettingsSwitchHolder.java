/*
 * Builds a holder for a settings screen. The static inflate method inflates the layout, looks up
 * its views by id and passes them to the constructor, which stores a subset of them in final
 * fields. inflate then sets five non-final fields after construction. A holder made by calling the
 * constructor directly leaves those five fields null.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.social.kp.pro.R;

public final class SettingsSwitchHolder {
    /**
     * As inflate passes them, the arguments map to the layout as follows. The three switches are
     * notify, vibrate and voice. switchRowOne to switchRowThree are the cache, invite and logout
     * rows, switchRowFour is the account row and switchRowFive is the notify row. iconOne is the
     * language arrow and iconTwo the back icon. titleText, subtitleText and valueText are the
     * title, version and language labels.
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

    // Names the settings screen and its cache-clearing callbacks use: the title bar (padded for the
    // status bar), the spare row, the cache size label (statusText) and the view tasks are posted on.
    public LinearLayout llTitle;
    public LinearLayout extraRow;
    public TextView cacheSizeText;
    public TextView cacheSize;
    public View contentView;

    /** Inflates the settings screen (layout screens4_system_setting) and binds its views. */
    public static SettingsSwitchHolder inflate(LayoutInflater inflater) {
        // Inflating with no parent and attachToRoot false returns the view unattached, and the
        // layout params of its root are not applied. Attaching it is left to the code that uses
        // contentView.
        View root = inflater.inflate(R.layout.screens4_system_setting, null, false);
        LinearLayout toggleLayout = root.findViewById(R.id.screens4_set_title_bar);
        LinearLayout optionLayout = root.findViewById(R.id.screens4_set_extra_row);
        TextView statusText = root.findViewById(R.id.screens4_set_cache_size);
        // The cast requires the root of the layout to be a LinearLayout; any other type throws
        // ClassCastException. findViewById returns null for an id that is not in the layout, and
        // the constructor stores that null without checking.
        SettingsSwitchHolder holder = new SettingsSwitchHolder((LinearLayout) root,
                root.<ImageView>findViewById(R.id.screens4_set_language_arrow), root.<ImageView>findViewById(R.id.screens4_set_back),
                root.<LinearLayout>findViewById(R.id.screens4_set_cache_row), root.<LinearLayout>findViewById(R.id.screens4_set_invite_row),
                root.<LinearLayout>findViewById(R.id.screens4_set_logout_row), toggleLayout, optionLayout,
                root.<LinearLayout>findViewById(R.id.screens4_set_account_row), root.<LinearLayout>findViewById(R.id.screens4_set_language_row),
                root.<LinearLayout>findViewById(R.id.screens4_set_notify_row),
                root.<Switch>findViewById(R.id.screens4_set_notify), root.<Switch>findViewById(R.id.screens4_set_vibrate),
                root.<Switch>findViewById(R.id.screens4_set_voice), root.<TextView>findViewById(R.id.screens4_set_title), statusText,
                root.<TextView>findViewById(R.id.screens4_set_version), root.<TextView>findViewById(R.id.screens4_set_language),
                null, null);
        holder.llTitle = toggleLayout;
        holder.extraRow = optionLayout;
        holder.cacheSizeText = statusText;
        // cacheSizeText and cacheSize are the same TextView, so updating either one changes the
        // displayed cache size.
        holder.cacheSize = statusText;
        holder.contentView = root;
        return holder;
    }
}
