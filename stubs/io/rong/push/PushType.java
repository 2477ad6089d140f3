// Replacement for RongCloud IM push (io.rong.push.PushType), written from the app's calls: the
// channel a push notification came through, handed to PushMessageReceiver's callbacks.
package io.rong.push;

public enum PushType {
    RONG, FCM;
}
