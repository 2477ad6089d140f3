// Stand-in for Jetpack Compose (androidx.compose.ui), which is not on the class path: the part
// of the copy of Compose's accessibility delegate in app.dispatch.UiTaskRunnable (case 3) that
// only needs to compile. Nothing in the app creates a delegate; only the members that case calls.
package androidx.compose.ui.platform;

import java.util.List;

import app.semantics.ScrollAxisRange;

/** A node whose scroll ranges are watched, with the ranges last reported. */
public final class ScrollObservationScope {
    public final int semanticsNodeId;
    public final List<ScrollObservationScope> allScopes;
    public Float oldXValue;
    public Float oldYValue;
    public ScrollAxisRange horizontalScrollAxisRange;
    public ScrollAxisRange verticalScrollAxisRange;

    public ScrollObservationScope(int semanticsNodeId, List<ScrollObservationScope> allScopes,
            Float oldXValue, Float oldYValue, ScrollAxisRange horizontalScrollAxisRange,
            ScrollAxisRange verticalScrollAxisRange) {
        this.semanticsNodeId = semanticsNodeId;
        this.allScopes = allScopes;
        this.oldXValue = oldXValue;
        this.oldYValue = oldYValue;
        this.horizontalScrollAxisRange = horizontalScrollAxisRange;
        this.verticalScrollAxisRange = verticalScrollAxisRange;
    }
}
