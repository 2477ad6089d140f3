// Stand-in for Agora RTC's io.agora.rtc.IRtcEngineEventHandler (the native SDK can't load on the
// JVM), written from the app's calls: the callbacks app/image2/AgoraEngineManager overrides and
// re-dispatches, and the stats classes it receives and logs. Every callback does nothing by default.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** Call statistics handed to onRtcStats and onLeaveChannel. */
    public static class RtcStats {
        /** Seconds since this engine joined the channel. */
        public int totalDuration;
        /** Users in the channel, this one included. */
        public int users;
        public long txBytes;
        public long rxBytes;
    }

    /** Local audio statistics; no audio is carried here, so all figures stay 0. */
    public static class LocalAudioStats {
        public int numChannels;
        public int sentSampleRate;
        public int sentBitrate;
    }

    /** Audio statistics of one remote user. */
    public static class RemoteAudioStats {
        public int uid;
        public int quality;
        public int receivedBitrate;
    }

    /** Video statistics of one remote user. */
    public static class RemoteVideoStats {
        public int uid;
        public int width;
        public int height;
        public int receivedBitrate;
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onConnectionLost() {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    public void onSnapshotTaken(String channel, int uid, String filePath, int width, int height, int errCode) {
    }
}
