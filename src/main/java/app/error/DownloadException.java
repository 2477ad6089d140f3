package app.error;

/**
 * A failed download; code tells the step that failed (for example 1 for the request, 7 for
 * writing the file, 10 for a download that could not be started).
 */
public class DownloadException extends Exception {
    public final int code;

    public DownloadException(int code) {
        super("download failed, code " + code);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
