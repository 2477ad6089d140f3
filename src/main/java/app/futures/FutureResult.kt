package app.futures

/** A camera step's future: Guava's ListenableFuture (whatever its value type). */
typealias FutureResult = com.google.common.util.concurrent.ListenableFuture<*>
