/*
 * Loads a placement by id from the placement endpoint through BGDataRepository's fetch.
 * loadPlacement runs fetch inside deduplicatedFetch on the injected coroutine scope, with the
 * placement id as key, then waits for it to finish. map hands the PlacementModel back unchanged.
 */
package com.lanmedor.feedCore.repository

import com.lanmedor.core.model.PlacementModel
import com.lanmedor.core.network.BGNetworkRequestModel
import com.lanmedor.core.repository.BGDataRepository
import com.lanmedor.feedCore.di.FeedScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

@FeedScope
class PlacementDataRepository @Inject constructor(
    private val coroutineScope: CoroutineScope
) : BGDataRepository<PlacementModel, PlacementModel>() {

    companion object {
        const val API_GET_PLACEMENT = "/goservices/placement"
    }

    /**
     * Updated by onRequestSent with the request id of each placement request sent.
     */
    private var placementRequestId: String = ""

    override fun map(response: PlacementModel): PlacementModel = response

    suspend fun loadPlacement(placementId: String) {
        // join() keeps loadPlacement suspended until the work launched on coroutineScope
        // completes.
        deduplicatedFetch(coroutineScope, placementId) {
            fetch(
                model = BGNetworkRequestModel(
                    urlString = API_GET_PLACEMENT,
                    queryParams = mapOf("placement_id" to placementId),
                    onRequestSent = { requestId -> placementRequestId = requestId }
                ),
                serializer = PlacementModel.serializer()
            )
        }.join()
    }
}
