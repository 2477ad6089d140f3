package blocks

import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The body of a launched coroutine: runs [onStart], then the suspending [task] (a compiled
 * `suspend () -> Unit`, taking its continuation); a failure of the task goes to [onError]
 * instead of failing the scope, and [onComplete] runs last either way. The trailing
 * continuation argument is the one the compiler passes when the block is created; it is unused.
 */
class TaskBlock(
    private val onStart: Function0<Unit>?,
    private val task: Function1<Continuation<Unit>, Any?>,
    private val onComplete: Function0<Unit>?,
    private val onError: Function1<Throwable, Unit>?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onStart?.invoke()
        try {
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> task.invoke(continuation) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (onError == null) {
                throw e
            }
            onError.invoke(e)
        } finally {
            onComplete?.invoke()
        }
    }
}
