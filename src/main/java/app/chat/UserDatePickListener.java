/*
 * Applies a date picked in a DatePickerDialog to one of two profile edit screens, chosen by the
 * type given at construction. The shared Date is overwritten in place with the picked day at
 * 00:00:00, and its epoch milliseconds are stored on the screen. The screen's save-state check is
 * then refreshed, and its birthday label shows the formatted date followed by the zodiac sign in
 * parentheses, in a color from resources. Type 0 targets UserEditActivity's lastUpdateTime. Any
 * other type targets UserEditNewActivity's birthTime.
 */
package app.chat;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.social.kp.pro.R;
import com.zp.hotchat.activity.UserEditActivity;
import com.zp.hotchat.activity.UserEditNewActivity;

import app.util.TimeFormatter;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class UserDatePickListener implements DatePickerDialog.OnDateSetListener {

    public final Date date;
    public final Object target;
    public final int type;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The target is cast per branch, so the type must match the activity given or a
        // ClassCastException is thrown.
        switch (type) {
            case 0: {
                Date birthdayDate = date;
                UserEditActivity userEditActivity = (UserEditActivity) target;
                int flag = UserEditActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(birthdayDate, "");
                Intrinsics.checkNotNullParameter(userEditActivity, "");
                // Date.setYear takes years since 1900, and DatePicker months are already 0-based.
                // Picking 15 March 1995 gives setYear(95), setMonth(2) and setDate(15).
                birthdayDate.setYear(year - 1900);
                birthdayDate.setMonth(month);
                birthdayDate.setDate(day);
                // Clearing hours, minutes and seconds keeps the stored value at the start of the
                // picked day in the device time zone, not at the time the Date was created.
                // Milliseconds are not cleared.
                birthdayDate.setHours(0);
                birthdayDate.setMinutes(0);
                birthdayDate.setSeconds(0);
                // The field is set before the save-state refresh and the label text, since both
                // use the new value.
                userEditActivity.lastUpdateTime = birthdayDate.getTime();
                userEditActivity.updateSaveButton();
                TextView tvBirthday = userEditActivity.getBinding().tvBirthday;
                TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
                tvBirthday.setText(timeFormatter.formatDate(userEditActivity.lastUpdateTime, 0, null) + "("
                        + timeFormatter.getZodiacSign(userEditActivity.lastUpdateTime) + ")");
                // Switching the label color marks that a value has been chosen.
                userEditActivity.getBinding().tvBirthday.setTextColor(userEditActivity.getResources().getColor(R.color.uo));
                return;
            }
            default: {
                Date birthTimeDate = date;
                UserEditNewActivity userEditNewActivity = (UserEditNewActivity) target;
                int flag = UserEditNewActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(birthTimeDate, "");
                Intrinsics.checkNotNullParameter(userEditNewActivity, "");
                birthTimeDate.setYear(year - 1900);
                birthTimeDate.setMonth(month);
                birthTimeDate.setDate(day);
                birthTimeDate.setHours(0);
                birthTimeDate.setMinutes(0);
                birthTimeDate.setSeconds(0);
                // Same steps as type 0, but writing birthTime and refreshing through
                // updateSaveState.
                userEditNewActivity.birthTime = birthTimeDate.getTime();
                userEditNewActivity.updateSaveState();
                TextView tvBirthTime = userEditNewActivity.getBinding().tvBirthTime;
                TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
                tvBirthTime.setText(timeFormatter.formatDate(userEditNewActivity.birthTime, 0, null) + "("
                        + timeFormatter.getZodiacSign(userEditNewActivity.birthTime) + ")");
                userEditNewActivity.getBinding().tvBirthTime.setTextColor(userEditNewActivity.getResources().getColor(R.color.uo));
                return;
            }
        }
    }

    /**
     * The Date is kept by reference and changed on each pick, so the caller sees every picked
     * value.
     */
    public UserDatePickListener(Date date, BaseChatActivity target, int type) {
        this.type = type;
        this.date = date;
        this.target = target;
    }
}
