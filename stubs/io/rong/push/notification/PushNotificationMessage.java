// Replacement for RongCloud IM push (io.rong.push.notification.PushNotificationMessage), written
// from the app's calls: one push notification (conversation type, target id, message type name,
// shown text, data and id). Parcelable, so it travels as an Intent extra to PushMessageReceiver.
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.push.RongPushClient;

public class PushNotificationMessage implements Parcelable {
    private RongPushClient.ConversationType conversationType = RongPushClient.ConversationType.NONE;
    private String targetId;
    private String objectName;
    private String pushContent;
    private String pushData;
    private String pushId;

    public PushNotificationMessage() {
    }

    protected PushNotificationMessage(Parcel in) {
        conversationType = RongPushClient.ConversationType.fromValue(in.readInt());
        targetId = in.readString();
        objectName = in.readString();
        pushContent = in.readString();
        pushData = in.readString();
        pushId = in.readString();
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(RongPushClient.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversationType == null ? 0 : conversationType.getValue());
        dest.writeString(targetId);
        dest.writeString(objectName);
        dest.writeString(pushContent);
        dest.writeString(pushData);
        dest.writeString(pushId);
    }
}
