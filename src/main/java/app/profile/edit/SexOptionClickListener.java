/*
 * Debounced click handler shared by the sex options on a Step1Page. It shows the icon of the
 * tapped option and hides the other one. It then reports the choice to the page's
 * SexSelectListener as 1 for the male option, or 2 otherwise.
 */
package app.profile.edit;

import android.view.View;
import android.widget.ImageView;

import app.popup.DebouncedClickListener;

import com.zp.hotchat.widget.user_edit.Step1Page;

import java.util.Objects;

public final class SexOptionClickListener extends DebouncedClickListener {

    public final Step1Page page;

    public SexOptionClickListener(Step1Page page) {
        this.page = page;
    }

    @Override
    public void onSingleClick(View v) {
        // Only a click on mMaleOption counts as male; any other view is taken as the female
        // choice.
        if (Objects.equals(v, this.page.mMaleOption)) {
            ImageView maleIcon = this.page.mMaleIcon;
            if (maleIcon != null) {
                maleIcon.setVisibility(View.VISIBLE);
            }
            ImageView femaleIcon = this.page.mFemaleIcon;
            if (femaleIcon != null) {
                femaleIcon.setVisibility(View.GONE);
            }
            Step1Page.SexSelectListener actionListener = this.page.getActionListener();
            // The icons are updated even when no listener is set; only the callback is skipped.
            if (actionListener == null) return;
            actionListener.onSexSelected(1);
        } else {
            ImageView maleIcon = this.page.mMaleIcon;
            if (maleIcon != null) {
                maleIcon.setVisibility(View.GONE);
            }
            ImageView femaleIcon = this.page.mFemaleIcon;
            if (femaleIcon != null) {
                femaleIcon.setVisibility(View.VISIBLE);
            }
            Step1Page.SexSelectListener actionListener = this.page.getActionListener();
            if (actionListener == null) return;
            actionListener.onSexSelected(2);
        }
    }
}
