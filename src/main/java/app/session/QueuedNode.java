/*
 * Base for chained nodes that buffer or process Message2 objects depending on a volatile state.
 * Messages offered while ATTACHED or DETACHING are queued until drainQueue hands them to process;
 * once DETACHED they are processed at once. The attach method climbs the parent chain, and only
 * the root node finishes the attach and notifies.
 */
package app.session;

import app.util.ResultCode;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class QueuedNode extends BaseNode implements MessageSink {
    public MessageSink parent;

    /**
     * Volatile, so a change made in attach on one thread is seen by offerMessage on another.
     */
    public volatile int state;
    public Queue<Message2> pendingQueue;
    public Link parentLink;

    public static final class StateKind {
        static final int CREATED = 1;
        static final int ATTACHED = 2;
        static final int DETACHING = 3;
        static final int DETACHED = 4;
        static final int DROPPED = 5;

        protected StateKind() {}
    }

    public QueuedNode(String name, MessageSink parent) {
        super(name, ExecutionMode.forLevel(ExecutionMode.ExecLevel.CORE));
        this.state = StateKind.CREATED;
        this.parent = parent;
        this.pendingQueue = new ConcurrentLinkedQueue<>();
        this.state = StateKind.ATTACHED;
    }

    /**
     * The parent must be a QueuedNode, or the cast fails. Trace for child, mid and root: child and
     * mid are left DETACHING, and root posts an AttachNotifier to mid and becomes DETACHED.
     */
    public final void attach(Link link) {
        state = StateKind.DETACHING;
        this.parentLink = link;
        onAttach();
        if (parent != null) {
            // Attaching continues up the chain; the state is left unchanged here
            OwnerLink ownerLink = new OwnerLink((byte) 0);
            ((QueuedNode) parent).attach(ownerLink);
            return;
        }
        // When the root gets a null link, it only moves to DETACHED and posts nothing.
        if (link != null) {
            OwnerLink ownerLink = (OwnerLink) link;
            ownerLink.owner().post(new AttachNotifier(ownerLink));
        }
        state = StateKind.DETACHED;
    }

    /**
     * Returns 3 when the message is queued, 1 when it is processed, and 2 when it is refused,
     * which includes the CREATED state.
     */
    public final int offerMessage(Message2 message) {
        return switch (state) {
            case StateKind.DROPPED -> 2;
            case StateKind.ATTACHED, StateKind.DETACHING -> { pendingQueue.add(message); message.markSeen(); yield 3; }
            case StateKind.DETACHED -> { process(message); yield 1; }
            default -> 2;
        };
    }

    @Override
    public int statusOf(Message2 message) {
        // The status comes from the root of the chain, which answers 2.
        return parent != null ? parent.statusOf(message) : 2;
    }

    public final void forward(Message2 message) {
        if (parent == null) {
            return;
        }
        int result = ((QueuedNode) parent).offerMessage(message);
        Objects.toString(parent);
        ResultCode.describe(result);
    }

    public final void drainQueue() {
        // Drains in FIFO order until empty, so messages queued during attach reach process.
        while (pendingQueue.peek() != null) {
        	Message2 message = pendingQueue.poll();
            message.markSeen();
            process(message);
        }
    }

    public void onAttach() {}

    public abstract void process(Message2 message);

    /**
     * Each link is bound to the node whose attach created it, and owner returns that node.
     */
    public final class OwnerLink implements Link {
        public OwnerLink(byte marker) {}

        // The node that created this link
        QueuedNode owner() {
            return QueuedNode.this;
        }
    }
}
