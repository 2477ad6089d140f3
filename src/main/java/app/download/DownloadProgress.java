package app.download;

/** A download's progress: percent done (0 to 100). */
public class DownloadProgress {
    public int progress;

    public DownloadProgress(int progress) {
        this.progress = progress;
    }
}
