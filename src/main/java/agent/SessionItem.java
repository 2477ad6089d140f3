package agent;

/** One callback the analytics agent calls for its session events; the app registers none. */
public interface SessionItem {
}
