package app.session;

/**
 * A named node of the message tree. Work posted to a node runs on the executor its execution mode
 * names, one task at a time, in posting order.
 */
public abstract class BaseNode {
    public final String name;
    public final ExecutionMode mode;

    public BaseNode(String name, ExecutionMode mode) {
        this.name = name;
        this.mode = mode;
    }

    /** Runs the task on this node's executor. */
    public final void post(Runnable task) {
        mode.executor.execute(task);
    }

    @Override
    public String toString() {
        return name;
    }
}
