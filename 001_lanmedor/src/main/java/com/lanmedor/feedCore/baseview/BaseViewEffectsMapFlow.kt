package com.lanmedor.feedCore.baseview

import androidx.compose.runtime.State

import com.lanmedor.feedCore.viewmodel.FeedViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of viewport visibility of the focused item, derived from the source
 * through [BaseViewEffectsMapCollector].
 */
class BaseViewEffectsMapFlow(private val source: Flow<Int>, private val feedViewModel: FeedViewModel, private val currentControlState: State<*>?) : Flow<Boolean> {
    /**
     * The flow is cold. Each collect subscribes to source again, with a fresh mapping collector
     * wrapped around the given collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BaseViewEffectsMapCollector(collector, feedViewModel, currentControlState))
    }
}
