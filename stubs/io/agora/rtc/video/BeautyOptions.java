// Stand-in for Agora RTC's io.agora.rtc.video.BeautyOptions, written from the app's calls
// (AgoraEngineManager sets smoothnessLevel and rednessLevel and hands it to setBeautyEffectOptions).
package io.agora.rtc.video;

public class BeautyOptions {
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;

    public BeautyOptions() {
    }
}
