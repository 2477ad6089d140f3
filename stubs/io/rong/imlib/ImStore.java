// Part of the replacement for RongCloud IM (not a RongCloud class): the in-memory store of one
// user's messages and conversations, kept by RongIMClient for the life of the process. Messages
// get local ids 1, 2, ...; a conversation exists once a stored message belongs to it, and its
// unread count is the number of received, counted, unread messages stored since it was last
// removed. Every answer is a copy, so callers may change what they get.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ImStore {
    /** Newest first: by sent time, then by local id. */
    private static final Comparator<Message> NEWEST_FIRST = new Comparator<Message>() {
        @Override
        public int compare(Message a, Message b) {
            int byTime = Long.compare(b.getSentTime(), a.getSentTime());
            return byTime != 0 ? byTime : Integer.compare(b.getMessageId(), a.getMessageId());
        }
    };

    final String userId;
    private int nextId = 1;
    private final Map<Integer, Message> byId = new LinkedHashMap<>();
    private final Map<String, Message> byUid = new HashMap<>();
    private final Set<Integer> counted = new HashSet<>();
    private final Map<String, Entry> conversations = new LinkedHashMap<>();
    /** Per conversation key: ids up to this one no longer count as unread (set on removal). */
    private final Map<String, Integer> countFrom = new HashMap<>();

    private static final class Entry {
        final Conversation.ConversationType type;
        final String targetId;
        String title;
        String portrait;
        boolean top;

        Entry(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    ImStore(String userId) {
        this.userId = userId;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? 0 : type.getValue()) + ":" + targetId;
    }

    /** Stores a copy of message under a new local id (written back into message) and returns it. */
    synchronized Message add(Message message, boolean countsAsUnread) {
        Message record = new Message(message);
        int id = nextId++;
        record.setMessageId(id);
        message.setMessageId(id);
        byId.put(id, record);
        if (record.getUId() != null) {
            byUid.put(record.getUId(), record);
        }
        if (countsAsUnread && record.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            counted.add(id);
        }
        String k = key(record.getConversationType(), record.getTargetId());
        if (!conversations.containsKey(k)) {
            conversations.put(k, new Entry(record.getConversationType(), record.getTargetId()));
        }
        return new Message(record);
    }

    synchronized boolean contains(int messageId) {
        return byId.containsKey(messageId);
    }

    synchronized boolean containsUid(String uid) {
        return uid != null && byUid.containsKey(uid);
    }

    /** Updates the stored copy of an outgoing message after a (re)send: status, time, ids. */
    synchronized void updateSent(Message message) {
        Message record = byId.get(message.getMessageId());
        if (record == null) {
            return;
        }
        record.setSentStatus(message.getSentStatus());
        record.setSentTime(message.getSentTime());
        if (message.getUId() != null && !message.getUId().equals(record.getUId())) {
            byUid.remove(record.getUId());
            record.setUId(message.getUId());
            byUid.put(message.getUId(), record);
        }
        record.setContent(message.getContent());
        record.setExpansion(message.getExpansion() == null ? null : new HashMap<>(message.getExpansion()));
    }

    synchronized boolean setReceivedStatus(int messageId, Message.ReceivedStatus status) {
        Message record = byId.get(messageId);
        if (record == null) {
            return false;
        }
        record.setReceivedStatus(new Message.ReceivedStatus(status == null ? 0 : status.getFlag()));
        return true;
    }

    synchronized boolean setExtra(int messageId, String extra) {
        Message record = byId.get(messageId);
        if (record == null) {
            return false;
        }
        record.setExtra(extra);
        return true;
    }

    /** Marks received messages of the conversation sent at or before timestamp as read. */
    synchronized void markReadUpTo(Conversation.ConversationType type, String targetId, long timestamp) {
        long now = System.currentTimeMillis();
        for (Message record : byId.values()) {
            if (record.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && record.getConversationType() == type && eq(record.getTargetId(), targetId)
                    && record.getSentTime() <= timestamp && !record.getReceivedStatus().isRead()) {
                record.getReceivedStatus().setRead();
                record.setReadTime(now);
            }
        }
    }

    /** Applies an expansion change to the message with this uid; a copy of it, or null if unknown. */
    synchronized Message updateExpansion(String uid, Map<String, String> set, List<String> remove) {
        Message record = uid == null ? null : byUid.get(uid);
        if (record == null) {
            return null;
        }
        Map<String, String> expansion = record.getExpansion() == null
                ? new HashMap<String, String>() : new HashMap<>(record.getExpansion());
        if (set != null) {
            expansion.putAll(set);
        }
        if (remove != null) {
            for (String k : remove) {
                expansion.remove(k);
            }
        }
        record.setExpansion(expansion);
        return new Message(record);
    }

    synchronized boolean updateConversationInfo(Conversation.ConversationType type, String targetId, String title, String portrait) {
        Entry entry = conversations.get(key(type, targetId));
        if (entry == null) {
            return false;
        }
        entry.title = title;
        entry.portrait = portrait;
        return true;
    }

    /** Marks the conversation as pinned (top) or not; false when there is no such conversation. */
    synchronized boolean setTop(Conversation.ConversationType type, String targetId, boolean top) {
        Entry entry = conversations.get(key(type, targetId));
        if (entry == null) {
            return false;
        }
        entry.top = top;
        return true;
    }

    /** Removes the conversation from the list; its messages stay in the history. */
    synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        if (conversations.remove(k) == null) {
            return false;
        }
        countFrom.put(k, nextId - 1);
        return true;
    }

    synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        Entry entry = conversations.get(key(type, targetId));
        return entry == null ? null : snapshot(entry);
    }

    /**
     * Conversations of these types (all when none given), newest first; with timestamp > 0 only
     * those whose latest message is older than timestamp, and with count > 0 at most count.
     */
    synchronized List<Conversation> getConversations(long timestamp, int count, Conversation.ConversationType[] types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : select(types)) {
            if (timestamp <= 0 || c.getSentTime() < timestamp) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return count > 0 && list.size() > count ? new ArrayList<>(list.subList(0, count)) : list;
    }

    /**
     * Up to count messages of the conversation, newest first, older than the message
     * oldestMessageId (-1 or 0 = from the newest).
     */
    synchronized List<Message> getHistory(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> all = messagesOf(type, targetId);
        Collections.sort(all, NEWEST_FIRST);
        int start = 0;
        if (oldestMessageId > 0) {
            // the page starts right after the cursor message; an unknown cursor gives no page
            start = all.size();
            Message cursor = byId.get(oldestMessageId);
            int at = cursor == null ? -1 : all.indexOf(cursor);
            if (at >= 0) {
                start = at + 1;
            }
        }
        List<Message> page = new ArrayList<>();
        for (int i = start; i < all.size() && (count <= 0 || page.size() < count); i++) {
            page.add(new Message(all.get(i)));
        }
        return page;
    }

    private List<Conversation> select(Conversation.ConversationType[] types) {
        Set<Conversation.ConversationType> wanted = new HashSet<>();
        if (types != null) {
            Collections.addAll(wanted, types);
        }
        List<Conversation> list = new ArrayList<>();
        for (Entry entry : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(entry.type)) {
                list.add(snapshot(entry));
            }
        }
        return list;
    }

    private List<Message> messagesOf(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message record : byId.values()) {
            if (record.getConversationType() == type && eq(record.getTargetId(), targetId)) {
                list.add(record);
            }
        }
        return list;
    }

    private Conversation snapshot(Entry entry) {
        Conversation c = Conversation.obtain(entry.type, entry.targetId, entry.title);
        c.setPortraitUrl(entry.portrait);
        c.setTop(entry.top);
        Integer from = countFrom.get(key(entry.type, entry.targetId));
        int unread = 0;
        Message latest = null;
        for (Message record : messagesOf(entry.type, entry.targetId)) {
            if (latest == null || NEWEST_FIRST.compare(record, latest) < 0) {
                latest = record;
            }
            if (counted.contains(record.getMessageId()) && !record.getReceivedStatus().isRead()
                    && (from == null || record.getMessageId() > from)) {
                unread++;
            }
        }
        c.setUnreadMessageCount(unread);
        if (latest != null) {
            c.setLatestMessage(latest.getContent());
            c.setLatestMessageId(latest.getMessageId());
            c.setObjectName(latest.getObjectName());
            c.setSenderUserId(latest.getSenderUserId());
            c.setSentTime(latest.getSentTime());
            c.setReceivedTime(latest.getReceivedTime());
        }
        return c;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
