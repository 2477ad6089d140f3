package hashing;

/** A running hash that is fed bytes (as ChannelManager.updateHash and updateHashInt do). */
public interface Hasher {
    void update(byte b);

    void update(byte[] bytes, int offset, int length);
}
