package tracking;

/**
 * Whether the app's analytics events are logged (read before each event is handed to the
 * logger). On unless the system property "hotchat.events" is "off"; setEnabled changes it at run
 * time.
 */
public final class EventLogSwitch {
    private static volatile boolean enabled = !"off".equals(System.getProperty("hotchat.events"));

    private EventLogSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
