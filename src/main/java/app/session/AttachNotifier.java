package app.session;

/**
 * Posted to the root node once the attach chain has reached it: the node then handles the
 * messages it queued while attaching.
 */
public final class AttachNotifier implements Runnable {
    public final QueuedNode.OwnerLink link;

    public AttachNotifier(QueuedNode.OwnerLink link) {
        this.link = link;
    }

    @Override
    public void run() {
        link.owner().drainQueue();
    }
}
