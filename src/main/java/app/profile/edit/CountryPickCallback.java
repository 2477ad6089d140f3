/*
 * Handles a value chosen from a list by storing the matching country code on the Step2Page. When
 * the page's country text view exists, it shows the chosen text there in the recolored text color.
 */
package app.profile.edit;

import android.widget.TextView;

import app.country.CountryCodes;
import com.lxj.xpopup.interfaces.ValueSelectedCallback;
import app.session.ColorBlender;

import com.social.kp.pro.R;
import com.zp.hotchat.widget.user_edit.Step2Page;

public final class CountryPickCallback implements ValueSelectedCallback {

    public final Step2Page page;

    public CountryPickCallback(Step2Page page) {
        this.page = page;
    }

    @Override
    public final void onValueSelected(int position, String text) {
        Step2Page page = this.page;
        // The code is looked up from the displayed text; position is unused.
        page.country = CountryCodes.getCountryCode(text);
        TextView countryView = page.tvCountry;
        if (countryView != null) {
            countryView.setText(text);
            countryView.setTextColor(ColorBlender.getColor(page.getContext(), R.color.uo));
        }
    }
}
