// Stand-in for Jetpack Compose (androidx.compose.ui), which is not on the class path: the part
// of the copy of Compose's accessibility delegate in app.dispatch.UiTaskRunnable (case 3) that
// only needs to compile. Nothing in the app creates a delegate; only the members that case calls.
package androidx.compose.ui.platform

import app.semantics.ScrollAxisRange

/** A node whose scroll ranges are watched, with the ranges last reported. */
class ScrollObservationScope(
    val semanticsNodeId: Int,
    val allScopes: List<ScrollObservationScope>,
    var oldXValue: Float?,
    var oldYValue: Float?,
    var horizontalScrollAxisRange: ScrollAxisRange?,
    var verticalScrollAxisRange: ScrollAxisRange?
)
