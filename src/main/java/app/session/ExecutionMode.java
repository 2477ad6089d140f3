/*
 * Creates each level's mode lazily on the first forLevel call and caches it, so later calls return
 * the same mode and executor. forLevel is synchronized, so concurrent first calls for one level
 * still build only one executor.
 */
package app.session;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Where a node's work runs: each level has one single-thread executor, shared by the nodes of
 * that level.
 */
public final class ExecutionMode {
    public enum ExecLevel {
        CORE
    }

    private static final Map<ExecLevel, ExecutionMode> MODES = new EnumMap<>(ExecLevel.class);

    public final ExecLevel level;
    public final Executor executor;

    private ExecutionMode(ExecLevel level) {
        this.level = level;
        this.executor = Executors.newSingleThreadExecutor(task -> {
            // For CORE the worker thread is named "session-core".
            Thread thread = new Thread(task, "session-" + level.name().toLowerCase());
            // A daemon worker does not keep the JVM running after other threads end.
            thread.setDaemon(true);
            return thread;
        });
    }

    public static synchronized ExecutionMode forLevel(ExecLevel level) {
        ExecutionMode mode = MODES.get(level);
        if (mode == null) {
            mode = new ExecutionMode(level);
            MODES.put(level, mode);
        }
        return mode;
    }
}
