// Replacement for RongCloud IM (io.rong.imlib.MessageTag), written from the app's calls: names the
// wire type of a MessageContent class (value, e.g. "RC:CallMessage"), how it is kept (flag) and an
// optional MessageHandler. RongIMClient.registerMessageType reads it.
package io.rong.imlib;

import io.rong.message.MessageHandler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Flag bit: the message is stored in the conversation's history. */
    int ISPERSISTED = 1;
    /** Flag bit: a received message counts as unread until read. */
    int ISCOUNTED = 2;
    /** Flag bit: a status message, delivered to the listener only, never stored nor queued. */
    int STATUS = 16;

    String value();

    int flag() default 0;

    /** MessageHandler.class itself means "no handler". */
    Class<? extends MessageHandler> messageHandler() default MessageHandler.class;
}
