package com.zp.hotchat.entity;

/**
 * Answer of the unread-notice count request; nothing in the app reads its fields yet.
 */
public final class UnreadNumItem {
}
