package app.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import download.ModelFileCallback;

/**
 * The model items of the on-device rules (RuleModelLoader).
 */
public final class ParamChecks {
    private ParamChecks() {
    }

    /**
     * One model use: its name parts, the URL of its rule file, and what was loaded for it.
     */
    public static final class RuleItem {
        public String prefix;
        public String suffix;
        public String modelFile;
        public BaseViewHolder loadedRules;
        public File loadedFile;
        /** Run once the item's file is loaded. */
        public Runnable onLoaded;

        /**
         * Fetches the file at url into the model directory as name (an existing copy is used as
         * it is) on a background thread, then hands it to the callback. A failed fetch is dropped.
         */
        public static void download(final String url, final String name, final ModelFileCallback.Callback callback) {
            final File dir = ModelMessageHelper.getModelDir();
            if (dir == null || url == null) {
                return;
            }
            final File file = new File(dir, name);
            if (file.exists()) {
                callback.onFileLoaded(file);
                return;
            }
            new Thread(() -> {
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    file.delete();
                    return;
                }
                callback.onFileLoaded(file);
            }, "model-download").start();
        }
    }
}
