/*
 * Runs the scroll-completion callback each time the flow emits, unless the control state shows an
 * auto-scroll in progress.
 */
package com.lanmedor.feedCore.baseview

import androidx.compose.runtime.State
import com.lanmedor.core.states.FeedControlState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirrors the `manageScroll` StateFlow collector in [BaseView].
 */
internal class BaseViewEffectsManageScrollCollector(
    private val manageScrollCompletion: () -> Unit,
    private val currentControlState: State<FeedControlState>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The State is read at emit time, so the latest control state is used. The emitted Boolean
        // is ignored.
        val controlStateAtEmit = currentControlState.value
        // -1 means no auto-scroll index is set.
        if (controlStateAtEmit.autoScrollIndex == -1) {
            manageScrollCompletion()
        }
    }
}
