package upload;

/**
 * What an upload request hands to its progressListener once the server has the file: the file's
 * URL, its path on the server (relative, as the API answers it) and its name.
 */
public final class UploadResult {
    public final String url;
    public final String path;
    public final String name;

    public UploadResult(String url, String path, String name) {
        this.url = url;
        this.path = path;
        this.name = name;
    }
}
