// Part of the copy of Jetpack Compose's accessibility delegate in app.dispatch.UiTaskRunnable
// (case 3) that only needs to compile: nothing in the app creates the delegate. Only the members
// that case uses; Compose is not on the class path.
package app.config

import app.semantics.SemanticsConfiguration
import app.semantics.SemanticsPropertyKey

/** Reads a property that may be absent. */
object SemanticsReader {
    /** The value of key in config, or null when it is not set. */
    @JvmStatic
    fun <T> get(config: SemanticsConfiguration, key: SemanticsPropertyKey<T>): T? = config.getOrNull(key)
}
