/*
 * A single agent whose settings are applied through Step objects. Each Step captures its values
 * when it is built, and when register runs it, it copies them into the agent's public fields.
 * Steps run at once on the caller's thread, so the fields change in registration order, and a
 * later step of the same kind overwrites an earlier one. Nothing here synchronizes those fields.
 */
package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import agent.SessionItem;

/**
 * The app's analytics agent. It records nothing: its set-up steps only keep the settings they
 * are given (context, callbacks, timeout, switches), so the start code runs as it would with the
 * real agent.
 */
public final class SessionAnalytics {
    /**
     * Starts false; an AtomicBoolean, so a check-and-set of it is atomic across threads.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Created at class load; getInstance returns this same object on every call.
     */
    private static final SessionAnalytics INSTANCE = new SessionAnalytics();

    /**
     * Starts empty; InitCallback replaces it with the caller's list reference itself, so later
     * changes to that list show here.
     */
    public List<SessionItem> mCallbacks = new ArrayList<>();
    public Context context;
    public long sessionTimeoutMillis;
    public boolean crashReporting;
    public boolean includeBackground;
    public int options;
    public boolean logEvents;

    public static SessionAnalytics getInstance() {
        return INSTANCE;
    }

    /** Runs one set-up step at once. */
    public final void register(Step step) {
        // Nothing is queued or deduplicated: registering a step twice just assigns the same values
        // again.
        step.run();
    }

    /** A set-up step of the agent. */
    public abstract static class Step implements Runnable {
        /**
         * The agent this step writes into, which need not be the getInstance() agent.
         */
        public final SessionAnalytics agent;

        protected Step(SessionAnalytics agent) {
            this.agent = agent;
        }
    }

    public static final class InitCallback extends Step {
        public final Context context;
        public final List<SessionItem> callbacks;

        public InitCallback(SessionAnalytics agent, Context context, List<SessionItem> callbacks) {
            super(agent);
            this.context = context;
            this.callbacks = callbacks;
        }

        @Override
        public void run() {
            agent.context = context;
            agent.mCallbacks = callbacks;
        }
    }

    public static final class TimeoutCallback extends Step {
        public final long timeoutMillis;

        /**
         * The third argument is ignored.
         */
        public TimeoutCallback(SessionAnalytics agent, long timeoutMillis, Object unused) {
            super(agent);
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void run() {
            agent.sessionTimeoutMillis = timeoutMillis;
        }
    }

    public static final class PairToggleCallback extends Step {
        public final boolean crashReporting;
        public final boolean includeBackground;

        public PairToggleCallback(SessionAnalytics agent, boolean crashReporting, boolean includeBackground) {
            super(agent);
            this.crashReporting = crashReporting;
            this.includeBackground = includeBackground;
        }

        @Override
        public void run() {
            agent.crashReporting = crashReporting;
            agent.includeBackground = includeBackground;
        }
    }

    public static final class ConfigCallback extends Step {
        public final int options;
        public final Context context;

        public ConfigCallback(SessionAnalytics agent, int options, Context context) {
            super(agent);
            this.options = options;
            this.context = context;
        }

        @Override
        public void run() {
            // Only options is copied; the context held by this step does not change agent.context.
            agent.options = options;
        }
    }

    public static final class FlagCallback extends Step {
        public final boolean logEvents;

        public FlagCallback(SessionAnalytics agent, boolean logEvents) {
            super(agent);
            this.logEvents = logEvents;
        }

        @Override
        public void run() {
            // Kept apart from SessionLogging.enabled; setting one does not change the other.
            agent.logEvents = logEvents;
        }
    }
}
