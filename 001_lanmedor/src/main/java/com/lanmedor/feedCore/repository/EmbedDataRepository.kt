package com.lanmedor.feedCore.repository

import com.lanmedor.core.model.EmbedModel
import com.lanmedor.core.network.BGNetworkRequestModel
import com.lanmedor.core.repository.BGDataRepository
import com.lanmedor.feedCore.di.FeedScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

@FeedScope
class EmbedDataRepository @Inject constructor(
    private val coroutineScope: CoroutineScope
) : BGDataRepository<EmbedModel, EmbedModel>() {
    override fun map(response: EmbedModel): EmbedModel = response

    /** Request id of the last embed fetch. */
    var embedRequestId: String = ""

    suspend fun loadEmbed(embedId: String) {
        // Keyed by embedId, so overlapping loads of one embed can share a fetch; join() suspends
        // until that job finishes.
        deduplicatedFetch(coroutineScope, embedId) {
            // Each sent request overwrites embedRequestId, so with several embeds in flight it
            // holds the last one sent.
            fetch(
                BGNetworkRequestModel(
                    urlString = API_GET_EMBED,
                    queryParams = mapOf("id" to embedId),
                    onRequestSent = { requestId -> embedRequestId = requestId }
                ),
                EmbedModel.serializer()
            )
        }.join()
    }

    companion object {
        const val API_GET_EMBED = "/goservices/embed"
    }
}
