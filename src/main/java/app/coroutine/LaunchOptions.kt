package app.coroutine

import app.profile.edit.CountryLookupCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

/**
 * The body Step2Page launches for its country look-up: [onStart] first, then [block]; a failure
 * of the block goes to [onError] (a cancellation is passed on instead), [onSuccess] follows a run
 * without failure and [onFinally] ends every run. Each callback may be null.
 */
class LaunchOptions(
    private val onStart: (() -> Unit)?,
    private val block: CountryLookupCoroutine,
    private val onSuccess: (() -> Unit)?,
    private val onError: ((Throwable) -> Any?)?,
    private val onFinally: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            onStart?.invoke()
            block.run()
            onSuccess?.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onError?.invoke(e)
        } finally {
            onFinally?.invoke()
        }
    }
}
