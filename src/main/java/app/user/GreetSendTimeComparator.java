/*
 * Orders GreetItem objects by ascending send time; any other element type fails the cast with
 * ClassCastException.
 */
package app.user;

import com.zp.hotchat.entity.GreetItem;

import java.util.Comparator;

public final class GreetSendTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((GreetItem) t1).getSendTime(), ((GreetItem) t2).getSendTime());
    }

}
