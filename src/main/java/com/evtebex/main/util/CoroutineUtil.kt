/*
 * Provides a cancellable timer that reports through a listener interface. It keeps two lazily
 * built supervisor scopes, one on Dispatchers.IO and one on Dispatchers.Default, each with an
 * exception handler that discards uncaught errors. delay launches in the default scope and runs
 * both the wait and the listener on Dispatchers.Default, then returns the job so callers can
 * cancel it.
 */
package com.evtebex.main.util

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion

object CoroutineUtil {

    private val globalIOScope by lazy {
        val parentJob = SupervisorJob()
        val dispatcher = parentJob + Dispatchers.IO
        CoroutineScope(
            dispatcher + CoroutineExceptionHandler { coroutineContext, throwable ->
            })
    }

    private val defaultScope by lazy {
        val parentJob = SupervisorJob()
        val dispatcher = parentJob + Dispatchers.Default
        CoroutineScope(
            dispatcher + CoroutineExceptionHandler { coroutineContext, throwable ->
            })
    }

    /**
     * onCompletion also fires when the upstream fails, so the listener still runs before the later
     * catch absorbs the error. Cancelling the returned job before the wait ends sets isCancelled
     * and suppresses onFinish.
     */
    fun delay(timeMillis: Long, onFinish: OnFinishListener): Job {
        var tmpJob: Job? = null
        return flow {
            emit(0)
            delay(timeMillis)
        }.flowOn(Dispatchers.Default)
            .onCompletion {
                // Skip the callback when the delay job was cancelled
                if (tmpJob?.isCancelled != true) {
                    onFinish.onFinish()
                }
            }
            .flowOn(Dispatchers.Default)
            .catch {

            }
            .launchIn(getGlobalDefaultScope())
            .also { tmpJob = it }
    }

    fun getGlobalDefaultScope(): CoroutineScope {
        return defaultScope
    }

    /**
     * Single-method callback, invoked once when an uncancelled delay completes.
     */
    interface OnFinishListener {
        fun onFinish()
    }
}
