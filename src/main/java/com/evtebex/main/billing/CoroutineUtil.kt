/*
 * Runs delayed callbacks on one lazily built process-wide scope. That scope pairs a supervisor job
 * on Dispatchers.Default with an exception handler that discards uncaught errors, so a failing
 * child neither cancels its siblings nor crashes the app. delay returns the launched job so
 * callers can cancel it before the callback fires.
 */
package com.evtebex.main.billing

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion

object CoroutineUtil {

    private val globalDefaultScope by lazy {
        val parentJob = SupervisorJob()
        val dispatcher = parentJob + Dispatchers.Default
        CoroutineScope(dispatcher + CoroutineExceptionHandler { _, _ -> })
    }

    /**
     * Because the second flowOn(Dispatchers.Main) sits downstream of onCompletion, onFinish runs
     * on the main thread. Cancelling the returned job before timeMillis elapses makes tmpJob
     * report isCancelled, so the callback is skipped.
     */
    fun delay(timeMillis: Long, onFinish: (() -> Unit)?): Job {
        var tmpJob: Job? = null
        return flow {
            emit(0)
            delay(timeMillis)
        }.flowOn(Dispatchers.Default)
            .onCompletion {
                // Skip the callback when the delay job was cancelled
                if (tmpJob?.isCancelled != true) {
                    onFinish?.invoke()
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(getDefaultScope())
            .also { tmpJob = it }
    }

    fun getDefaultScope(): CoroutineScope {
        return globalDefaultScope
    }
}
