package app.callbacks;

/**
 * Progress updates sent through a reporter's channel (a library internal copy; nothing in the
 * app creates one). TaskRunnable kind 4 sends one update.
 */
public final class Progress {

    /** One progress step: how much of how much is done. */
    public static final class Update {
        public final long done;
        public final long total;

        public Update(long done, long total) {
            this.done = done;
            this.total = total;
        }
    }

    /** Where updates go. */
    public interface Channel {
        void send(Update update);
    }

    public static final class Reporter {
        public final Channel channel;

        public Reporter(Channel channel) {
            this.channel = channel;
        }
    }
}
