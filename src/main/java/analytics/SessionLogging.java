package analytics;

/** Whether the analytics agent logs its sessions. */
public final class SessionLogging {
    public static boolean enabled;

    private SessionLogging() {
    }

    public static void enable() {
        enabled = true;
    }
}
