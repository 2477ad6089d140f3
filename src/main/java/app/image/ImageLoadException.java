/*
 * Unchecked exception for a failed image load, built from either a message or a cause.
 */
package app.image;

public final class ImageLoadException extends RuntimeException {
    public ImageLoadException(String message, String url) {
        super(message);
    }

    public ImageLoadException(Throwable cause, String url) {
        super(cause);
    }
}
