package com.lanmedor.feedCore.baseview

import androidx.compose.runtime.State

import com.lanmedor.feedCore.viewmodel.FeedViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted index to whether the current control state's focused item
 * is inside the feed viewport.
 */
class BaseViewEffectsMapCollector(private val downstream: FlowCollector<Boolean>, private val feedViewModel: FeedViewModel, private val currentControlState: State<*>?) : FlowCollector<Int> {
    /**
     * The emitted index only triggers the check. The focus index is read from the control state
     * when each value is emitted.
     */
    override suspend fun emit(value: Int) {
        val focusIndex = baseViewEffectsState(currentControlState).currentFocusIndex
        val isInViewport = feedViewModel.feedInterface.checkItemInViewport(focusIndex)
        // Exactly one Boolean is forwarded per source emission.
        downstream.emit(isInViewport)
    }
}
