/*
 * Takes all sixteen views of a settings layout but keeps six: the root, the two inputs, the icon
 * as avatar, the Switch as toggle and the settings TextView as label. The other arguments,
 * including chip, trayLayout and the three count views, are dropped.
 */
package app.ui.holder;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public final class SettingsBinding {
    public final EditText nameInput;
    public final EditText bioInput;
    public final ImageView avatar;
    public final Switch toggle;
    public final LinearLayout root;
    public final TextView label;

    public SettingsBinding(LinearLayout root, EditText nameInput, EditText bioInput, ImageView icon, ImageView chip, LinearLayout trayLayout, Switch checkbox, TextView panelTitleAlias, TextView newFollowingPeople, TextView panelTitleNearbyPeople, TextView clearFollowingPeople, TextView clearNearbyPeople, TextView settings, TextView countText, TextView countText2, TextView countText3) {
        this.root = root;
        this.nameInput = nameInput;
        this.bioInput = bioInput;
        this.avatar = icon;
        this.toggle = checkbox;
        this.label = settings;
    }
}
