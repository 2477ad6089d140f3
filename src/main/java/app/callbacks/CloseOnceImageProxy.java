/*
 * Wraps an image so close() reaches the underlying image only once; synchronized keeps concurrent
 * closes to one forward.
 */
package app.callbacks;

/** 图像访问的代理类。底层图像只关闭一次。*/
public final class CloseOnceImageProxy extends BaseListAdapter {
    /** 是否关闭。 */
    public boolean closed = false;

    public CloseOnceImageProxy(ProxiedImage image) {
        super(image);
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            super.close();
        }
    }

}
