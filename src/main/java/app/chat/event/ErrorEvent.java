/*
 * An event with code 203 that carries error text, which must not be null.
 */
package app.chat.event;

public final class ErrorEvent extends Event {

    public final String message;

    public ErrorEvent(String message) {
        super(203, "");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

}
