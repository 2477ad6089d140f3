// Part of the copy of Jetpack Compose's accessibility delegate in app.dispatch.UiTaskRunnable
// (case 3) that only needs to compile: nothing in the app creates the delegate. Only the members
// that case uses; Compose is not on the class path.
package app.semantics

/** The semantics properties the delegate compares between two checks. */
object SemanticsKeys {
    @JvmField val contentDescription = SemanticsPropertyKey<List<String>>("ContentDescription")
    @JvmField val stateDescription = SemanticsPropertyKey<String>("StateDescription")
    @JvmField val progress = SemanticsPropertyKey<Float>("ProgressBarRangeInfo")
    @JvmField val paneTitle = SemanticsPropertyKey<String>("PaneTitle")
    @JvmField val focused = SemanticsPropertyKey<Boolean>("Focused")
    @JvmField val horizontalScrollRange = SemanticsPropertyKey<ScrollAxisRange>("HorizontalScrollAxisRange")
    @JvmField val verticalScrollRange = SemanticsPropertyKey<ScrollAxisRange>("VerticalScrollAxisRange")
    @JvmField val role = SemanticsPropertyKey<Role>("Role")
    @JvmField val text = SemanticsPropertyKey<List<AnnotatedString>>("Text")
    @JvmField val editableText = SemanticsPropertyKey<AnnotatedString>("EditableText")
    @JvmField val textSelectionRange = SemanticsPropertyKey<TextRange>("TextSelectionRange")
    @JvmField val selected = SemanticsPropertyKey<Boolean>("Selected")
    @JvmField val toggleState = SemanticsPropertyKey<Boolean>("ToggleableState")
}
