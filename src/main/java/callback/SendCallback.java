package callback;

/**
 * Marks a handler of sent IM messages (ModelMessageHelper); the calls themselves come through
 * IRongCallback.ISendMessageCallback.
 */
public interface SendCallback {
}
