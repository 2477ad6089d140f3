/*
 * Handles the result of the storage permission request in the video viewer. If granted, the item
 * currently shown is saved on a background thread; if denied, a short toast is shown.
 */
package app.dialog.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lxj.xpopup.util.XPermission;
import com.zp.hotchat.dialog.VideoPopup.VideoViewerJXPop;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.lxj.xpopup.interfaces.SaveTarget;

import tasks.SaveVideoTask;

public class SaveVideoPermissionCallback implements XPermission.SimpleCallback {

    public final VideoViewerJXPop popup;

    public SaveVideoPermissionCallback(VideoViewerJXPop videoViewerJXPop) {
        popup = videoViewerJXPop;
    }

    @Override
    public void onGranted() {
        Context context = popup.getContext();
        SaveTarget saveTarget = popup.mImageLoader;
        // The URL is chosen by the current page index when permission is granted, not when it was
        // requested.
        Object obj = popup.mImageUrls.get(popup.mCurrentIndex);
        // A main-looper handler lets the background task post its result back to the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new SaveVideoTask(saveTarget, context, obj, handler));
        // shutdown still lets the queued task run, but the executor accepts no more work, so its
        // thread ends once the save is done.
        executor.shutdown();
    }

    @Override
    public void onDenied() {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(popup.getContext(), "没有保存权限，保存功能无法使用！", 0).show();
    }

}
