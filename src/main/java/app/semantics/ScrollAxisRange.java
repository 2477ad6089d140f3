// Part of the copy of Jetpack Compose's accessibility delegate in app.dispatch.UiTaskRunnable
// (case 3) that only needs to compile: nothing in the app creates the delegate. Only the members
// that case uses; Compose is not on the class path.
package app.semantics;

/** How far a node is scrolled along one axis, and how far it can be. */
public final class ScrollAxisRange {
    public final float value;
    public final float maxValue;
    public final boolean reverseScrolling;

    public ScrollAxisRange(float value, float maxValue, boolean reverseScrolling) {
        this.value = value;
        this.maxValue = maxValue;
        this.reverseScrolling = reverseScrolling;
    }
}
