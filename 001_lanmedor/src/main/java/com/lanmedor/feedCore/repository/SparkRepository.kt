/*
 * Posts a spark flag for a content item and type to the spark endpoint, using BGDataRepository's
 * post with the SparkModel serializer.
 */
package com.lanmedor.feedCore.repository

import com.lanmedor.core.model.SparkModel
import com.lanmedor.core.network.BGNetworkRequestModel
import com.lanmedor.core.repository.BGDataRepository
import com.lanmedor.feedCore.di.FeedScope
import javax.inject.Inject

@FeedScope
class SparkRepository @Inject constructor() :
    BGDataRepository<SparkModel, SparkModel>() {

    companion object {
        const val API_POST_SPARK = "/api/v3/spark"
    }

    /**
     * The response type is already the model type, so mapping returns it as is.
     */
    override fun map(response: SparkModel): SparkModel = response

    suspend fun spark(contentId: String, type: Int, spark: Boolean) {
        // The result of post is discarded, and the request id passed to onRequestSent is ignored.
        post(
            model = BGNetworkRequestModel(
                urlString = API_POST_SPARK,
                bodyParams = mapOf(
                    "content_id" to contentId,
                    "type" to type,
                    "spark" to spark
                ),
                onRequestSent = { _ -> }
            ),
            serializer = SparkModel.serializer()
        )
    }
}
