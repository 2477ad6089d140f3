package download;

import java.io.File;

/**
 * The callback of a model file download.
 */
public final class ModelFileCallback {
    private ModelFileCallback() {
    }

    public interface Callback {
        /** The file is on disk. */
        void onFileLoaded(File file);
    }
}
