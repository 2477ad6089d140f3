/*
 * Does three unrelated jobs through the shared INSTANCE. The first is fixed-width modular
 * arithmetic on int arrays of 17 little-endian words (16 full words plus a top word kept to 9
 * bits). In it, multiplyModP and squareModP build a 33-word product, reduceModP folds that product
 * back, and addModP, subtractModP and reduceOnce keep results under MODULUS. The second is View
 * helpers that look up a hidden View field or method by reflection once, cache it in static fields
 * and reuse it on later calls. The third is URL helpers that read base addresses from
 * AppConfigHolder.config, fall back to fixed defaults and join them with relative paths whose last
 * segment is percent-encoded.
 */
package app.user;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.llllIllllll1_2;
import android.util.Log;
import android.view.View;

import com.zp.hotchat.entity.AppConfig;
import com.zp.hotchat.entity.AppConfigBase;

import common.SharedState;
import config.AppConfigHolder;
import lang.LangUtils;
import math.WordMath;
import text.StringExt;
import strings.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUrlUtils {
    public static final ViewUrlUtils INSTANCE;
    /**
     * Reflective handle to View's mViewFlags, filled on the first setVisibilityFlag call. It stays
     * null if the lookup failed, and fieldsInitialized stops the lookup from being retried.
     */
    public static Field viewFlagsField;
    /**
     * Reflective handle to View's setFrame(int, int, int, int), filled on the first setFrame call
     * and guarded by methodsInitialized in the same way.
     */
    public static Method setFrameMethod;
    public static final int[] EMPTY_WORDS;
    public static final SharedState SHARED_STATE;
    public static boolean methodsInitialized;
    /**
     * Sixteen all-ones words and a top word of 511, so all 521 bits are set. A result whose top
     * word reaches exactly 511 is compared against this before being stored.
     */
    public static final int[] MODULUS;
    public static final int[] TABLE;
    public static final int[] EMPTY_EXT_WORDS;
    public static boolean fieldsInitialized;

    static {
        INSTANCE = new ViewUrlUtils();
        MODULUS = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 511};
        TABLE = new int[]{1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
        EMPTY_WORDS = new int[0];
        EMPTY_EXT_WORDS = new int[0];
        SHARED_STATE = new SharedState();
    }

    // Values are 17 words: 16 full words plus a 9-bit top word.
    public static void subtractModP(int[] startLoc, int[] endLoc, int[] result) {
        // subtractWords handles the 16 low words, and its return value is folded into the
        // difference of the top words, so endResult is the signed top word of startLoc minus
        // endLoc.
        int endResult = WordMath.subtractWords(16, startLoc, endLoc, result) + startLoc[16] - endLoc[16];
        // A negative top means endLoc was larger. Masking the top to 9 bits adds 2^521, and the
        // loop subtracts one from the whole value; together these add the all-ones MODULUS.
        // Example: a top of -1 over all-zero low words turns every low word into all ones, reaches
        // index 16, drops endResult to -2 and masks it to 510.
        if(endResult < 0) {
            int index;
            // Propagate the borrow through the low words
            for(index = 0; true; ++index) {
                // Reached only when all 16 low words wrapped from 0 to all ones, so the borrow
                // moves into the top word.
                if(index >= 16) {
                    endResult += -1;
                    break;
                }

                --result[index];
                // A word that did not wrap to -1 absorbs the borrow and ends the propagation.
                if(result[index] != -1) {
                    break;
                }
            }

            endResult &= 511;
        }

        result[16] = endResult;
    }

    /**
     * Multiplies two 17-word values and reduces the 33-word product into resultList. Each operand
     * is split as L + T·2^512, with T the 9-bit top word. L·L is built from 8-word halves, T·L
     * cross terms are added at word 16, and T·T goes into word 32.
     */
    public static void multiplyModP(int[] startList, int[] endList, int[] resultList) {
        int[] product = new int[33];
        // This is the product of the low 8-word halves in words 0 to 15. Words 16 onward are then
        // overwritten by the plain assignments below, so this call must come first.
        WordMath.multiplyWords(startList, endList, product);
        long y0 = endList[8] & 0xffffffffL;
        long y1 = endList[9] & 0xffffffffL;
        long y2 = endList[10] & 0xffffffffL;
        long y3 = endList[11] & 0xffffffffL;
        long y4 = endList[12] & 0xffffffffL;
        long y5 = endList[13] & 0xffffffffL;
        long y6 = endList[14] & 0xffffffffL;
        long y7 = endList[15] & 0xffffffffL;

        // Product of the upper halves, stored from word 16
        long x = startList[8] & 0xffffffffL;
        // Row 0 of a schoolbook 8×8 multiply: each step keeps the low 32 bits and carries the high
        // 32 bits on. Masking with 0xffffffffL reads ints as unsigned. (2^32−1)² plus a carry
        // below 2^32 still fits in 64 unsigned bits, hence >>> for the carry.
        long carry = x * y0 + 0L;
        product[16] = (int) carry;
        carry = x * y1 + (carry >>> 32);
        product[17] = (int) carry;
        carry = x * y2 + (carry >>> 32);
        product[18] = (int) carry;
        carry = x * y3 + (carry >>> 32);
        product[19] = (int) carry;
        carry = x * y4 + (carry >>> 32);
        product[20] = (int) carry;
        carry = x * y5 + (carry >>> 32);
        product[21] = (int) carry;
        carry = x * y6 + (carry >>> 32);
        product[22] = (int) carry;
        carry = x * y7 + (carry >>> 32);
        product[23] = (int) carry;
        product[24] = (int) (carry >>> 32);

        int offset = 16;
        // Rows 1 to 7 add their partial products into the running sum one word further along each
        // time. Row 7 ends at word 31, so words 16 to 31 hold the product of the upper halves.
        for (int row = 1; row < 8; row++) {
            offset++;
            long xi = startList[row + 8] & 0xffffffffL;
            long sum = xi * y0 + (product[offset] & 0xffffffffL) + 0L;
            product[offset] = (int) sum;
            sum = xi * y1 + (product[offset + 1] & 0xffffffffL) + (sum >>> 32);
            product[offset + 1] = (int) sum;
            sum = xi * y2 + (product[offset + 2] & 0xffffffffL) + (sum >>> 32);
            product[offset + 2] = (int) sum;
            sum = xi * y3 + (product[offset + 3] & 0xffffffffL) + (sum >>> 32);
            product[offset + 3] = (int) sum;
            sum = xi * y4 + (product[offset + 4] & 0xffffffffL) + (sum >>> 32);
            product[offset + 4] = (int) sum;
            sum = xi * y5 + (product[offset + 5] & 0xffffffffL) + (sum >>> 32);
            product[offset + 5] = (int) sum;
            sum = xi * y6 + (product[offset + 6] & 0xffffffffL) + (sum >>> 32);
            product[offset + 6] = (int) sum;
            sum = xi * y7 + (product[offset + 7] & 0xffffffffL) + (sum >>> 32);
            product[offset + 7] = (int) sum;
            product[offset + 8] = (int) (sum >>> 32);
        }

        // Karatsuba combination of the half products
        int middleCarry = WordMath.addToEachOther(product, 8, product, 16);
        int index = 0;
        // topCarry collects the carries from spreading the low and high half products into the
        // middle words, for use when the difference product is combined below.
        int topCarry = WordMath.addWithCarryIn(product, 24, product, 16,
                WordMath.addWithCarryIn(product, 0, product, 8, 0) + middleCarry) + middleCarry;
        int[] diffX = new int[8];
        int[] diffY = new int[8];
        // negative is true when the two half differences, whose magnitudes go into diffX and
        // diffY, have opposite signs. It picks which WordMath routine combines diffProduct with
        // the middle words at offset 8.
        boolean negative = WordMath.compareWords(startList, 8, startList, 0, diffX, 0)
                != WordMath.compareWords(endList, 8, endList, 0, diffY, 0);
        int[] diffProduct = new int[16];
        WordMath.multiplyWords(diffX, diffY, diffProduct);
        WordMath.setWords(32, topCarry + (negative ? WordMath.multiplyAddWords(16, diffProduct, 0, product, 8)
                : WordMath.addHalves(16, diffProduct, 0, product, 8)), product, 24);

        // Cross terms of the 9-bit top words
        int topX = startList[16];
        int topY = endList[16];
        long topXLong = topX & 0xffffffffL;
        long topYLong = topY & 0xffffffffL;
        long stateCarry = 0L;
        // Adds x[i]·topY + y[i]·topX at word 16+i. Each product is below 2^41, so their sum plus
        // the old word and the carry fits in a long.
        do {
            long cross = (endList[index] & 0xffffffffL) * topXLong;
            long stateSum = (startList[index] & 0xffffffffL) * topYLong + cross;
            int target = 16 + index;
            long total = stateSum + (product[target] & 0xffffffffL) + stateCarry;
            product[target] = (int) total;
            stateCarry = total >>> 32;
        } while (++index < 16);
        // topX·topY is below 2^18, so plain int arithmetic with the final carry is enough for the
        // top word.
        product[32] = topX * topY + (int) stateCarry;
        reduceModP(product, resultList);
    }

    // Folds a 33-word product back into 17 words
    public static void reduceModP(int[] arr, int[] data) {
        int previous;
        // Writes product >> 521 into data. Word i takes the upper 23 bits of arr[16+i] and the low
        // 9 bits of arr[17+i] moved to the top. The shift count -9 acts as 23 because Java uses
        // only the low five bits of an int shift count.
        int top = previous = arr[32];
        int index = 16;
        while (--index >= 0) {
            int word = arr[16 + index];
            data[index + 0] = previous << -9 | word >>> 9;
            previous = word;
        }
        // Adds the low 16 words of arr, then the low 9 bits of arr[16] (previous now holds that
        // word), then the bits of arr[32] above 9. This gives low521(product) + (product >> 521),
        // which keeps the residue because 2^521 leaves remainder 1 against the all-ones MODULUS.
        // Example: 2^521 + 5 becomes 1 + 5 = 6.
        int sum = WordMath.addCarryWords(16, arr, data) + ((previous << -9 >>> 23) + (top >>> 9));
        // Folds once more when the top word exceeds 9 bits, or equals 511 while the low words are
        // at least MODULUS's low words. Otherwise the sum is stored as the top word.
        data[16] = sum > 511 || sum == 511 && WordMath.isGreaterOrEqual(16, data, MODULUS)
                ? WordMath.extractHighBits(16, data) + sum & 0x1ff : sum;
    }

    public ViewUrlUtils() {
        super();
    }

    /**
     * Writes the 33-word square of a 17-word value into endList without reducing it; squareReduce
     * pairs it with reduceModP. As in multiplyModP, the value is split as L + T·2^512, L is
     * squared through its 8-word halves, 2·T·L is added at word 16 and T² goes into word 32.
     */
    public static void squareModP(int[] startList, int[] endList) {
        // Square of the low half in words 0 to 15. Words 16 to 31 are then written by plain
        // assignment, so this call must come first.
        WordMath.squareWords(startList, endList);
        long x0 = startList[8] & 0xffffffffL;
        int index = 7;
        int outIndex = 16;
        int previousLow = 0;
        // Squares of the upper words, halved, written from the top down
        while (true) {
            int next = index - 1;
            long xi = startList[index + 8] & 0xffffffffL;
            long square = xi * xi;
            outIndex--;
            // Each square of x[8+i] is stored shifted right one bit across words 16+2i and 17+2i.
            // The bit that falls off its low end (previousLow << 31) becomes the top bit of the
            // word below, written on the next, lower pass.
            endList[16 + outIndex] = previousLow << 31 | (int) (square >>> 33);
            outIndex--;
            endList[16 + outIndex] = (int) (square >>> 1);
            previousLow = (int) square;
            // Stops after x[9]. The square of x[8] is written just below, unshifted in word 16,
            // with its bit 32 put back as bit 0 of word 17.
            if (next <= 0) {
                break;
            }
            index = next;
        }

        long square0 = x0 * x0;
        endList[16] = (int) square0;
        long x1 = startList[9] & 0xffffffffL;
        long z18 = endList[18] & 0xffffffffL;
        // From here each finished word w is stored as w << 1 with the previous word's top bit
        // shifted in. This doubling turns the single cross products x_i·x_j into the 2·x_i·x_j a
        // square needs, and undoes the halving of the squares. For halves a and b, (a²/2 + ab +
        // b²/2)·2 = (a + b)².
        long c1 = x1 * x0 + (previousLow << 31 & 0xffffffffL | square0 >>> 33);
        int w1 = (int) c1;
        endList[17] = (int) (square0 >>> 32) & 1 | w1 << 1;
        long x2 = startList[10] & 0xffffffffL;
        long z19 = endList[19] & 0xffffffffL;
        long z20 = endList[20] & 0xffffffffL;
        long c2 = x2 * x0 + (z18 + (c1 >>> 32));
        int w2 = (int) c2;
        endList[18] = w1 >>> 31 | w2 << 1;
        long p21 = llllIllllll1_2.llllIllllll1(x2, x1, c2 >>> 32, z19);
        long z20c = z20 + (p21 >>> 32);
        long x3 = startList[11] & 0xffffffffL;
        long z21 = (endList[21] & 0xffffffffL) + (z20c >>> 32);
        int z22 = endList[22];
        long c3 = x3 * x0 + (p21 & 0xffffffffL);
        int w3 = (int) c3;
        endList[19] = w2 >>> 31 | w3 << 1;
        long p31 = llllIllllll1_2.llllIllllll1(x3, x1, c3 >>> 32, z20c & 0xffffffffL);
        long p32 = llllIllllll1_2.llllIllllll1(x3, x2, p31 >>> 32, z21 & 0xffffffffL);
        long z22c = (z22 & 0xffffffffL) + (z21 >>> 32) + (p32 >>> 32);
        long x4 = startList[12] & 0xffffffffL;
        long z23 = (endList[23] & 0xffffffffL) + (z22c >>> 32);
        long z24 = (endList[24] & 0xffffffffL) + (z23 >>> 32);
        long c4 = x4 * x0 + (p31 & 0xffffffffL);
        int w4 = (int) c4;
        endList[20] = w3 >>> 31 | w4 << 1;
        long p41 = llllIllllll1_2.llllIllllll1(x4, x1, c4 >>> 32, p32 & 0xffffffffL);
        long p42 = llllIllllll1_2.llllIllllll1(x4, x2, p41 >>> 32, z22c & 0xffffffffL);
        long p43 = llllIllllll1_2.llllIllllll1(x4, x3, p42 >>> 32, z23 & 0xffffffffL);
        long z24c = z24 + (p43 >>> 32);
        long x5 = startList[13] & 0xffffffffL;
        long z25 = (endList[25] & 0xffffffffL) + (z24c >>> 32);
        long z26 = (endList[26] & 0xffffffffL) + (z25 >>> 32);
        long c5 = x5 * x0 + (p41 & 0xffffffffL);
        int w5 = (int) c5;
        endList[21] = w4 >>> 31 | w5 << 1;
        long p51 = llllIllllll1_2.llllIllllll1(x5, x1, c5 >>> 32, p42 & 0xffffffffL);
        long p52 = llllIllllll1_2.llllIllllll1(x5, x2, p51 >>> 32, p43 & 0xffffffffL);
        long p53 = llllIllllll1_2.llllIllllll1(x5, x3, p52 >>> 32, z24c & 0xffffffffL);
        long p54 = llllIllllll1_2.llllIllllll1(x5, x4, p53 >>> 32, z25 & 0xffffffffL);
        long z26c = z26 + (p54 >>> 32);
        long x6 = startList[14] & 0xffffffffL;
        long z27 = (endList[27] & 0xffffffffL) + (z26c >>> 32);
        long z28 = (endList[28] & 0xffffffffL) + (z27 >>> 32);
        long c6 = x6 * x0 + (p51 & 0xffffffffL);
        int w6 = (int) c6;
        endList[22] = w5 >>> 31 | w6 << 1;
        long p61 = llllIllllll1_2.llllIllllll1(x6, x1, c6 >>> 32, p52 & 0xffffffffL);
        long p62 = llllIllllll1_2.llllIllllll1(x6, x2, p61 >>> 32, p53 & 0xffffffffL);
        long p63 = llllIllllll1_2.llllIllllll1(x6, x3, p62 >>> 32, p54 & 0xffffffffL);
        long p64 = llllIllllll1_2.llllIllllll1(x6, x4, p63 >>> 32, z26c & 0xffffffffL);
        long p65 = llllIllllll1_2.llllIllllll1(x6, x5, p64 >>> 32, z27 & 0xffffffffL);
        long z28c = z28 + (p65 >>> 32);
        long x7 = startList[15] & 0xffffffffL;
        long z29 = (endList[29] & 0xffffffffL) + (z28c >>> 32);
        int z30 = endList[30];
        long c7 = x0 * x7 + (p61 & 0xffffffffL);
        int w7 = (int) c7;
        endList[23] = w6 >>> 31 | w7 << 1;
        long p71 = llllIllllll1_2.llllIllllll1(x7, x1, c7 >>> 32, p62 & 0xffffffffL);
        long p72 = llllIllllll1_2.llllIllllll1(x7, x2, p71 >>> 32, p63 & 0xffffffffL);
        long p73 = llllIllllll1_2.llllIllllll1(x7, x3, p72 >>> 32, p64 & 0xffffffffL);
        long p74 = llllIllllll1_2.llllIllllll1(x7, x4, p73 >>> 32, p65 & 0xffffffffL);
        long p75 = llllIllllll1_2.llllIllllll1(x7, x5, p74 >>> 32, z28c & 0xffffffffL);
        long p76 = llllIllllll1_2.llllIllllll1(x7, x6, p75 >>> 32, z29 & 0xffffffffL);
        long z30c = (z30 & 0xffffffffL) + (z29 >>> 32) + (p76 >>> 32);
        int w8 = (int) p71;
        endList[24] = w7 >>> 31 | w8 << 1;
        int w9 = (int) p72;
        endList[25] = w8 >>> 31 | w9 << 1;
        int w10 = (int) p73;
        endList[26] = w9 >>> 31 | w10 << 1;
        int w11 = (int) p74;
        endList[27] = w10 >>> 31 | w11 << 1;
        int w12 = (int) p75;
        endList[28] = w11 >>> 31 | w12 << 1;
        int w13 = (int) p76;
        endList[29] = w12 >>> 31 | w13 << 1;
        int w14 = (int) z30c;
        endList[30] = w13 >>> 31 | w14 << 1;
        // The last word also takes the final carry before its shift; the upper-half square fits in
        // words 16 to 31, so nothing is lost.
        endList[31] = w14 >>> 31 | endList[31] + (int) (z30c >>> 32) << 1;

        // Karatsuba combination of the half squares
        int middleCarry = WordMath.addToEachOther(endList, 8, endList, 16);
        int topCarry = WordMath.addWithCarryIn(endList, 24, endList, 16,
                WordMath.addWithCarryIn(endList, 0, endList, 8, 0) + middleCarry) + middleCarry;
        int[] difference = new int[8];
        // Only the magnitude of the half difference is used, because its square is never negative.
        // The sign result that multiplyModP relies on is ignored here, and the square is always
        // combined with addHalves.
        WordMath.compareWords(startList, 8, startList, 0, difference, 0);
        int[] differenceSquare = new int[16];
        WordMath.squareWords(difference, differenceSquare);
        WordMath.setWords(32, WordMath.addHalves(16, differenceSquare, 0, endList, 8) + topCarry, endList, 24);

        int top = startList[16];
        // top << 1 (at most 1022) adds 2·T·L from word 16 onward. T² (below 2^18) plus the
        // returned carry forms word 32.
        endList[32] = top * top + WordMath.multiplyScalarAdd(16, top << 1, startList, 0, endList, 16);
    }

    /**
     * Brings a 17-word value whose top word has grown past 9 bits back into range. The excess top
     * >>> 9 counts multiples of 2^521 and is added at the bottom, since 2^521 leaves remainder 1
     * against MODULUS. Example: a top of 1025 adds 2 to the low words and leaves a top of 1 before
     * the final check.
     */
    public static void reduceOnce(int[] a) {
        int top = a[16];
        int sum = WordMath.setShiftedWords(16, top >>> 9, a) + (top & 511);
        a[16] = sum > 511 || sum == 511 && WordMath.isGreaterOrEqual(16, a, MODULUS)
                ? WordMath.extractHighBits(16, a) + sum & 511 : sum;
    }

    /**
     * Returns -1 when all 17 words are zero and 0 otherwise, without branching. bits >>> 1 | bits
     * & 1 is non-negative, and it is non-zero exactly when bits is. With bits = 0 the result is -1
     * >> 31 = -1; with bits = 0x80000000 it is (0x40000000 − 1) >> 31 = 0.
     */
    public static int isZeroModP(int[] a) {
        int index = 0;
        int bits = 0;
        while(index < 17) {
            bits |= a[index];
            ++index;
        }

        return (bits >>> 1 | bits & 1) - 1 >> 31;
    }

    public void getMatrixFromView(View view) {
        throw null;
    }

    public void setAnimationMatrix(View arg1, Matrix arg2) {
        throw null;
    }

    /**
     * When bit 0 of arg2 is set, arg1 is ignored and the running SDK_INT is tested instead;
     * otherwise the level passed in is compared. Example: (0, 1) on API 29 gives true, and (27, 0)
     * gives false.
     */
    public static boolean isApi28OrLater(int arg1, int arg2) {
        if((arg2 & 1) != 0) {
            arg1 = Build.VERSION.SDK_INT;
        }

        boolean succeed = arg1 >= 28 ? true : false;
        return succeed;
    }

    public void transformMatrixToGlobal(View arg1, Matrix arg2) {
        throw null;
    }

    /**
     * Adds two 17-word values into c. Two top words of up to 511 plus the carry out of the low
     * words give a sum of up to 1023, which the check below folds back under 9 bits.
     */
    public static void addModP(int[] a, int[] b, int[] c) {
        int sum = WordMath.addWithCarry(16, a, b, c) + a[16] + b[16];
        c[16] = sum > 511 || sum == 511 && WordMath.isGreaterOrEqual(16, c, MODULUS)
                ? WordMath.extractHighBits(16, c) + sum & 511 : sum;
    }

    public void setTransitionAlpha(View arg1, float arg2) {
        throw null;
    }

    /**
     * b may be the same array as a, because a is fully read by squareModP before reduceModP writes
     * b.
     */
    public static void squareReduce(int[] a, int[] b) {
        int[] product = new int[33];
        squareModP(a, product);
        reduceModP(product, b);
    }

    public void transformMatrixToLocal(View arg1, Matrix arg2) {
        throw null;
    }

    /**
     * Writes visibility straight into View's private mViewFlags rather than calling
     * View.setVisibility.
     */
    public void setVisibilityFlag(View v, int visibility) {
        // The lookup runs once. fieldsInitialized is set even when the lookup fails, so later
        // calls return early on the null field.
        if(!fieldsInitialized) {
            try {
                Class cls = android.view.View.class;
                String fieldName = "mViewFlags";
                viewFlagsField = cls.getDeclaredField(fieldName);
                viewFlagsField.setAccessible(true);
            }
            catch(NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }

            fieldsInitialized = true;
        }

        Field field = ViewUrlUtils.viewFlagsField;
        if(field == null) {
            return;
        }

        try {
            int viewFlag = field.getInt(v);
            // 0xFFFFFFF3 clears bits 2 and 3, where View.INVISIBLE (4) and View.GONE (8) sit,
            // before visibility is ORed in. Example: flags 0x1D with GONE become 0x11 | 8 = 0x19.
            int cleared = viewFlag & 0xFFFFFFF3;

            viewFlag = visibility;
            viewFlag = cleared | viewFlag;
            ViewUrlUtils.viewFlagsField.setInt(v, viewFlag);
        }
        catch(IllegalAccessException e) {
            // ignored
        }
    }

    public float getTransitionAlpha(View arg1) {
        throw null;
    }


    public void resetViewState(View view) {
        throw null;
    }

    public void setFrame(View view, int left, int top, int right, int bottom) {
        if (!methodsInitialized) {
            try {
                Class<?>[] parameterTypes = new Class[4];
                parameterTypes[0] = int.class;
                parameterTypes[1] = int.class;
                parameterTypes[2] = int.class;
                parameterTypes[3] = int.class;
                setFrameMethod = View.class.getDeclaredMethod("setFrame", parameterTypes);
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            // Marked done even on failure, so a missing method is looked up only once and later
            // calls do nothing.
            methodsInitialized = true;
        }
        Method method = setFrameMethod;
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException e) {
                // ignored
            } catch (InvocationTargetException e) {
                // An exception thrown inside setFrame itself is rethrown as the cause of a
                // RuntimeException, while access failures are dropped silently.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    /**
     * Returns the web base URL from AppConfigHolder.config, or the built-in default when the
     * config, its base section or the value is null or empty.
     */
    public String getBaseUrl() {
        AppConfigBase base;
        AppConfig appConfig = AppConfigHolder.config;
        String web_base_url = appConfig != null && (base = appConfig.getAppConfigBase()) != null ? base.getWebBaseUrl()
                : null;
        if (web_base_url == null || web_base_url.length() == 0) {
            web_base_url = "http://web.service.example/";
        }
        return web_base_url;
    }
    /**
     * Turns a stored video path into a URL. Only the text after the last '/' goes through
     * Uri.encode, so directory separators survive: "clips/a b.mp4" becomes "clips/a%20b.mp4". A
     * result starting with one of the four scheme prefixes is returned as is, an empty one as "",
     * and anything else gets the video base URL in front.
     */
    public String resolveVideoUrl(String path) {
        AppConfigBase base;
        LangUtils.checkNotNullParameter(path, "path");
        boolean ignoreCase = false;
        int word = StringUtils.lastIndexOf(path, "/", 0, ignoreCase, 6);
        String resolved;
        // word is -1 when the path has no '/', and the whole path is then used unencoded.
        if (word >= 0) {
            String base_url = path.substring(0, word + 1);
            LangUtils.checkNotNullExpressionValue(base_url, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            String category_ = path.substring(word + 1);
            LangUtils.checkNotNullExpressionValue(category_, "this as java.lang.String).substring(startIndex)");

            String encoded_ = Uri.encode(category_);
            resolved = LangUtils.stringPlus(base_url, encoded_);
        } else {
            resolved = path;
        }
        boolean hasScheme = StringExt.startsWith(resolved, "http://", false, 2) || StringExt.startsWith(resolved, "https://", false, 2) || StringExt.startsWith(resolved, "content://", false, 2) || StringExt.startsWith(resolved, "file://", false, 2);
        if (!hasScheme) {
            if (resolved.length() == 0) {
                resolved = "";
            } else {
                String videoBase = null;
                AppConfig config = AppConfigHolder.config;
                if (config != null) {
                    base = config.getAppConfigBase();
                    if (base != null) {
                        videoBase = base.getVideoBaseUrl();
                    }
                }
                String base_url2 = videoBase;
                if (base_url2 == null || base_url2.length() == 0) {
                    base_url2 = "http://files.service.example/live/";
                }
                String use_url = base_url2;
                // A '/' is inserted only when the base does not end with one and the original path
                // does not start with one. Example: a base ending in "/v" with "c.mp4" gives
                // ".../v/c.mp4".
                if (!StringExt.endsWith(use_url, "/", false, 2) && !StringUtils.startsWith(path, '/', false, 2)) {
                    use_url = LangUtils.stringPlus(use_url, "/");
                }

                resolved = LangUtils.stringPlus(use_url, resolved);

            }
        }
        return resolved;
    }

    /**
     * Picks the image base URL the same way getBaseUrl does and logs the choice at debug level
     * under the tag "urls"; resolveImageUrl calls it for every relative path.
     */
    public String getImageBaseUrl() {
        AppConfigBase base;
        AppConfig appConfig = AppConfigHolder.config;
        String image_base_url = appConfig != null && (base = appConfig.getAppConfigBase()) != null ? base.getImgBaseUrl()
                : null;
        if (image_base_url == null || image_base_url.length() == 0) {
            image_base_url = "http://files.service.example/live/";
        }

        String message = LangUtils.stringPlus("get image base ", image_base_url);
        LangUtils.checkNotNullParameter(message, "msg");
        String logs = LangUtils.stringPlus("", "urls");
        Log.d(logs, message);

        return image_base_url;
    }
    /**
     * Follows resolveVideoUrl with the audio base URL, but keeps its result in url. When the
     * encoded form starts with a scheme, the original url is returned without the last-segment
     * encoding.
     */
    public String resolveAudioUrl(String url) {
        AppConfigBase base;
        LangUtils.checkNotNullParameter(url, "url");
        boolean ignoreCase = false;
        int word = StringUtils.lastIndexOf(url, "/", 0, ignoreCase, 6);
        String resolved;
        if (word >= 0) {
            String base_url = url.substring(0, word + 1);
            LangUtils.checkNotNullExpressionValue(base_url, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            String category_ = url.substring(word + 1);
            LangUtils.checkNotNullExpressionValue(category_, "this as java.lang.String).substring(startIndex)");

            String encoded_ = Uri.encode(category_);
            resolved = LangUtils.stringPlus(base_url, encoded_);
        } else {
            resolved = url;
        }
        boolean hasScheme = StringExt.startsWith(resolved, "http://", false, 2) || StringExt.startsWith(resolved, "https://", false, 2) || StringExt.startsWith(resolved, "content://", false, 2) || StringExt.startsWith(resolved, "file://", false, 2);
        if (!hasScheme) {
            if (resolved.length() == 0) {
                url = "";
            } else {
                String audioBase = null;
                AppConfig config = AppConfigHolder.config;
                if (config != null) {
                    base = config.getAppConfigBase();
                    if (base != null) {
                        audioBase = base.getAudioBaseUrl();
                    }
                }
                String base_url2 = audioBase;
                if (base_url2 == null || base_url2.length() == 0) {
                    base_url2 = "http://files.service.example/live/";
                }
                String use_url = base_url2;
                // The leading-slash test looks at the original url, not the encoded form.
                if (!StringExt.endsWith(use_url, "/", false, 2) && !StringUtils.startsWith(url, '/', false, 2)) {
                    use_url = LangUtils.stringPlus(use_url, "/");
                }
                url = LangUtils.stringPlus(use_url, resolved);
            }
        }
        return url;
    }
    /**
     * Resolves image paths in the same steps as resolveAudioUrl, prefixing relative ones with
     * getImageBaseUrl(); buildUrl and getCoverUrl delegate here.
     */
    public String resolveImageUrl(String url) {
        LangUtils.checkNotNullParameter(url, "url");
        boolean ignoreCase = false;
        int word = StringUtils.lastIndexOf(url, "/", 0, ignoreCase, 6);
        String resolved;
        if (word >= 0) {
            String base_url = url.substring(0, word + 1);
            LangUtils.checkNotNullExpressionValue(base_url, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            String category_ = url.substring(word + 1);
            LangUtils.checkNotNullExpressionValue(category_, "this as java.lang.String).substring(startIndex)");
            resolved = LangUtils.stringPlus(base_url, Uri.encode(category_));
        } else {
            resolved = url;
        }
        boolean hasScheme = StringExt.startsWith(resolved, "http://", false, 2) || StringExt.startsWith(resolved, "https://", false, 2) || StringExt.startsWith(resolved, "content://", false, 2) || StringExt.startsWith(resolved, "file://", false, 2);
        if (!hasScheme) {
            if (resolved.length() == 0) {
                url = "";
            } else {
                String base_url = this.getImageBaseUrl();
                String use_url = base_url;
                if (!StringExt.endsWith(use_url, "/", false, 2) && !StringUtils.startsWith(url, '/', false, 2)) {
                    use_url = LangUtils.stringPlus(use_url, "/");
                }

                url = LangUtils.stringPlus(use_url, resolved);
            }
        }
        return url;
    }
    /**
     * Builds the page address from getBaseUrl() followed by a fixed page name;
     * getTermsOfServiceUrl takes the same steps with a different page.
     */
    public String getPrivacyPolicyUrl() {
        String policy_link;
        policy_link = this.getBaseUrl() + StringExt.replace("", '.', '-', false, 4);
        String policy_link_two = policy_link + "/privacy-policy.html";
        return policy_link_two;
    }
    public String getTermsOfServiceUrl() {
        String policy_link;
        policy_link = this.getBaseUrl() + StringExt.replace("", '.', '-', false, 4);
        String policy_link_two = policy_link + "/terms-of-service.html";
        return policy_link_two;
    }

    /** The same instance under the name Kotlin callers use. */
    public static final ViewUrlUtils instance = INSTANCE;

    /** A level background or other image path as a full URL (UserLevelWidget). */
    public String buildUrl(String path) {
        return resolveImageUrl(path);
    }

    /** The cover image of a video as a full URL (GreetManager). */
    public String getCoverUrl(String path) {
        return resolveImageUrl(path);
    }
}
