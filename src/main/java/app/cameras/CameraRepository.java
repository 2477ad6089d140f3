package app.cameras;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * The cameras by id, guarded by lock. On shutdown every camera is released; the cameras being
 * released wait in releasing, and cached is the shutdown future (its completer deinitCompleter
 * ends it when the last one is released).
 */
public final class CameraRepository {
    public final Object lock = new Object();
    public final Map<String, Camera> cameras = new LinkedHashMap<>();
    public final Set<Camera> releasing = new HashSet<>();
    public ListenableFuture<Void> cached;
    public CallbackToFutureAdapter.Completer<Void> deinitCompleter;

    /** A camera that can be released. */
    public interface Camera {
        ListenableFuture<Void> release();
    }
}
