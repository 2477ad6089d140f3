/*
 * Maps an ASN.1 sequence of a start integer and either an end integer or a nested sequence of end,
 * step and limit onto int fields, and encodes them back in DER. Encoding picks the short form
 * whenever step is 0, so a nested input with step 0 comes back as a plain end and drops its limit.
 */
package records;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class RangeRecord extends ASN1Object {
    public int start;
    public int end;
    public int step;
    public int limit;

    public RangeRecord(ASN1Sequence seq) {
        // intValueExact throws when the integer does not fit in an int.
        this.start = ASN1Integer.getInstance(seq.getObjectAt(0)).intValueExact();

        // The second element is either a single integer or a nested sequence of three integers
        if(seq.getObjectAt(1) instanceof ASN1Integer){
            this.end = ((ASN1Integer)seq.getObjectAt(1)).intValueExact();
        } else if(seq.getObjectAt(1) instanceof ASN1Sequence){
            ASN1Sequence seq2 = ASN1Sequence.getInstance(seq.getObjectAt(1));
            this.end = ASN1Integer.getInstance(seq2.getObjectAt(0)).intValueExact();
            this.step = ASN1Integer.getInstance(seq2.getObjectAt(1)).intValueExact();
            this.limit = ASN1Integer.getInstance(seq2.getObjectAt(2)).intValueExact();
        } else {
            throw new IllegalArgumentException("object parse error");
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(new ASN1Integer(start));

        // step stays 0 after parsing the short form, so short input round-trips unchanged.
        if(step==0){
            v.add(new ASN1Integer(end));
        } else {
            ASN1EncodableVector v2 = new ASN1EncodableVector(3);
            v2.add(new ASN1Integer(end));
            v2.add(new ASN1Integer(step));
            v2.add(new ASN1Integer(limit));

            v.add(new DERSequence(v2));
        }

        return new DERSequence(v);
    }
}
