/*
 * Pairs each UI cell with a video state at its list position, reusing prior states by player id,
 * else creating one without player or holder.
 */
package com.lanmedor.feedCore.viewmodel

import androidx.compose.runtime.mutableStateOf

import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState

/*
 * Builds video states for the current cells, reusing existing states by player id
 */
internal class FeedVideoDataTransform() {
    suspend operator fun invoke(
        feedVideoData: List<FeedCellVideoState>,
        data: List<FeedCellUIState>
    ): List<FeedCellVideoState> {
        // If several prior states share a player id, associateBy keeps the last one.
        val feedVideoDataMap = feedVideoData.associateBy { it.playerId }
        return data.mapIndexed { index, item ->
            if(feedVideoDataMap.contains(item.playerId)) feedVideoDataMap[item.playerId]?.apply {
                // Sets expanded on the reused state itself before copying it with the new index.
                this.expanded.value = true
            }?.copy(index = index) !!
            else FeedCellVideoState(playerId =
                item.playerId,
                index = index,
                player = null,
                componentHolder = null,
                expanded = mutableStateOf(true)
            )
        }
    }

}
