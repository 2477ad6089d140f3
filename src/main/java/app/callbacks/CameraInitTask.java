package app.callbacks;

import android.content.Context;

import java.util.concurrent.Executor;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * The camera runtime's initInternal task that MultiActionCallback (kind 0) queues on the camera
 * executor: like InitFunction's step, it moves the holder from initializing (1) to initialized (2)
 * under the holder's lock and then completes the init future. context, executor and startTime
 * (elapsedRealtime when it was queued) are what the step was handed.
 */
public final class CameraInitTask implements Runnable {
    public final CameraHolder host;
    public final Context context;
    public final Executor executor;
    public final CallbackToFutureAdapter.Completer completer;
    public final long startTime;

    public CameraInitTask(CameraHolder host, Context context, Executor executor,
            CallbackToFutureAdapter.Completer completer, long startTime) {
        this.host = host;
        this.context = context;
        this.executor = executor;
        this.completer = completer;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        synchronized (host.lock) {
            host.initState = 2;
        }
        completer.set(null);
    }
}
