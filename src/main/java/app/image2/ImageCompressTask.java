/*
 * Observable source that emits the path of an image ready for display, then completes. The caller
 * supplies the dimensions rather than having them read from the file, and they decide whether the
 * file is used as is or compressed to a JPEG under the app's external files directory. Compression
 * runs synchronously on whichever thread subscribes.
 */
package app.image2;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;
import com.zp.hotchat.ChatApplication;
import compress.ImageCompressor;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import text.StringExt;

import java.io.File;

public final class ImageCompressTask implements ObservableOnSubscribe {
    public final String filePath;
    public final int height;
    public final int width;

    public ImageCompressTask(int width, int height, String filePath) {
        this.width = width;
        this.height = height;
        this.filePath = filePath;
    }

    // Small images pass through unchanged; larger ones are compressed into the app's cache directory.
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        int width = this.width;
        int height = this.height;
        String path = this.filePath;
        // Both bounds must hold, so a 300x700 image is compressed while a 250x500 one is not.
        if (width <= 300 && height <= 600) {
            emitter.onNext(path);
        } else {
            File file = new File(path);
            ChatApplication.Companion companion = ChatApplication.companion;
            ImageCompressor compressor = new ImageCompressor(companion.getInstance2(), null);
            compressor.maxWidth = 300.0f;
            compressor.maxHeight = 600.0f;
            compressor.quality = 60;
            StringBuilder sb = new StringBuilder();
            File externalFilesDir = companion.getInstance2().getExternalFilesDir((String) null);
            // With no external files directory the base becomes the separator alone, so the
            // destination is separator, "cache", separator at the filesystem root.
            String basePath = externalFilesDir == null ? null : externalFilesDir.getAbsolutePath();
            if (basePath == null) {
                basePath = "";
            }
            String separator = File.separator;
            Intrinsics.checkNotNullExpressionValue((Object) separator, "separator");
            if (!StringExt.endsWith(basePath, separator, false)) {
                basePath = Intrinsics.stringPlus(basePath, (Object) separator);
            }
            sb.append(basePath);
            sb.append("");
            sb.append("cache");
            sb.append(File.separator);
            compressor.destinationDirectoryPath = sb.toString();
            // The output name is the source name with "compress" appended, so photo.jpg becomes
            // photo.jpgcompress.
            compressor.fileName = Intrinsics.stringPlus(file.getName(), (Object) "compress");
            compressor.compressFormat = Bitmap.CompressFormat.JPEG;
            File checkAndCreateFile = compressor.compressToFile(file);
            // The source is only scheduled for deletion when the JVM exits, not removed now.
            file.deleteOnExit();
            String absolutePath = checkAndCreateFile.getAbsolutePath();
            emitter.onNext(absolutePath);
        }
        emitter.onComplete();
    }
}
