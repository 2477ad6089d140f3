// Replacement for RongCloud IM push (io.rong.push.RongPushClient), written from the app's calls:
// holds the PushConfig the app sets, and the conversation types a push notification names. No push
// service is reached: PushMessageReceiver is driven by broadcasts only.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public final class RongPushClient {
    private static volatile PushConfig pushConfig;

    private RongPushClient() {
    }

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }

    public static PushConfig getPushConfig() {
        return pushConfig;
    }

    public enum ConversationType {
        NONE(0), PRIVATE(1), GROUP(3), CHATROOM(4), SYSTEM(6);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type with this value, or NONE. */
        public static ConversationType fromValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NONE;
        }
    }
}
