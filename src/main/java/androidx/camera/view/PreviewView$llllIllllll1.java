package androidx.camera.view;

import android.os.Handler;
import android.os.Looper;

import core.StreamRequest;

/**
 * The preview view's surface provider (the compiled name of a CameraX PreviewView inner class;
 * nothing in the app creates one). llllIllllll1 receives a request for a preview surface; off the
 * main thread it is re-posted there (as DispatchTask kind 5 does), on it the view keeps it.
 */
public class PreviewView$llllIllllll1 {
    public final PreviewView this$0;

    public PreviewView$llllIllllll1(PreviewView this$0) {
        this.this$0 = this$0;
    }

    public void llllIllllll1(StreamRequest request) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> llllIllllll1(request));
            return;
        }
        this$0.lllIlllll1I = request;
    }
}
