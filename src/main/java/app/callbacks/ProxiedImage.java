package app.callbacks;

/** An image from the camera that must be closed to give its buffer back. */
public interface ProxiedImage extends AutoCloseable {
    @Override
    void close();
}
