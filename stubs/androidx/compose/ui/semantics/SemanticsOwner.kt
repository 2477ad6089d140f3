// Stand-in for Jetpack Compose (androidx.compose.ui), which is not on the class path: the part
// of the copy of Compose's accessibility delegate in app.dispatch.UiTaskRunnable (case 3) that
// only needs to compile. Nothing in the app creates a delegate; only the members that case calls.
package androidx.compose.ui.semantics

import app.semantics.SemanticsTreeNode

/** Owns a view's semantics tree. */
interface SemanticsOwner {
    val unmergedRootSemanticsNode: SemanticsTreeNode
}
