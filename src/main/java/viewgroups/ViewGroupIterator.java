package viewgroups;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the children of a ViewGroup in index order; remove takes the last returned child
 * out of the group.
 */
public final class ViewGroupIterator implements Iterator<View> {
    private final ViewGroup group;
    private int index;

    public ViewGroupIterator(ViewGroup group) {
        this.group = group;
    }

    @Override
    public boolean hasNext() {
        return index < group.getChildCount();
    }

    @Override
    public View next() {
        View child = group.getChildAt(index++);
        if (child == null) {
            throw new IndexOutOfBoundsException();
        }
        return child;
    }

    @Override
    public void remove() {
        if (index == 0) {
            throw new NoSuchElementException();
        }
        group.removeViewAt(--index);
    }
}
