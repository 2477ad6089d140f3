// Part of the copy of Jetpack Compose's accessibility delegate in app.dispatch.UiTaskRunnable
// (case 3) that only needs to compile: nothing in the app creates the delegate. Only the members
// that case uses; Compose is not on the class path.
package app.semantics

/**
 * One node of the semantics tree, read from the wrapper of its layout node. With mergingEnabled
 * the node's config also holds the properties of its children that do not stand on their own.
 */
class SemanticsTreeNode(val outerWrapper: SemanticsWrapper, val mergingEnabled: Boolean) {
    val id: Int get() = outerWrapper.id
    val layoutNode: Any get() = outerWrapper.layoutNode
    val unmergedConfig: SemanticsConfiguration get() = outerWrapper.config
    val childIds: List<Int> get() = outerWrapper.children.map { it.id }

    val config: SemanticsConfiguration
        get() {
            if (!mergingEnabled) {
                return unmergedConfig
            }
            val merged = SemanticsConfiguration()
            mergeInto(merged, outerWrapper)
            return merged
        }

    private fun mergeInto(target: SemanticsConfiguration, wrapper: SemanticsWrapper) {
        for ((key, value) in wrapper.config) {
            @Suppress("UNCHECKED_CAST")
            if (!target.contains(key)) target[key as SemanticsPropertyKey<Any?>] = value
        }
        for (child in wrapper.children) {
            if (!child.isMergingSemanticsOfDescendants) mergeInto(target, child)
        }
    }
}

/** What a layout node carries for semantics: its id, properties and child wrappers. */
class SemanticsWrapper(
    val id: Int,
    val layoutNode: Any,
    val config: SemanticsConfiguration,
    val children: List<SemanticsWrapper>,
    val isMergingSemanticsOfDescendants: Boolean
)
