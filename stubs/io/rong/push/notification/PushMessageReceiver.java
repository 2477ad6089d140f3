// Replacement for RongCloud IM push (io.rong.push.notification.PushMessageReceiver), written from
// the app's calls: a BroadcastReceiver the app subclasses. A broadcast with action ACTION_ARRIVED
// or ACTION_CLICKED, the notification as extra EXTRA_MESSAGE and the PushType name as extra
// EXTRA_PUSH_TYPE (default RONG) is handed to onNotificationMessageArrived or
// onNotificationMessageClicked.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PUSH_TYPE = "pushType";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        PushNotificationMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (message == null) {
            return;
        }
        String typeName = intent.getStringExtra(EXTRA_PUSH_TYPE);
        PushType pushType = PushType.RONG;
        if (typeName != null) {
            try {
                pushType = PushType.valueOf(typeName);
            } catch (IllegalArgumentException ignored) {
                // an unknown channel name keeps RONG
            }
        }
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, pushType, message);
        }
    }
}
