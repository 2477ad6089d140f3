// Part of the copy of Jetpack Compose's accessibility delegate in app.dispatch.UiTaskRunnable
// (case 3) that only needs to compile: nothing in the app creates the delegate. Only the members
// that case uses; Compose is not on the class path.
package app.semantics

/** The semantics properties set on a node, in the order they were set. */
class SemanticsConfiguration : Iterable<Map.Entry<SemanticsPropertyKey<*>, Any?>> {
    private val props: MutableMap<SemanticsPropertyKey<*>, Any?> = LinkedHashMap()

    operator fun <T> set(key: SemanticsPropertyKey<T>, value: T) {
        props[key] = value
    }

    /** The value of key; a key that is not set throws. */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: SemanticsPropertyKey<T>): T =
        if (props.containsKey(key)) props[key] as T else throw IllegalStateException("Key not present: $key")

    @Suppress("UNCHECKED_CAST")
    fun <T> getOrNull(key: SemanticsPropertyKey<T>): T? = props[key] as T?

    operator fun <T> contains(key: SemanticsPropertyKey<T>): Boolean = props.containsKey(key)

    override fun iterator(): Iterator<Map.Entry<SemanticsPropertyKey<*>, Any?>> = props.entries.iterator()
}
