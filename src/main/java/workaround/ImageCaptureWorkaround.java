package workaround;

/** Decides the per-device capture fixes (see quirks.Quirks); it holds no state of its own. */
public final class ImageCaptureWorkaround {
}
