/*
 * Records audio from the device to a new timestamped file in an output folder, with optional
 * amplitude reporting and a recording time limit. Builder collects the settings; the constructor
 * resolves and creates the output folder, then configureRecorder prepares a MediaRecorder and the
 * next file. startRecording prepares and starts it and schedules the timer and amplitude runnables
 * on one Handler. stopRecording cancels both runnables, stops and releases the recorder, and
 * clears currentFile, so the next startRecording configures a fresh recorder and file. Each
 * configured file path is appended to recordedPaths.
 */
package app.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AudioRecorder {
    public final String TAG = AudioRecorder.class.getCanonicalName();

    public final int audioSource;
    public final int outputFormat;
    public final int audioEncoder;
    public int amplitudeIntervalMs;
    public int amplitudeDivisor = 1;

    public MediaRecorder mediaRecorder;
    public boolean isRecording;
    public Context context;
    public RecordListener listener;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds this
     * recorder; both runnables below run there.
     */
    public Handler handler = new Handler();
    public Runnable amplitudeRunnable = new Runnable() {
        @Override
        public void run() {
            sampleAmplitude();
        }
    };
    // 计时相关
    public int maxDurationMs;
    /**
     * Counts whole seconds since start; reset to zero by stopRecording.
     */
    public int elapsedSeconds;
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }
            // The check runs before the increment, so with maxDurationMs 3000 ticks 1, 2 and 3
            // fire at one, two and three seconds and the stop happens on the fourth run.
            if (elapsedSeconds * 1000 >= maxDurationMs) {
                handler.removeCallbacks(timerRunnable);
                stopRecording();
            } else {
                handler.postDelayed(timerRunnable, 1000);
                if (listener != null) {
                    listener.onTick(++elapsedSeconds);
                }
            }
        }
    };

    public File currentFile;
    public String currentFilePath;
    public ArrayList<String> recordedPaths = new ArrayList<>();

    public String outputDir;

    private AudioRecorder(Builder builder) {
        this.context = builder.context;
        this.audioSource = builder.audioSource;
        this.outputFormat = builder.outputFormat;
        this.audioEncoder = builder.audioEncoder;
        this.amplitudeIntervalMs = builder.intervalMs;

        this.outputDir = builder.outputDir;
        // A null or empty folder falls back to a "recorder" folder under external storage, named
        // by package; either way the folder is created if missing.
        if (this.outputDir == null || this.outputDir.equals("")) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/recorder";
            File dir = new File(path);
            if (!dir.exists()) dir.mkdirs();
            this.outputDir = path;
        } else {
            File dir = new File(this.outputDir);
            if (!dir.exists()) dir.mkdirs();
        }
        // Runs here so a recorder and output file are ready before the first startRecording.
        configureRecorder();
    }

    public void stopRecording() {
        // Calls made before start, or a second stop, only log and leave state untouched.
        if (mediaRecorder == null || !isRecording) {
            Log.i(TAG, "record is not started");
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(amplitudeRunnable);
            handler.removeCallbacks(timerRunnable);
        }
        // Cleared before stop so a failing stop still leaves the recorder marked idle.
        isRecording = false;
        try {
            elapsedSeconds = 0;
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            currentFile = null;
            if (listener != null) listener.stop();
        } catch (RuntimeException e) {
            // RuntimeException: stop failed
            if (mediaRecorder != null) mediaRecorder.release();
            if (listener != null) {
                listener.onRecordError("to short");
            }
        } finally {
            mediaRecorder = null;
            currentFile = null;
        }
    }

    public void startRecording() {
        // After a stop or a failed prepare the recorder is null, so a new one and a new file are
        // set up here.
        if (mediaRecorder == null) {
            configureRecorder();
        }
        if (isRecording) {
            Log.i(TAG, "is recording...");
            return;
        }
        try {
            // Set before prepare; the IOException branch resets it.
            isRecording = true;
            mediaRecorder.prepare();
            mediaRecorder.start();
            // A zero or negative maxDurationMs leaves the time limit off.
            if (maxDurationMs > 0) {
                handler.postDelayed(timerRunnable, 1000);
            }
            if (listener != null) {
                listener.start();
                // Amplitude sampling starts only when a listener is set; it then repeats until
                // stopRecording removes it.
                sampleAmplitude();
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.stop();
                listener.onPrepareError(e.getMessage());
            }
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
        }
    }

    public final void configureRecorder() {
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        // The value -2 selects the defaults, the microphone and AMR wideband; Builder starts only
        // the encoder at -2, so source and format default to 0.
        mediaRecorder.setAudioSource(audioSource == -2 ? MediaRecorder.AudioSource.MIC : audioSource);
        mediaRecorder.setOutputFormat(outputFormat == -2 ? MediaRecorder.OutputFormat.AMR_WB : outputFormat);
        mediaRecorder.setAudioEncoder(audioEncoder == -2 ? MediaRecorder.AudioEncoder.AMR_WB : audioEncoder);

        // Reuses the current file if one is still set; otherwise the name comes from the current
        // millisecond time with an .amr suffix.
        if (currentFile == null) {
            currentFile = new File(outputDir, System.currentTimeMillis() + ".amr");
            if (!currentFile.exists()) {
                try {
                    currentFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        currentFilePath = currentFile.getAbsolutePath();
        recordedPaths.add(currentFilePath);

        mediaRecorder.setOutputFile(currentFile.getAbsolutePath());
    }

    public final void sampleAmplitude() {
        if (mediaRecorder == null) return;
        // Converts the peak since the last call to decibels, 20·log10(peak/divisor); a peak of
        // 1000 with divisor 1 gives 60, a peak of 0 gives 0.
        double maxAmplitude = (double) mediaRecorder.getMaxAmplitude() / amplitudeDivisor;
        double db = 0;
        if (maxAmplitude > 0) {
            db = 20 * Math.log10(maxAmplitude);
        }
        // Reschedules itself every amplitudeIntervalMs, 500 by default.
        handler.postDelayed(amplitudeRunnable, amplitudeIntervalMs);

        if (listener != null) {
            listener.onAmplitude((int) db);
        }
    }

    public static class Builder {
        public Context context;
        public int audioSource;
        public int outputFormat;
        public int audioEncoder = -2;
        public int intervalMs = 500;
        public String outputDir = "";

        public Builder(Context context) {
            this.context = context;
        }

        public AudioRecorder build() {
            return new AudioRecorder(this);
        }
    }

    public interface RecordListener {

        void start();

        void stop();

        void onTick(int second);

        void onRecordError(String msg);

        void onPrepareError(String msg);

        void onAmplitude(int db);
    }
}
