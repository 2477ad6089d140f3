package records;

import http.ApiRequest;
import encoding.EncodableObject;
import encoding.EncodableVector;
import app.dispatch.ResultSubscriber;
import encoding.SexSelectListener;
import util.TextResolver;

/**
 * A start followed by either a single end or a nested end, step and limit.
 */
public class RangeRecord extends EncodableObject {
    public int start;
    public int end;
    public int step;
    public int limit;

    public RangeRecord(ApiRequest seq) {
        this.start = ResultSubscriber.getInstance(seq.getObjectAt(0)).intValue();

        // The second element is either a single integer or a nested sequence of three integers
        if(seq.getObjectAt(1) instanceof ResultSubscriber){
            // In the single-integer form, step and limit stay 0.
            this.end = ((ResultSubscriber)seq.getObjectAt(1)).intValue();
        } else if(seq.getObjectAt(1) instanceof ApiRequest){
            ApiRequest seq2 = ApiRequest.getInstance(seq.getObjectAt(1));
            this.end = ResultSubscriber.getInstance(seq2.getObjectAt(0)).intValue();
            this.step = ResultSubscriber.getInstance(seq2.getObjectAt(1)).intValue();
            this.limit = ResultSubscriber.getInstance(seq2.getObjectAt(2)).intValue();
        } else {
            // Any other element type in the second position is rejected.
            throw new IllegalArgumentException("object parse error");
        }
    }

    @Override
    public TextResolver version2() {
        EncodableVector v = new EncodableVector(2);
        v.add(new ResultSubscriber(start));

        // A step of 0 selects the single-integer form, so a nested form parsed with step 0 is
        // written back without its limit.
        if(step==0){
            v.add(new ResultSubscriber(end));
        } else {
            EncodableVector v2 = new EncodableVector(3);
            v2.add(new ResultSubscriber(end));
            v2.add(new ResultSubscriber(step));
            v2.add(new ResultSubscriber(limit));

            v.add(new SexSelectListener(v2));
        }

        return new SexSelectListener(v);
    }
}
