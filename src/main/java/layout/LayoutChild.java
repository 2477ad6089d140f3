package layout;

/** A child of a row or column being measured; parentData is what its modifiers set (e.g. a weight). */
public interface LayoutChild {
    Object parentData();
}
