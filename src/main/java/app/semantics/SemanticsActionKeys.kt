// Part of the copy of Jetpack Compose's accessibility delegate in app.dispatch.UiTaskRunnable
// (case 3) that only needs to compile: nothing in the app creates the delegate. Only the members
// that case uses; Compose is not on the class path.
package app.semantics

/** The semantics properties that hold actions. */
object SemanticsActionKeys {
    @JvmField val setText = SemanticsPropertyKey<SemanticsAction<(AnnotatedString) -> Boolean>>("SetText")
    @JvmField val customActions = SemanticsPropertyKey<List<CustomAccessibilityAction>>("CustomActions")
}
