/*
 * Turns a picker selection into a month and year: the picked position indexes the MonthSelection
 * array, and the found entry's month and year go to the MonthSelectListener.
 */
package app.chat.popup;

import com.lxj.xpopup.interfaces.ValueSelectedCallback;
import kotlin.jvm.internal.Intrinsics;
import util.ArrayHelper;

public final class MouthSelectionListener implements ValueSelectedCallback {

    public final MonthPickerPopup.MonthSelection[] selections;

    public final MonthPickerPopup.MonthSelectListener action;

    public MouthSelectionListener(MonthPickerPopup.MonthSelection[] selections, MonthPickerPopup.MonthSelectListener action) {
        this.selections = selections;
        this.action = action;
    }

    @Override
    public final void onSelected(int position, String text) {
        MonthPickerPopup.MonthSelection[] arrayMouthSelection = this.selections;
        MonthPickerPopup.MonthSelectListener action = this.action;
        Intrinsics.checkNotNullParameter(arrayMouthSelection, "$arrayMouthSelection");
        Intrinsics.checkNotNullParameter(action, "$action");
        MonthPickerPopup.MonthSelection monthSelection = ArrayHelper.getOrNull(arrayMouthSelection, position);
        // When getOrNull yields null for the position, the selection is dropped and the listener
        // is not called.
        if (monthSelection != null) {
            action.onMonthSelected(monthSelection.getMouth(), monthSelection.getYear());
        }
    }

}
