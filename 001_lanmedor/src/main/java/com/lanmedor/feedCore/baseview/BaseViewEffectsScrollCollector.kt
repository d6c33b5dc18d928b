package com.lanmedor.feedCore.baseview

import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Dispatches a scroll action to the ViewModel for each emitted value.
 */
internal class BaseViewEffectsScrollCollector(
    private val feedViewModel: FeedViewModel
) : FlowCollector<Int> {
    /**
     * The emitted value is ignored; each emission, even a repeated one, dispatches one Scroll
     * action.
     */
    override suspend fun emit(value: Int) {
        feedViewModel.handleAction(BGPlayerAction.Scroll())
    }
}
