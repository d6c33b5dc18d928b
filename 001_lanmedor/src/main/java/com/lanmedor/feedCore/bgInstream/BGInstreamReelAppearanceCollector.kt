/*
 * Turns page-index emissions into Changed and Appeared events. The last page seen is kept in a
 * shared IntRef.
 */
package com.lanmedor.feedCore.bgInstream

import androidx.compose.runtime.State
import com.lanmedor.core.model.BGInstreamAdEvent
import com.lanmedor.core.states.FeedCellUIState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports reel change and appearance events when the current page changes.
 */
internal class BGInstreamReelAppearanceCollector(
    private val previous: Ref.IntRef,
    private val feedData: List<FeedCellUIState>,
    private val currentOnEvent: State<(BGInstreamAdEvent) -> Unit>
) : FlowCollector<Int> {
    /**
     * The State is read at each call, so the newest event callback is used.
     */
    override suspend fun emit(value: Int) {
        // A repeated index sends no events.
        if (value == previous.element) return
        // Events use 1-based positions. With previous 0 and value 2, this sends Changed(1, 3).
        currentOnEvent.value(BGInstreamAdEvent.Changed(previous.element + 1, value + 1))
        // An index outside feedData still sends Changed but no Appeared. Otherwise Appeared gets
        // the 1-based position, the total item count and the item's event label.
        feedData.getOrNull(value)?.let { state ->
            currentOnEvent.value(
                BGInstreamAdEvent.Appeared(
                    value + 1,
                    feedData.size,
                    state.feedItem.eventTypeLabel()
                )
            )
        }
        // Updated last, so the Changed event above carries the old page.
        previous.element = value
    }
}
