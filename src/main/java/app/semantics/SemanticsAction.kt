// Part of the copy of Jetpack Compose's accessibility delegate in app.dispatch.UiTaskRunnable
// (case 3) that only needs to compile: nothing in the app creates the delegate. Only the members
// that case uses; Compose is not on the class path.
package app.semantics

/** An accessibility action: its label and the function that performs it (null: none). */
class SemanticsAction<T>(val description: String?, val action: T?)
