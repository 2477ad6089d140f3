package app.dispatch;

import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Takes capture requests for the camera and hands capture results to its listeners. */
public class CaptureControl {
    /** Requests submitted and not yet sent to a session. */
    public final List<Object> submittedRequests = new ArrayList<>();

    public void submitRequests(List requests) {
        submittedRequests.addAll(requests);
    }

    /** Receives a capture result; true means it is done and is removed. */
    public interface ResultListener {
        boolean onCaptureResult(TotalCaptureResult result);
    }

    public static final class ResultListenerSet {
        public final Set<ResultListener> listeners = new HashSet<>();
    }
}
