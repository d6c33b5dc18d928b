package com.lanmedor.feedCore.baseview

import androidx.compose.runtime.State
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.states.FeedControlState
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import kotlinx.coroutines.delay

/**
 * Delayed scroll-completion path: after a short wait, reports the most visible card
 * unless an auto-scroll is pending.
 */
internal suspend fun scrollCompletionAfterDelay(
    feedViewModel: FeedViewModel,
    currentControlState: State<FeedControlState>
) {
    // Control state is read only after the 150 ms wait, so an auto-scroll begun during the wait
    // suppresses the report.
    delay(150L)
    val stateAfterDelay = currentControlState.value
    if (stateAfterDelay.autoScrollIndex == -1) {
        // A null index sends no action.
        feedViewModel.mostVisibleCardIndex()?.let { index ->
            feedViewModel.handleAction(BGPlayerAction.OnScrollComplete(index))
        }
    }
}
