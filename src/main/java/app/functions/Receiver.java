package app.functions;

/** Told how far a download has got (the download's progress object). */
public interface Receiver {
    void onDownloadProgress(Object info);
}
