/*
 * Packs several unrelated roles into one object that share a single untyped state field, whose
 * meaning is set by the constructor and by later init calls. The IDEA block cipher keeps its int[]
 * key schedule there, X448 agreement keeps its private key, the GCM multiplier keeps a 256-entry
 * table, and the serializers keep an Android Parcel or a ByteArrayOutputStream. Each group of
 * methods casts state to the type it expects, so the object must be built or initialised for a
 * role before that role's methods are called. For the cipher, init builds a 52-word schedule,
 * inverted for decryption, which processBlock then applies to 8-byte blocks; for GCM,
 * buildMultTable must run before gfMultiply.
 */
package idea;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.bouncycastle.math.ec.rfc7748.X448Field;
import org.bouncycastle.crypto.modes.gcm.GCMUtil;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.X448PrivateKeyParameters;
import org.bouncycastle.crypto.params.X448PublicKeyParameters;
import units.PackedUnit;
import units.UnitTypes;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Strings;

public class IdeaEngine
    implements lookup.IndexedLookup, org.bouncycastle.crypto.BlockCipher, org.bouncycastle.crypto.RawAgreement, gcm.HashMultiplier
{
    /**
     * Role tag fixed at construction; in this class only reset reads it, and only kind 2 makes it
     * act.
     */
    public final int kind;
    /**
     * Shared storage whose concrete type depends on the constructor and on the last init call;
     * every role's methods cast it without checking.
     */
    public Object state;

    /**
     * Chooses the initial state from type: 6 gives a SparseArray, 8 leaves it null, 10 gives the
     * ByteArrayOutputStream used by the stream writers, and any other value obtains a Parcel for
     * the Parcel writers.
     */
    public IdeaEngine(int type)
    {
        this.kind = type;
        if (type != 6)
        {
            if (type != 8)
            {
                if (type != 10)
                {
                    android.os.Parcel p = android.os.Parcel.obtain();
                    Intrinsics.checkNotNullExpressionValue(p,"obtain()");
                    this.state = p;
                }
                else
                {
                    this.state = new java.io.ByteArrayOutputStream();
                }
            }
            else
            {
                this.state = null;
            }
        }
        else
        {
            this.state = new android.util.SparseArray();
        }
    }

    /**
     * IDEA works on 64-bit blocks, so each processBlock call consumes and produces exactly 8
     * bytes.
     */
    private static final int BLOCK_SIZE = 8;

    @Override
    public void init(boolean forEncryption, org.bouncycastle.crypto.CipherParameters params)
    {
        // Only a raw key is accepted; the schedule built from it replaces whatever state the
        // constructor set.
        if (!(params instanceof KeyParameter))
        {
            throw new IllegalArgumentException(android.support.v4.media.llllIllllll1_2.lllIlllllI1(params,
                android.support.v4.media.lllIlllllI1_2.lllIlllll1I("invalid parameter passed to IDEA init - ")));
        }
        this.state = buildKeySchedule(forEncryption, ((KeyParameter)params).getKey());
    }

    @Override
    public String getAlgorithmName()
    {
        return "IDEA";
    }

    @Override
    public int getBlockSize()
    {
        return BLOCK_SIZE;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
    {
        // State must already hold the schedule built by init; null means init was never called.
        int[] workingKey = (int[])this.state;
        if (workingKey == null)
        {
            throw new IllegalStateException("IDEA engine not initialised");
        }
        // Both buffers must have 8 bytes available from their offsets before anything is written.
        if (inOff + BLOCK_SIZE > in.length)
        {
            throw new org.bouncycastle.crypto.DataLengthException("input buffer too short");
        }
        if (outOff + BLOCK_SIZE > out.length)
        {
            throw new org.bouncycastle.crypto.OutputLengthException("output buffer too short");
        }
        cryptBlock(workingKey, in, inOff, out, outOff);
        return BLOCK_SIZE;
    }

    /**
     * Only kind 2 is reset: its Parcel is recycled and replaced with a fresh one so later writes
     * start empty; other kinds keep their state.
     */
    @Override
    public void reset()
    {
        switch (this.kind)
        {
            case 2:
            {
                android.os.Parcel p = (android.os.Parcel)state;
                p.recycle();
                android.os.Parcel n = android.os.Parcel.obtain();
                Intrinsics.checkNotNullExpressionValue(n, "obtain()");
                this.state = n;
                break;
            }
        }
    }

    /**
     * Builds the 52 encryption subkeys, six for each of eight rounds plus four for the output
     * transform. A key shorter than 16 bytes is right-aligned in a zeroed buffer, so the two bytes
     * 0x12 0x34 become fourteen zeros then 0x12 0x34; a longer key has only its first 16 bytes
     * read.
     */
    public int[] expandKey(byte[] uKey)
    {
        int[] key = new int[52];
        if (uKey.length < 16)
        {
            byte[] tmp = new byte[16];

            System.arraycopy(uKey, 0, tmp, tmp.length - uKey.length, uKey.length);

            uKey = tmp;
        }
        // The first eight subkeys are the key itself as big-endian 16-bit words.
        for (int i = 0; i < 8; i++)
        {
            key[i] = readUnsignedShort(uKey, i * 2);
        }
        // Each later group of eight words is the previous group rotated left by 25 bits as one
        // 128-bit value: a word joins the low 7 bits of one word, shifted up 9, with the top 9
        // bits of the next, e.g. key[8] from key[1] and key[2]. Positions 6 and 7 wrap to the
        // start of the previous group, hence the j - 14 and j - 15 offsets.
        for (int j = 8; j < 52; j++)
        {
            if ((j & 7) < 6)
            {
                key[j] = ((key[j - 7] & 0x7f) << 9 | (key[j - 6] >> 7)) & 0xffff;
            }
            else if ((j & 7) == 6)
            {
                key[j] = ((key[j - 7] & 0x7f) << 9 | (key[j - 14] >> 7)) & 0xffff;
            }
            else
            {
                key[j] = ((key[j - 15] & 0x7f) << 9 | (key[j - 14] >> 7)) & 0xffff;
            }
        }
        return key;
    }

    /**
     * Masking the shifted high byte stops sign extension, so the result is always 0 to 65535.
     */
    public int readUnsignedShort(byte[] arr, int off)
    {
        return ((arr[off] << 8) & 0xff00) | (arr[off + 1] & 0xff);
    }

    // multiplicative inverse modulo 65537
    public int mulInverse(int x)
    {
        // 0, standing for 65536 which is congruent to -1, and 1 are their own inverses. Otherwise
        // the extended Euclidean algorithm runs on 65537 and x with coefficients kept mod 2^16;
        // e.g. x = 2 gives t1 = 32768 and y = 1, so the result is (1 - 32768) & 0xffff = 32769,
        // and 2 * 32769 = 65538, which is 1 mod 65537.
        if (x < 2)
        {
            return x;
        }
        int t0 = 1;
        int t1 = 0x10001 / x;
        int y = 0x10001 % x;
        for (; ; )
        {
            if (y == 1)
            {
                return (1 - t1) & 0xffff;
            }
            int q = x / y;
            x = x % y;
            t0 = (t0 + q * t1) & 0xffff;
            if (x == 1)
            {
                return t0;
            }
            q = y / x;
            y = y % x;
            t1 = (t1 + q * t0) & 0xffff;
        }
    }

    /**
     * Additive inverse mod 2^16, e.g. 1 gives 0xffff and 0 stays 0.
     */
    public int negate16(int x)
    {
        return (0 - x) & 0xffff;
    }

    /**
     * Builds the decryption schedule by filling a new array from its end while reading the
     * encryption schedule from its start: multiplicative subkeys become their inverses, additive
     * ones their negations, and each round's two mixing subkeys are copied unchanged.
     */
    public int[] invertKey(int[] inKey)
    {
        int t1;
        int t2;
        int t3;
        int t4;
        int p = 52;
        int q = 0;
        int[] key = new int[52];
        t1 = mulInverse(inKey[q++]);
        t2 = negate16(inKey[q++]);
        t3 = negate16(inKey[q++]);
        key[--p] = mulInverse(inKey[q++]);
        key[--p] = t3;
        key[--p] = t2;
        key[--p] = t1;

        // In the seven inner rounds the two negated additive subkeys are stored swapped, t3 before
        // t2, to match the exchange of the middle words each round performs; the first and last
        // groups, written outside the loop, keep their order.
        for (int i = 1; i < 8; i++)
        {
            t1 = inKey[q++];
            t2 = inKey[q++];
            key[--p] = t2;
            key[--p] = t1;
            t1 = mulInverse(inKey[q++]);
            t2 = negate16(inKey[q++]);
            t3 = negate16(inKey[q++]);
            key[--p] = mulInverse(inKey[q++]);
            key[--p] = t2;
            key[--p] = t3;
            key[--p] = t1;
        }
        t1 = inKey[q++];
        t2 = inKey[q++];
        key[--p] = t2;
        key[--p] = t1;

        t1 = mulInverse(inKey[q++]);
        t2 = negate16(inKey[q++]);
        t3 = negate16(inKey[q++]);
        t4 = mulInverse(inKey[q++]);
        key[--p] = t4;
        key[--p] = t3;
        key[--p] = t2;
        key[--p] = t1;

        return key;
    }

    /**
     * Encrypts or decrypts one block depending only on which schedule is passed, so one routine
     * serves both directions.
     */
    public void cryptBlock(int[] key, byte[] in, int inOff, byte[] out, int outOff)
    {
        int x1 = readUnsignedShort(in, inOff);
        int x2 = readUnsignedShort(in, inOff + 2);
        int x3 = readUnsignedShort(in, inOff + 4);
        int x4 = readUnsignedShort(in, inOff + 6);

        int r = 8;
        int keyOff = 0;
        int t1 = 0;
        int t2 = 0;
        int y1 = 0;
        int y2 = 0;
        // Each of the eight rounds consumes six subkeys; in expressions like x2 + key & 0xffff the
        // addition binds before the mask, giving addition mod 2^16.
        while (r-- != 0)
        {
            x1 = mulMod65537(x1, key[keyOff++]);
            x2 = x2 + key[keyOff++] & 0xffff;
            x3 = x3 + key[keyOff++] & 0xffff;
            x4 = mulMod65537(x4, key[keyOff++]);

            // The mixing step derives y1 and y2 from the xors of the word pairs and xors them back
            // in, which a second pass with the inverted schedule undoes.
            y1 = mulMod65537(x1 ^ x3, key[keyOff++]);
            y2 = (y1 + (x2 ^ x4)) & 0xffff;

            y2 = mulMod65537(y2, key[keyOff++]);
            y1 = y1 + y2 & 0xffff;

            x1 = x1 ^ y2;
            x4 = x4 ^ y1;

            // The two middle words are exchanged at the end of every round.
            t2 = y1 ^ x2;
            x2 = x3 ^ y2;
            x3 = t2;
        }
        // The output transform uses subkeys 48 to 51; x3 is written before x2, undoing the
        // exchange made by the final round.
        t1 = mulMod65537(x1, key[keyOff++]);

        out[outOff++] = (byte)(t1 >>> 8);
        out[outOff++] = (byte)(t1);
        t1 = x3 + key[keyOff++] & 0xffff;
        packShort(t1, out, outOff);
        outOff += 2;

        t1 = x2 + key[keyOff++] & 0xffff;
        packShort(t1, out, outOff);

        t1 = mulMod65537(x4, key[keyOff]);
        packShort(t1, out, outOff + 2);
    }

    // multiplication modulo 65537, where 0 stands for 65536
    public int mulMod65537(int x, int y)
    {
        int z;
        // A zero factor stands for 65536, which is congruent to -1, so the product is the other
        // factor negated, 65537 - y; with both zero this gives 1 after the mask.
        if (x == 0)
        {
            z = 0x10001 - y;
        }
        else if (y == 0)
        {
            z = 0x10001 - x;
        }
        else
        {
            // Two factors below 65536 have a product under 2^32, so even when the int wraps
            // negative the unsigned shift and mask split it correctly. As 65536 is congruent to
            // -1, hi * 65536 + lo reduces to lo - hi, and when lo < hi adding 65537 becomes +1
            // after the final mask. Example: 256 * 256 = 65536 gives lo 0 and hi 1, so z = 0,
            // which encodes 65536.
            int p = x * y;
            int lo = p & 0xffff;
            int hi = p >>> 16;
            z = lo - hi + (lo < hi ? 1 : 0);
        }
        return z & 0xffff;
    }

    /**
     * Writes the low 16 bits of n big-endian at off and off + 1.
     */
    public void packShort(int n, byte[] arr, int off)
    {
        arr[off] = (byte)(n >>> 8);
        arr[off + 1] = (byte)(n);
    }

    /**
     * Kind 1 keeps dimension ValueHolder rows, each built with size; getFloatAt and setFloatAt
     * index them as row, then column.
     */
    public IdeaEngine(int dimension, int size)
    {
        this.kind = 1;
        ValueHolder[] result = new ValueHolder[dimension];
        for (int i = 0; i < dimension; i++)
        {
            result[i] = new ValueHolder(size,1);
        }
        this.state = result;
    }

    /**
     * Reads the row's value as a Float[] and unboxes the chosen element.
     */
    public float getFloatAt(int row, int col)
    {
        return ((Float[])((ValueHolder[])this.state)[row].value)[col];
    }

    public ValueHolder getElement(int index)
    {
        ValueHolder[] vectors = (ValueHolder[])this.state;
        return vectors[index];
    }

    public void setFloatAt(int row, int col, float data)
    {
        ((Float[])((ValueHolder[])this.state)[row].value)[col] = data;
    }

    /**
     * Kind 0 keeps its own ArrayList copy, so later changes to the passed list are not seen.
     */
    public IdeaEngine(List dataProviders)
    {
        this.kind = 0;
        this.state = new ArrayList(dataProviders);
    }

    /**
     * Returns the first provider whose runtime class is exactly clazz, so subclasses never match,
     * or null when none matches or the list is empty.
     */
    public DataProvider getByClass(Class clazz)
    {
        List<DataProvider> list = (List<DataProvider>)this.state;
        Iterator<DataProvider> iterator = list.iterator();
        DataProvider provider;
        do
        {
            if (!iterator.hasNext())
            {
                return null;
            }
            provider = iterator.next();
        } while (provider.getClass() != clazz);

        return provider;
    }

    /**
     * Encryption uses the expanded key directly; decryption inverts it so cryptBlock runs
     * unchanged.
     */
    public int[] buildKeySchedule(boolean forEncryption, byte[] key)
    {
        int[] workingKey;

        if (forEncryption)
        {
            workingKey = expandKey(key);
        }
        else
        {
            workingKey = invertKey(expandKey(key));
        }

        return workingKey;
    }

    /**
     * These three write through the Parcel held by instances built with a type other than 6, 8 or
     * 10.
     */
    public void writeByte2(byte value)
    {
        android.os.Parcel p = (android.os.Parcel)this.state;
        p.writeByte(value);
    }

    public void writeFloat2(float value)
    {
        android.os.Parcel p = (android.os.Parcel)this.state;
        p.writeFloat(value);
    }

    public void writeLong2(long value)
    {
        android.os.Parcel p = (android.os.Parcel)this.state;
        p.writeLong(value);
    }

    /**
     * Writes a tag byte for the packed type, 1 and 2 for the two recognised non-zero types and 0
     * otherwise, then the float magnitude whenever the type is not 0.
     */
    public void writeCompactLong(long value)
    {
        long longPart = PackedUnit.typeOf(value);
        byte len;
        if (UnitTypes.isSame(longPart, 0L))
        {
            len = 0;
        }
        else if (UnitTypes.isSame(longPart, 4294967296L))
        {
            len = 1;
        }
        else if (UnitTypes.isSame(longPart, 8589934592L))
        {
            len = 2;
        }
        else
        {
            len = 0;
        }
        this.writeByte2(len);
        if (!UnitTypes.isSame(PackedUnit.typeOf(value), 0L))
        {
            writeFloat2(PackedUnit.magnitudeOf(value));
        }
    }

    // writes the value as four big-endian bytes
    public void writeInt(int paramInt)
    {
        java.io.ByteArrayOutputStream localByteArrayOutputStream = (java.io.ByteArrayOutputStream)this.state;
        // Example: 258 is written as the bytes 00 00 01 02.
        localByteArrayOutputStream.write(paramInt >>> 24 & 0xFF);
        localByteArrayOutputStream = (java.io.ByteArrayOutputStream)this.state;
        localByteArrayOutputStream.write(paramInt >>> 16 & 0xFF);
        localByteArrayOutputStream = (java.io.ByteArrayOutputStream)this.state;
        localByteArrayOutputStream.write(paramInt >>> 8 & 0xFF);
        localByteArrayOutputStream = (java.io.ByteArrayOutputStream)this.state;
        localByteArrayOutputStream.write(paramInt & 0xFF);
    }

    /**
     * Writes the two's-complement bytes, length-prefixed by writeBytes, so negative values keep
     * their sign bit.
     */
    public void writeBigInteger(java.math.BigInteger paramBigInteger)
    {
        byte[] arrayOfByte = paramBigInteger.toByteArray();
        writeBytes(arrayOfByte);
    }

    /**
     * The length prefix counts UTF-8 bytes, not characters, so a character needing two bytes adds
     * 2.
     */
    public void writeString(String paramString) {
        byte[] arrayOfByte = Strings.toUTF8ByteArray(paramString);
        writeBytes(arrayOfByte);
    }

    /**
     * Each field is a 4-byte big-endian length followed by the bytes; an empty array writes only
     * four zero bytes.
     */
    public void writeBytes(byte[] paramArrayOfByte) {
        writeInt(paramArrayOfByte.length);
        // OutputStream.write(byte[]) declares IOException, so it is rethrown unchecked to keep the
        // method signature free of it.
        try {
            java.io.ByteArrayOutputStream localByteArrayOutputStream = (java.io.ByteArrayOutputStream)this.state;
            localByteArrayOutputStream.write(paramArrayOfByte);
            return;
        }
        catch (java.io.IOException localIOException) {
            throw new IllegalStateException(localIOException.getMessage(), localIOException);
        }
    }

    /**
     * Returns a copy of all bytes written so far; the stream keeps its contents.
     */
    public byte[] toByteArray2()
    {
        java.io.ByteArrayOutputStream ods = (java.io.ByteArrayOutputStream)this.state;
        return ods.toByteArray();
    }

    /**
     * Ignores index and returns state as the single entry.
     */
    @Override
    public entries.Entry getEntry(int index)
    {
        entries.Entry entry = (entries.Entry)this.state;
        return entry;
    }

    /**
     * These lookup methods return fixed results: 0 for comparisons and long values, and selectLong
     * hands back newValue unchanged.
     */
    @Override
    public int compareValues(long receiver, long other)
    {
        return 0;
    }

    @Override
    public long getLongValue(int index)
    {
        return 0L;
    }

    @Override
    public long selectLong(int receiver, long newValue)
    {
        return newValue;
    }

    /**
     * Output and padding sizes are reported as 0.
     */
    @Override
    public int getOutputSize(long len)
    {
        return 0;
    }

    @Override
    public int getPaddingSize()
    {
        return 0;
    }

    /**
     * An X448 shared secret is 56 bytes, 448 bits.
     */
    @Override
    public int getAgreementSize()
    {
        return 56;
    }

    /**
     * Stores value as state without conversion; the caller must pass a kind whose methods expect
     * that type.
     */
    public IdeaEngine(Object value, int type)
    {
        this.kind = type;
        this.state = value;
    }

    /**
     * Keeps the X448 private key as state for calculateAgreement; any other parameter type fails
     * the cast.
     */
    @Override
    public void init(org.bouncycastle.crypto.CipherParameters params)
    {
        X448PrivateKeyParameters x448Parameters = (X448PrivateKeyParameters)params;
        this.state = x448Parameters;
    }

    @Override
    public boolean isPartialBlockOkay()
    {
        return true;
    }

    /**
     * Sets only kind; state stays null until an init call or buildMultTable fills it.
     */
    public IdeaEngine(int type, kotlin.jvm.internal.DefaultConstructorMarker ignored)
    {
        this.kind = type;
    }

    /**
     * Computes the X448 shared secret of the stored private key and the peer key with a Montgomery
     * ladder on x-coordinates, writing 56 bytes at buf[off]; init(params) must have stored the
     * private key first.
     */
    @Override
    public void calculateAgreement(org.bouncycastle.crypto.CipherParameters publicKey, byte[] buf, int off)
    {
        X448PrivateKeyParameters privateKey = (X448PrivateKeyParameters)this.state;
        X448PublicKeyParameters pubKey = (X448PublicKeyParameters)publicKey;

        byte[] k = new byte[56];
        System.arraycopy(pubKey.getEncoded(), 0, k, 0, 56);
        byte[] x = privateKey.getEncoded();

        int[] n = new int[14];
        for (int i = 0; i < 14; ++i)
        {
            // The private key is read as fourteen little-endian 32-bit words; the top byte needs
            // no mask because shifting it by 24 leaves no bits for sign extension.
            n[i] = (x[0 + i * 4] & 0xff) | ((x[0 + i * 4 + 1] & 0xff) << 8)
                | ((x[0 + i * 4 + 2] & 0xff) << 16) | (x[0 + i * 4 + 3] << 24);
        }

        // clear the two lowest bits of the scalar
        n[0] &= 0xfffffffc;
        // set bit 447, the highest bit of the scalar
        n[13] |= 0x80000000;

        // The ladder starts with (x2, z2) as u over 1 and (x3, z3) as 1 over 0; swap records
        // whether the two points are currently exchanged.
        int[] u = new int[16];
        X448Field.decode(k, 0, u);

        int[] x2 = new int[16];
        X448Field.copy(u, 0, x2, 0);

        int[] z2 = new int[16];
        z2[0] = 1;
        int[] x3 = new int[16];
        x3[0] = 1;

        int[] z3 = new int[16];

        int[] t1 = new int[16];
        int[] t2 = new int[16];

        int bit = 447;
        int swap = 1;
        // Each pass does one combined double-and-add step, then reads the next scalar bit, from
        // 446 down to 2, and exchanges the points through cswap when the xor of this bit and the
        // previous one is set.
        while (true)
        {
            X448Field.add(x3, z3, t1);
            X448Field.sub(x3, z3, x3);
            X448Field.add(x2, z2, z3);
            X448Field.sub(x2, z2, x2);
            X448Field.mul(t1, x2, t1);
            X448Field.mul(x3, z3, x3);
            X448Field.sqr(z3, z3);
            X448Field.sqr(x2, x2);
            X448Field.sub(z3, x2, t2);
            X448Field.mul(t2, 39082, z2);
            X448Field.add(z2, x2, z2);
            X448Field.mul(z2, t2, z2);
            X448Field.mul(x2, z3, x2);
            X448Field.sub(t1, x3, z3);
            X448Field.add(t1, x3, x3);
            X448Field.sqr(x3, x3);
            X448Field.sqr(z3, z3);
            X448Field.mul(z3, u, z3);
            bit--;
            int k_t = (n[(bit >>> 5)] >>> (bit & 0x1f)) & 1;
            swap ^= k_t;
            X448Field.cswap(swap, x2, x3);
            X448Field.cswap(swap, z2, z3);
            swap = k_t;
            if (bit < 2)
            {
                break;
            }
        }
        // Bits 1 and 0 were cleared by clamping, so the ladder ends with two plain doublings of
        // (x2, z2).
        for (int i = 0; i < 2; ++i)
        {
            int[] e = new int[16];
            int[] f = new int[16];
            X448Field.add(x2, z2, e);
            X448Field.sub(x2, z2, f);
            X448Field.sqr(e, e);
            X448Field.sqr(f, f);
            X448Field.mul(e, f, x2);
            X448Field.sub(e, f, e);
            X448Field.mul(e, 39082, z2);
            X448Field.add(z2, f, z2);
            X448Field.mul(z2, e, z2);
        }
        // Converts the projective result to x2 / z2, fully reduces it and encodes it
        // little-endian.
        X448Field.inv(z2, z2);
        X448Field.mul(x2, z2, x2);
        X448Field.normalize(x2);

        X448Field.encode(x2, buf, off);

        // An all-zero shared secret is rejected with an exception.
        if (Arrays.areAllZeroes(buf, off, 56))
        {
            throw new IllegalStateException("X448 agreement failed");
        }
    }

    /**
     * One table entry per possible byte value.
     */
    private static final int LOOKUP_SIZE = 256;

    /**
     * Precomputes table[b] = b * H in the GCM field for every byte b, so gfMultiply handles a
     * whole byte per lookup. table[1] holds H, and when it already equals the new H the table is
     * reused; table[0] is never written and stays zero.
     */
    @Override
    public void buildMultTable(long[] H)
    {
        long[][] table = (long[][])this.state;

        if (table == null)
        {
            this.state = new long[LOOKUP_SIZE][2];
        }
        else
        {
            long[] current = table[1];
            if ((H[0] ^ current[0] | H[1] ^ current[1]) == 0L)
            {
                return;
            }
        }

        table = (long[][])this.state;
        table[1][0] = H[0];
        table[1][1] = H[1];

        // table[m] is table[m / 2] shifted by one bit, table[m + 1] is table[m] xor H
        for (int m = 2; m < LOOKUP_SIZE; m += 2)
        {
            // Shifting left one bit multiplies by x; the bit leaving the top of the high word is
            // folded back as 0x87 into the low word.
            long[] half = table[m >> 1];
            long[] nextPower = table[m];
            long h0 = half[0];
            long h1 = half[1];
            nextPower[0] = ((h1 >> 63) & 0x87L)
                ^ (h0 << 1);
            nextPower[1] = (h0 >>> 63)
                | (h1 << 1);
            GCMUtil.xor(table[m], table[1], table[m + 1]);
        }
    }

    /**
     * Replaces Z with Z * H by Horner's rule over Z's 16 bytes, starting from the top byte of Z[1]
     * and ending at byte 0; buildMultTable must have run first.
     */
    @Override
    public void gfMultiply(long[] Z)
    {
        long[] vPlus = new long[2];
        int intBlockIndex;
        long c, h0, h1;

        GCMUtil.copy(((long[][])this.state)[(int)(Z[1] >>> 56) & 0xFF], vPlus);

        for (int i = 14; i >= 0; i--)
        {
            h0 = vPlus[0];
            h1 = vPlus[1];
            // Multiplying the accumulator by x^8 pushes out the top 8 bits c, which are reduced by
            // xoring c, c << 1, c << 2 and c << 7 into the low word, the 0x87 pattern applied to a
            // whole byte.
            c = h1 >>> 56;
            vPlus[0] = (c << 7)
                ^ ((h0 << 8)
                ^ c
                ^ (c << 1)
                ^ (c << 2));
            vPlus[1] = (h1 << 8)
                | (h0 >>> 56);

            // Byte i sits in word i / 8 at bit (i mod 8) * 8, e.g. i = 14 reads Z[1] >>> 48.
            intBlockIndex = (int)(Z[i >>> 3] >>> ((i & 7) << 3)) & 0xFF;

            GCMUtil.xor(((long[][])this.state)[intBlockIndex], vPlus, vPlus);
        }

        Z[0] = vPlus[0];
        Z[1] = vPlus[1];
    }
}
