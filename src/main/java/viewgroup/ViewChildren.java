package viewgroup;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import viewgroups.ViewGroupIterator;

/**
 * The children of a ViewGroup as an Iterable (and a Kotlin Sequence), read live from the group.
 * The nested interfaces are the names callers cast the result to; ChildIterable is all of them.
 */
public final class ViewChildren {
    private ViewChildren() {
    }

    public static ChildIterable children(ViewGroup group) {
        return new ChildIterable(group);
    }

    public static ChildIterable of(ViewGroup group) {
        return children(group);
    }

    public static ChildIterable childrenOf(ViewGroup group) {
        return children(group);
    }

    public static ChildIterable getChildren(ViewGroup group) {
        return children(group);
    }

    public interface ChildrenIterable extends Iterable<View> {
    }

    public interface ChildSequence extends Iterable<View> {
    }

    public interface ViewIterable extends Iterable<View> {
    }

    public interface ViewChildrenIterable extends Iterable<View> {
    }

    public static final class ChildIterable implements ChildrenIterable, ChildSequence, ViewIterable,
            ViewChildrenIterable, kotlin.sequences.Sequence<View> {
        private final ViewGroup group;

        public ChildIterable(ViewGroup group) {
            this.group = group;
        }

        @Override
        public Iterator<View> iterator() {
            return new ViewGroupIterator(group);
        }
    }
}
