/*
 * Core SDK stand-in: the base of the SDK's view models: launches that catch their failures.
 */
package com.lanmedor.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanmedor.core.logger.BGSDKLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

abstract class BGViewModel : ViewModel() {
    private val logFailure = CoroutineExceptionHandler { _, error -> BGSDKLogger.e("BGViewModel", throwable = error) }

    /** The view model's scope, where an uncaught failure is logged instead of crashing. */
    val viewModelScopeSafe: CoroutineScope get() = viewModelScope + logFailure

    /**
     * Runs [block] in the view model's scope: a failure goes to [onError] (or the log), a
     * cancellation to [onCancelled], and [onFinally] runs in every case.
     */
    fun safeLaunch(
        dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
        onError: ((Throwable) -> Unit)? = null,
        onFinally: (() -> Unit)? = null,
        onCancelled: (() -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit,
    ): Job = viewModelScope.launch(dispatcher) {
        try {
            block()
        } catch (e: CancellationException) {
            onCancelled?.invoke()
            throw e
        } catch (e: Throwable) {
            onError?.invoke(e) ?: BGSDKLogger.e("BGViewModel", throwable = e)
        } finally {
            onFinally?.invoke()
        }
    }
}
