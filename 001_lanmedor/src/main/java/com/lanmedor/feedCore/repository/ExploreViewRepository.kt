package com.lanmedor.feedCore.repository

import com.lanmedor.core.network.BGNetworkRequestModel
import com.lanmedor.core.repository.BGRepository
import com.lanmedor.feedCore.di.FeedScope
import javax.inject.Inject

@FeedScope
class ExploreViewRepository @Inject constructor(
    val brandItemRepository: BrandItemRepository
) : BGRepository() {

    /**
     * Loads the studio app config for [fileName]
     * and upserts its `brands` into [BrandItemRepository].
     * Returns the parsed response for the caller to render.
     */
    suspend fun load(fileName: String): ExploreViewResponseModel? {
        val response = fetch(
            BGNetworkRequestModel(
                urlString = API_GET_STUDIO_APP_CONFIG,
                queryParams = hashMapOf("file_name" to fileName),
                onRequestSent = { }
            ),
            ExploreViewResponseModel.serializer()
        )
        // Brands are upserted before returning, so findById sees them once load returns; a null
        // response upserts nothing and returns null.
        response?.brands?.forEach { brandItemRepository.upsert(it) }
        return response
    }

    companion object {
        const val API_GET_STUDIO_APP_CONFIG = "/api/v3/studio-app-config"
    }
}
