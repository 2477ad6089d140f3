package androidx.lifecycle

import kotlinx.coroutines.delay

// Waits for the timeout, then cancels the running block if nothing observes the live data anymore.
suspend fun BlockRunner<Any>.cancelIfInactive() {
    delay(timeoutInMs)
    // Rechecked after the delay, so observers that returned meanwhile keep it running.
    if (!liveData.hasActiveObservers()) {
        runningJob?.cancel(null)
        runningJob = null
    }
}
