/*
 * Opens MyCallDetailsActivity when a date row is tapped, passing the holder's whole date list as a
 * JSON string under "date-list" and the selected date under "date". The tap arrives through
 * DebouncedClickListener's onSingleClick, and nothing happens when ChatApplication has no current
 * activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.social.kp.pro.R;
import com.zp.hotchat.ChatApplication;
import com.zp.hotchat.activity.MyCallDetailsActivity;

import app.popup.DebouncedClickListener;

import app.json.JsonConverter;

public final class DateClickListener extends DebouncedClickListener {
    public final DateViewHolder viewHolder;

    public DateClickListener(DateViewHolder dateViewHolder) {
        this.viewHolder = dateViewHolder;
    }

    @Override
    public void onSingleClick(View view) {
        String[] dateList = this.viewHolder.dateList;
        String currentDate = this.viewHolder.currentDate;
        Activity activity = ChatApplication.companion.getInstance().currentActivity;
        if (activity != null) {
            Intent intent = new Intent(activity, MyCallDetailsActivity.class);
            intent.putExtra("date-list", new JsonConverter().toJson(dateList));
            intent.putExtra("date", currentDate);
            activity.startActivity(intent);
            // The custom enter and exit animations replace the default transition and must be set
            // right after startActivity.
            activity.overridePendingTransition(R.anim.al, R.anim.m);
        }
    }
}
