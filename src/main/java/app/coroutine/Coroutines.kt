package app.coroutine

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Starts block in scope; a failure of the block goes to onError instead of crashing the app.
 */
fun launchTask(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit, onError: (Throwable) -> Unit): Job {
    val handler = CoroutineExceptionHandler { _, throwable -> onError(throwable) }
    return scope.launch(handler, block = block)
}

/**
 * Runs the HTTP call without blocking and gives its body as text; a failed call or an answer
 * other than 2xx throws IOException. Cancelling the coroutine cancels the call.
 */
suspend fun Call.await(): String = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (!continuation.isCancelled) continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            response.use {
                if (!it.isSuccessful) {
                    continuation.resumeWithException(IOException("HTTP " + it.code + " for " + call.request().url))
                } else {
                    continuation.resume(it.body?.string() ?: "")
                }
            }
        }
    })
}
