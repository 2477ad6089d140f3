package app.chat.entity;

/**
 * One of the types the custom-message parser in MessageViewHolder can be asked for (its type
 * dispatch compares the requested class with it); the chat only asks for TextSpanInfo[], so no
 * field of it is read.
 */
public final class PayloadInfo {
}
