/*
 * Debounced click handler that opens a date picker for a Step2Page birthday. It preselects the
 * stored birthday, or today minus 18 years when none is stored. The chosen day is written back by
 * a BirthdayDateSetListener that receives the same Date object.
 */
package app.profile.edit;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.popup.DebouncedClickListener;

import com.zp.hotchat.widget.user_edit.Step2Page;

import java.util.Date;

public final class BirthdayClickListener extends DebouncedClickListener {

    public final Step2Page page;
    public final TextView dateView;

    public BirthdayClickListener(Step2Page page, TextView dateView) {
        this.page = page;
        this.dateView = dateView;
    }

    @Override
    public void onSingleClick(View v) {
        long timeMillis;
        if (this.page.getMTsBirthday() == 0) {
            // No birthday set yet: start the picker 18 years back from today
            Date defaultDate = new Date();
            // setYear on the current Date keeps month, day and time of day; only the year moves
            // back by 18.
            defaultDate.setYear(defaultDate.getYear() - 18);
            timeMillis = defaultDate.getTime();
        } else {
            timeMillis = this.page.getMTsBirthday();
        }
        // This Date is handed to the listener, which overwrites it in place when a day is picked.
        Date date = new Date(timeMillis);
        Context context = this.page.getContext();
        DatePickerDialog.OnDateSetListener onDateSetListener = new BirthdayDateSetListener(date, this.page, this.dateView);
        // Adding 1900 turns Date's year offset into the full year the dialog takes; getMonth is
        // already zero-based, as the dialog expects.
        new DatePickerDialog(context, onDateSetListener, date.getYear() + 1900, date.getMonth(), date.getDate()).show();
    }
}
