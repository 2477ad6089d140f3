/*
 * Parses and DER-encodes a sequence whose optional leading explicit [0] tag carries a version,
 * followed by range, serial, algorithm, counter and flags. The constructor keeps an offset so the
 * fixed fields are read after the tag when it is present. Encoding omits the tag for version zero,
 * so a tagged zero does not survive a round trip.
 */
package records;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Sequence of an optional explicitly tagged [0] version followed by a range,
 * a serial, an algorithm, a counter and flags.
 */
public class VersionedRecord extends ASN1Object {
    public BigInteger version = BigInteger.valueOf(0);
    public RangeRecord range;
    public ASN1Integer serial;
    public ASN1OctetString algorithm;
    public ASN1Integer counter;
    public ASN1OctetString flags;

    public VersionedRecord(ASN1Sequence seq) {
        int offset = 0;

        if (seq.getObjectAt(0) instanceof ASN1TaggedObject) {
            ASN1TaggedObject tagObj = (ASN1TaggedObject) seq.getObjectAt(0);

            // Any other tagged first element, implicit or with a number other than 0, is rejected.
            if (!tagObj.isExplicit() || tagObj.getTagNo() != 0) {
                throw new IllegalArgumentException("object parse error");
            }

            ASN1Integer numberObj = ASN1Integer.getInstance(tagObj, true);
            version = numberObj.getValue();
            offset++;
        }

        ASN1Encodable obj = seq.getObjectAt(offset);

        // An element that is already a RangeRecord is reused as is; anything else must convert to
        // a sequence for RangeRecord to parse.
        this.range = obj instanceof RangeRecord ?
                (RangeRecord)obj : obj != null ? new RangeRecord(ASN1Sequence.getInstance(obj)) : null;

        // Pre-increment reads consecutive positions: without a version the fields sit at 1 to 4,
        // and with one they sit at 2 to 5.
        this.serial = ASN1Integer.getInstance(seq.getObjectAt(++offset));
        this.algorithm = ASN1OctetString.getInstance(seq.getObjectAt(++offset));
        this.counter = ASN1Integer.getInstance(seq.getObjectAt(++offset));
        this.flags = ASN1OctetString.getInstance(seq.getObjectAt(++offset));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(6);
        // The version is only written when it differs from the default of zero
        if (version.compareTo(BigInteger.valueOf(0)) != 0) {
            v.add(new DERTaggedObject(true, 0, new ASN1Integer(version)));
        }

        v.add(range);
        v.add(serial);
        v.add(algorithm);
        v.add(counter);
        v.add(flags);

        return new DERSequence(v);
    }
}
