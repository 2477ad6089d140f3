// Stand-in for androidx.lifecycle's BlockRunner (the runner of a coroutine LiveData block, internal
// to lifecycle-livedata-ktx, which is not on the class path): only what the copied
// BlockRunnerCancelContinuation reads and writes.
package androidx.lifecycle

import kotlinx.coroutines.Job

class BlockRunner<T>(
    /** The live data the block feeds. */
    val liveData: LiveData<T>,
    /** How long the block may run on without observers before it is cancelled. */
    val timeoutInMs: Long
) {
    /** The job of the running block, null when none runs. */
    var runningJob: Job? = null
}
