/*
 * Writes the day picked in the dialog into the Step2Page birthday timestamp by mutating the shared
 * Date. It then shows that timestamp in the date view as a formatted date followed by its zodiac
 * sign in parentheses, and recolors the text.
 */
package app.profile.edit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.session.ColorBlender;
import app.util.TimeFormatter;

import com.social.kp.pro.R;
import com.zp.hotchat.widget.user_edit.Step2Page;

import java.util.Date;

public final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final Date date;
    public final Step2Page page;
    public final TextView dateView;

    public BirthdayDateSetListener(Date date, Step2Page page, TextView dateView) {
        this.date = date;
        this.page = page;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

        Date date1 = this.date;
        Step2Page page = this.page;
        TextView dateView = this.dateView;

        // The picker gives a full year and a zero-based month; subtracting 1900 converts the year
        // back to Date's offset form, and the month passes straight through.
        date1.setYear(year - 1900);
        date1.setMonth(month);
        date1.setDate(dayOfMonth);

        // Zeroing hours, minutes and seconds drops the time of day, down to the second, from the
        // stored timestamp.
        date1.setHours(0);
        date1.setMinutes(0);
        date1.setSeconds(0);
        page.setMTsBirthday(date1.getTime());
        TimeFormatter formatter = TimeFormatter.INSTANCE;
        // Both labels are computed from the value just stored on the page, so the view shows what
        // the page holds.
        String dateString = formatter.formatDate(page.getMTsBirthday(), 0, null);
        String zodiacSign = formatter.getZodiacSign(page.getMTsBirthday());
        dateView.setText(dateString + "(" + zodiacSign + ")");
        dateView.setTextColor(ColorBlender.getColor(page.getContext(), R.color.uo));
    }
}
