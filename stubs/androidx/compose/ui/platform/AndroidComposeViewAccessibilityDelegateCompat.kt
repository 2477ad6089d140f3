// Stand-in for Jetpack Compose (androidx.compose.ui), which is not on the class path: the part
// of the copy of Compose's accessibility delegate in app.dispatch.UiTaskRunnable (case 3) that
// only needs to compile. Nothing in the app creates a delegate; only the members that case calls.
package androidx.compose.ui.platform

import android.view.accessibility.AccessibilityEvent
import app.semantics.AnnotatedString
import app.semantics.SemanticsConfiguration
import app.semantics.SemanticsTreeNode

/** The accessibility delegate of a Compose view: reports semantics changes as events. */
abstract class AndroidComposeViewAccessibilityDelegateCompat {
    abstract val view: AndroidComposeView
    abstract var previousSemanticsRoot: SemanticsNodeCopy
    abstract val currentSemanticsNodes: Map<Int, SemanticsNodeWithAdjustedBounds>
    abstract val previousSemanticsNodes: MutableMap<Int, SemanticsNodeCopy>
    abstract val scrollObservationScopes: MutableList<ScrollObservationScope>
    abstract val paneDisplayed: MutableSet<Int>
    abstract var checkingForSemanticsChanges: Boolean

    abstract fun sendSemanticsStructureChangeEvents(newNode: SemanticsTreeNode, oldNode: SemanticsNodeCopy)
    abstract fun sendPaneChangeEvents(semanticsNodeId: Int, contentChangeType: Int, title: String?)
    abstract fun sendEventForVirtualView(
        virtualViewId: Int, eventType: Int, contentChangeType: Int?, contentDescription: List<String>?
    ): Boolean
    abstract fun semanticsNodeIdToAccessibilityVirtualNodeId(id: Int): Int
    abstract fun createEvent(virtualViewId: Int, eventType: Int): AccessibilityEvent
    abstract fun sendEvent(event: AccessibilityEvent): Boolean
    abstract fun getTextForTextField(configuration: SemanticsConfiguration): AnnotatedString?
    abstract fun createTextSelectionChangedEvent(
        virtualViewId: Int, fromIndex: Int?, toIndex: Int?, itemCount: Int?, text: String?
    ): AccessibilityEvent
    abstract fun sendPendingTextTraversedAtGranularityEvent(semanticsNodeId: Int)
    abstract fun notifySubtreeAccessibilityStateChangedIfNeeded(layoutNode: Any)
    abstract fun sendScrollEventIfNeeded(scrollObservationScope: ScrollObservationScope)

    /** text cut to its first size characters (null stays null). */
    fun <T : CharSequence> trimToSize(text: T?, size: Int): T? {
        if (text == null || text.length <= size) {
            return text
        }
        @Suppress("UNCHECKED_CAST")
        return text.subSequence(0, size) as T
    }

    /** What a node looked like at the last check: its own configuration. */
    class SemanticsNodeCopy(
        semanticsNode: SemanticsTreeNode,
        currentSemanticsNodes: Map<Int, SemanticsNodeWithAdjustedBounds>
    ) {
        val unmergedConfig: SemanticsConfiguration = semanticsNode.unmergedConfig
        /** Ids of the node's children that are still current. */
        val children: Set<Int> = semanticsNode.childIds.filter { currentSemanticsNodes.containsKey(it) }.toSet()
    }
}
