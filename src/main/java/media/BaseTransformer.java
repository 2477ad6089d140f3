package media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Reads what a chat needs from a local video file: its length and a thumbnail picture. */
public final class BaseTransformer {
    private BaseTransformer() {
    }

    /** The video's duration in milliseconds, 0 when the file has none or cannot be read. */
    public static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the video's first frame as a JPEG into dir (named after the video) and returns its
     * path; "" when no frame can be read or written.
     */
    public static String createThumbnail(String path, String dir) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return "";
            }
            File folder = new File(dir);
            folder.mkdirs();
            File thumbnail = new File(folder, new File(path).getName() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(thumbnail)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return thumbnail.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
