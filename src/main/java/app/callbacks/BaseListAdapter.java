package app.callbacks;

/** An image that hands every call on to the image it wraps (see CloseOnceImageProxy). */
public class BaseListAdapter implements ProxiedImage {
    public final ProxiedImage image;

    public BaseListAdapter(ProxiedImage image) {
        this.image = image;
    }

    @Override
    public synchronized void close() {
        image.close();
    }
}
