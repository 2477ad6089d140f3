package camera;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The video use case's recording state (a copy of CameraX's VideoCapture internals; nothing in
 * the app creates one). DispatchRunnable2 kind 6 is its audio encoding loop: it reads the audio
 * recorder into the encoder and writes encoded samples to the muxer shared with the video track.
 */
public class VideoRecorder {
    /** Cleared to end the recording. */
    public volatile boolean recording;
    /** Raised to end the audio stream on the next pass. */
    public final AtomicBoolean endOfStreamSignal = new AtomicBoolean(false);
    public MediaCodec audioEncoder;
    public AudioRecord audioRecorder;
    public int audioBufferSize;
    public final MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
    /** Track indexes in the muxer, negative until the track is added. */
    public int audioTrackIndex = -1;
    public int videoTrackIndex = -1;
    /** Guards the muxer: adding tracks, starting and writing samples. */
    public final Object muxerLock = new Object();
    public MediaMuxer muxer;
    public boolean muxerStarted;
    public final AtomicBoolean audioSampleWritten = new AtomicBoolean(false);
    public final AtomicBoolean audioEncoderStopped = new AtomicBoolean(true);

    /** Told why a recording could not be saved (code 1 = encoder error). */
    public interface SaveCallback {
        void onError(int videoCaptureError, String message, Throwable cause);
    }
}
