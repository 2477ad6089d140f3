package page;

/**
 * Marks the pages that accept tasks scheduled through ChatApplication.scheduleTask (see
 * ActivityTaskGate.dispatch).
 */
public interface ChatPage {
}
