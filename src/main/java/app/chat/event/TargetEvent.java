/*
 * An event with code 109 that holds a target id and a timestamp; a null target id fails at
 * construction.
 */
package app.chat.event;

public final class TargetEvent extends Event {

    public final String targetId;

    public final long timestamp;

    public TargetEvent(String targetId, long timestamp) {
        super(109, "");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetId, "targetId");
        this.targetId = targetId;
        this.timestamp = timestamp;
    }

}
