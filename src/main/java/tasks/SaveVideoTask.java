/*
 * Resolves the source file through the loader, picks a movies folder (external app storage, else
 * internal files), names the copy after the last path segment of uri, and streams the bytes
 * across. Any failure along the way leaves saved null. The result is posted to handler, so the
 * success or failure toast appears on that handler's thread, whichever thread ran the task.
 */
package tasks;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.lxj.xpopup.interfaces.SaveTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs off the main thread: fetches the medium through the loader's file cache and copies it into
 * the app's movies folder, then tells the user on the handler's thread whether it worked.
 */
public final class SaveVideoTask implements Runnable {
    public final SaveTarget loader;
    public final Context context;
    public final Object uri;
    public final Handler handler;

    public SaveVideoTask(SaveTarget loader, Context context, Object uri, Handler handler) {
        this.loader = loader;
        this.context = context;
        this.uri = uri;
        this.handler = handler;
    }

    @Override
    public void run() {
        File saved = null;
        File source = loader == null ? null : loader.getImageFile(context, uri);
        if (source != null && source.exists()) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (dir == null) {
                // getExternalFilesDir returns null when shared storage is unavailable; the
                // fallback is a folder of the same type under internal app storage.
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
            }
            if (dir.exists() || dir.mkdirs()) {
                // Example: uri "a/videos/clip.mp4" gives "clip.mp4". A uri ending in '/' gives an
                // empty name, which is replaced by the current time in milliseconds plus ".mp4". A
                // null uri becomes the name "null".
                String name = String.valueOf(uri);
                int slash = name.lastIndexOf('/');
                name = slash >= 0 ? name.substring(slash + 1) : name;
                if (name.isEmpty()) {
                    name = System.currentTimeMillis() + ".mp4";
                }
                // FileOutputStream truncates, so an existing file with the same name is
                // overwritten.
                File target = new File(dir, name);
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    saved = target;
                } catch (Exception e) {
                    saved = null;
                }
            }
        }
        final boolean ok = saved != null;
        handler.post(() -> Toast.makeText(context, ok ? "已保存到相册！" : "保存失败！", Toast.LENGTH_SHORT).show());
    }
}
