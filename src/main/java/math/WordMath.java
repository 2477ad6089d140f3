package math;

/**
 * Unsigned multi-word arithmetic on little-endian arrays of 32-bit words (word 0 lowest), used by
 * the modular arithmetic of ViewUrlUtils (numbers of 17 words, 16 full ones and a 9-bit top word,
 * multiplied in halves of 8 words). Carries are returned as 0/1, borrows as 0/-1.
 */
public final class WordMath {
    private static final long M = 0xffffffffL;

    private WordMath() {
    }

    /** z = x - y over len words; returns the borrow (0 or -1). */
    public static int subtractWords(int len, int[] x, int[] y, int[] z) {
        long c = 0;
        for (int i = 0; i < len; i++) {
            c += (x[i] & M) - (y[i] & M);
            z[i] = (int) c;
            c >>= 32;
        }
        return (int) c;
    }

    /** z = x + y over len words; returns the carry. */
    public static int addWithCarry(int len, int[] x, int[] y, int[] z) {
        long c = 0;
        for (int i = 0; i < len; i++) {
            c += (x[i] & M) + (y[i] & M);
            z[i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    /** z += x over len words; returns the carry. */
    public static int addCarryWords(int len, int[] x, int[] z) {
        return multiplyAddWords(len, x, 0, z, 0);
    }

    /** z[zOff..] += x[xOff..] over len words; returns the carry. */
    public static int multiplyAddWords(int len, int[] x, int xOff, int[] z, int zOff) {
        long c = 0;
        for (int i = 0; i < len; i++) {
            c += (x[xOff + i] & M) + (z[zOff + i] & M);
            z[zOff + i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    /** z[zOff..] -= x[xOff..] over len words; returns the borrow (0 or -1). */
    public static int addHalves(int len, int[] x, int xOff, int[] z, int zOff) {
        long c = 0;
        for (int i = 0; i < len; i++) {
            c += (z[zOff + i] & M) - (x[xOff + i] & M);
            z[zOff + i] = (int) c;
            c >>= 32;
        }
        return (int) c;
    }

    /** Adds the 8 words at u[uOff] and v[vOff], writing the sum to both; returns the carry. */
    public static int addToEachOther(int[] u, int uOff, int[] v, int vOff) {
        long c = 0;
        for (int i = 0; i < 8; i++) {
            c += (u[uOff + i] & M) + (v[vOff + i] & M);
            u[uOff + i] = (int) c;
            v[vOff + i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    /** z[zOff..] += x[xOff..] + cIn over 8 words; returns the carry. */
    public static int addWithCarryIn(int[] x, int xOff, int[] z, int zOff, int cIn) {
        long c = cIn & M;
        for (int i = 0; i < 8; i++) {
            c += (x[xOff + i] & M) + (z[zOff + i] & M);
            z[zOff + i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    /**
     * Writes |x - y| of the 8 words at x[xOff] and y[yOff] to z[zOff]; returns whether x >= y.
     */
    public static boolean compareWords(int[] x, int xOff, int[] y, int yOff, int[] z, int zOff) {
        boolean greaterOrEqual = true;
        for (int i = 7; i >= 0; i--) {
            int a = x[xOff + i] ^ Integer.MIN_VALUE;
            int b = y[yOff + i] ^ Integer.MIN_VALUE;
            if (a != b) {
                greaterOrEqual = a > b;
                break;
            }
        }
        int[] big = greaterOrEqual ? x : y;
        int bigOff = greaterOrEqual ? xOff : yOff;
        int[] small = greaterOrEqual ? y : x;
        int smallOff = greaterOrEqual ? yOff : xOff;
        long c = 0;
        for (int i = 0; i < 8; i++) {
            c += (big[bigOff + i] & M) - (small[smallOff + i] & M);
            z[zOff + i] = (int) c;
            c >>= 32;
        }
        return greaterOrEqual;
    }

    /** Adds the word x to z at zPos and carries upwards within len words; returns the carry. */
    public static int setWords(int len, int x, int[] z, int zPos) {
        long c = x & M;
        for (int i = zPos; i < len && c != 0; i++) {
            c += z[i] & M;
            z[i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }

    /** Adds the word x to the len words of z; returns the carry. */
    public static int setShiftedWords(int len, int x, int[] z) {
        return setWords(len, x, z, 0);
    }

    /** Adds one to the len words of z; returns the carry. */
    public static int extractHighBits(int len, int[] z) {
        return setWords(len, 1, z, 0);
    }

    /** Whether the len words of x, read as an unsigned number, are at least those of y. */
    public static boolean isGreaterOrEqual(int len, int[] x, int[] y) {
        for (int i = len - 1; i >= 0; i--) {
            int a = x[i] ^ Integer.MIN_VALUE;
            int b = y[i] ^ Integer.MIN_VALUE;
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }

    /** zz (16 words) = x * y of 8 words each. */
    public static void multiplyWords(int[] x, int[] y, int[] zz) {
        for (int i = 0; i < 16; i++) {
            zz[i] = 0;
        }
        for (int i = 0; i < 8; i++) {
            long xi = x[i] & M;
            long c = 0;
            for (int j = 0; j < 8; j++) {
                c += xi * (y[j] & M) + (zz[i + j] & M);
                zz[i + j] = (int) c;
                c >>>= 32;
            }
            zz[i + 8] = (int) c;
        }
    }

    /** zz (16 words) = x * x of 8 words. */
    public static void squareWords(int[] x, int[] zz) {
        multiplyWords(x, x, zz);
    }

    /** z[zOff..] += x * y[yOff..] over len words; returns the carry word. */
    public static int multiplyScalarAdd(int len, int x, int[] y, int yOff, int[] z, int zOff) {
        long xl = x & M;
        long c = 0;
        for (int i = 0; i < len; i++) {
            c += xl * (y[yOff + i] & M) + (z[zOff + i] & M);
            z[zOff + i] = (int) c;
            c >>>= 32;
        }
        return (int) c;
    }
}
