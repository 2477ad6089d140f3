package gcm;

/**
 * A GCM hash multiplier working on the hash key as two longs (BouncyCastle's GCMMultiplier takes
 * bytes): buildMultTable prepares the table for H, gfMultiply replaces Z by Z times H in GF(2^128).
 */
public interface HashMultiplier {
    void buildMultTable(long[] H);

    void gfMultiply(long[] Z);
}
