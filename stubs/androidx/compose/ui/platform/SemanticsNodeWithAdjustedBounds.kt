// Stand-in for Jetpack Compose (androidx.compose.ui), which is not on the class path: the part
// of the copy of Compose's accessibility delegate in app.dispatch.UiTaskRunnable (case 3) that
// only needs to compile. Nothing in the app creates a delegate; only the members that case calls.
package androidx.compose.ui.platform

import android.graphics.Rect
import app.semantics.SemanticsTreeNode

/** A current semantics node with its bounds clipped to the view. */
class SemanticsNodeWithAdjustedBounds(val semanticsNode: SemanticsTreeNode, val adjustedBounds: Rect)
