package app.country;

/**
 * Task that stores a value in LocalStorage and saves it to its file.
 */
public final class LocalStorageWriteTask implements Runnable {
    public LocalStorageWriteTask(LocalStorage storage, String key, Object data) {
        this.storage = storage;
        this.key = key;
        this.data = data;
    }

    @Override
    public final void run() {
        // Runs on whatever thread it is posted to, so the file write happens there. If storage is
        // not ready yet, putAndPersist schedules another delayed task.
        LocalStorage storage = this.storage;
        String key = this.key;
        Object data = this.data;
        storage.putAndPersist(key, data);
    }

    public final LocalStorage storage;
    public final String key;
    public final Object data;
}
