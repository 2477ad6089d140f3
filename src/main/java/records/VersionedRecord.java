package records;

import java.math.BigInteger;

import navigation.ActivityNavigator;
import http.ApiRequest;
import app.adapter.DynamicListAdapter;
import encoding.Encodable;
import encoding.EncodableObject;
import encoding.EncodableVector;
import app.chat.HeightInputListener;
import app.dispatch.ResultSubscriber;
import encoding.SexSelectListener;
import util.TextResolver;

/**
 * Sequence of an optional explicitly tagged [0] version followed by a range,
 * a serial, an algorithm, a counter and flags.
 */
public class VersionedRecord extends EncodableObject {
    /**
     * Stays zero when the sequence has no leading tagged element.
     */
    public BigInteger version = BigInteger.valueOf(0);
    public RangeRecord range;
    public ResultSubscriber serial;
    public ActivityNavigator algorithm;
    public ResultSubscriber counter;
    public ActivityNavigator flags;

    public VersionedRecord(ApiRequest seq) {
        int offset = 0;

        // A leading tagged element carries the version, and offset then shifts every later field
        // one place to the right.
        if (seq.getObjectAt(0) instanceof DynamicListAdapter) {
            DynamicListAdapter tagObj = (DynamicListAdapter) seq.getObjectAt(0);

            // Only an explicit tag numbered 0 is accepted as the version.
            if (!tagObj.explicit || tagObj.tagNo != 0) {
                throw new IllegalArgumentException("object parse error");
            }

            ResultSubscriber numberObj = ResultSubscriber.getInstance(tagObj);
            version = numberObj.getValue();
            offset++;
        }

        Encodable obj = seq.getObjectAt(offset);

        // An already-built RangeRecord is reused as is, and a null element leaves range null.
        this.range = obj instanceof RangeRecord ?
                (RangeRecord)obj : obj != null ? new RangeRecord(ApiRequest.getInstance(obj)) : null;

        // With a version present, serial is read from index 2, otherwise from index 1.
        this.serial = ResultSubscriber.getInstance(seq.getObjectAt(++offset));
        this.algorithm = ActivityNavigator.getInstance(seq.getObjectAt(++offset));
        this.counter = ResultSubscriber.getInstance(seq.getObjectAt(++offset));
        this.flags = ActivityNavigator.getInstance(seq.getObjectAt(++offset));
    }

    @Override
    public TextResolver version2() {
        // Capacity 6 covers the optional version plus the five fields.
        EncodableVector v = new EncodableVector(6);
        // The version is only written when it differs from the default of zero
        if (version.compareTo(BigInteger.valueOf(0)) != 0) {
            v.add(new HeightInputListener(true, 0, new ResultSubscriber(version)));
        }

        v.add(range);
        v.add(serial);
        v.add(algorithm);
        v.add(counter);
        v.add(flags);

        return new SexSelectListener(v);
    }
}
