// Stand-in for Agora RTC's io.agora.rtc.Constants: the values the stand-in RtcEngine reports (the
// user-offline reason, remote video states and their reasons) and its error codes.
package io.agora.rtc;

public class Constants {
    /** onUserOffline reason: the user left the channel (leaveChannel or destroy). */
    public static final int USER_OFFLINE_QUIT = 0;

    public static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    public static final int REMOTE_VIDEO_STATE_STARTING = 1;
    public static final int REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED = 6;
    public static final int REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE = 7;

    public static final int ERR_OK = 0;
    public static final int ERR_FAILED = 1;
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_NOT_READY = 3;
    public static final int ERR_NET_DOWN = 14;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    public static final int ERR_INVALID_APP_ID = 101;
}
