package com.lanmedor.feedCore.repository

import com.lanmedor.core.model.BrandItemModel
import com.lanmedor.core.network.URLConstants
import com.lanmedor.core.repository.BGDataRepository
import com.lanmedor.feedCore.di.FeedScope
import javax.inject.Inject

@FeedScope
class BrandItemRepository @Inject constructor(
    val urlConstants: URLConstants
) : BGDataRepository<BrandItemModel, BrandItemModel>() {
    /**
     * Responses are cached as-is, because the network model and the cached model are the same
     * type.
     */
    override fun map(response: BrandItemModel): BrandItemModel = response

    /**
     * Resolve a brand's API key by id. Returns the cached brand's [brandApiKey]
     * if present, otherwise falls back to the Genuin API key.
     */
    fun findById(brandId: String): String =
        findByKey(brandId).value?.brandApiKey ?: urlConstants.genuinApiKey
}
