// Part of the copy of Jetpack Compose's accessibility delegate in app.dispatch.UiTaskRunnable
// (case 3) that only needs to compile: nothing in the app creates the delegate. Only the members
// that case uses; Compose is not on the class path.
package app.semantics

/** A node's role; the delegate tells tabs (4) apart. */
class Role(val value: Int)

/** A selection in a text field, from start to end. */
class TextRange(val start: Int, val end: Int)

/** An extra action offered to accessibility services under label. */
class CustomAccessibilityAction(val label: String, val action: () -> Boolean)

/** The text of a node. */
class AnnotatedString(val text: String) : CharSequence by text {
    override fun toString() = text
}
