package lookup;

import entries.Entry;

/**
 * The members idea.IdeaEngine overrides that none of its BouncyCastle interfaces (BlockCipher,
 * RawAgreement) nor gcm.HashMultiplier declares. Nothing in the app calls them.
 */
public interface IndexedLookup {
    Entry getEntry(int index);

    int compareValues(long receiver, long other);

    long getLongValue(int index);

    long selectLong(int receiver, long newValue);

    int getOutputSize(long len);

    int getPaddingSize();

    boolean isPartialBlockOkay();
}
