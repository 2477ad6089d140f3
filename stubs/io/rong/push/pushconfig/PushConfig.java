// Replacement for RongCloud IM push (io.rong.push.pushconfig.PushConfig), written from the app's
// calls: which push channels the app enables (the app enables FCM), built with a Builder and
// given to RongPushClient.setPushConfig.
package io.rong.push.pushconfig;

public class PushConfig {
    private final boolean fcmEnabled;

    private PushConfig(Builder builder) {
        this.fcmEnabled = builder.fcmEnabled;
    }

    public boolean isFCMEnabled() {
        return fcmEnabled;
    }

    public static class Builder {
        private boolean fcmEnabled;

        public Builder() {
        }

        public Builder enableFCM(boolean enable) {
            this.fcmEnabled = enable;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
