package shared;

/** Data held for the whole process in ChatHelper.sharedData (nothing reads it yet). */
public final class SharedData {
}
