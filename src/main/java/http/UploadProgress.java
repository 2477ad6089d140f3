package http;

/**
 * How far the body of an ApiRequest has been sent: bytes written, body size and the whole
 * percent (0-100).
 */
public final class UploadProgress {
    public final long total;
    public final long current;
    public final int progress;

    public UploadProgress(long total, long current, int progress) {
        this.total = total;
        this.current = current;
        this.progress = progress;
    }
}
