/*
 * Forwards each month and year chosen in the month picker to OnlineDurationActivity.loadDurations,
 * so a picker selection triggers a reload.
 */
package com.zp.hotchat.activity;

import app.chat.popup.MonthPickerPopup;

public final class DurationCallback implements MonthPickerPopup.MonthSelectListener {
    public final OnlineDurationActivity activity;

    public DurationCallback(OnlineDurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthSelected(int month, int year) {
        activity.loadDurations(month, year);
    }
}
