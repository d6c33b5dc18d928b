/*
 * Triggers loading of one placement by id through the placement repository.
 */
package com.lanmedor.feedCore.usecase.placement

import com.lanmedor.feedCore.di.FeedScope
import com.lanmedor.feedCore.repository.PlacementDataRepository
import javax.inject.Inject

@FeedScope
class LoadPlacementUseCase @Inject constructor(
    private val placementRepository: PlacementDataRepository,
) {
    /**
     * Returns Unit, so callers get nothing back from the load.
     */
    suspend operator fun invoke(placementId: String) {
        placementRepository.loadPlacement(placementId)
    }
}
