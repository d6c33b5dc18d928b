package com.lanmedor.feedCore.repository

import com.lanmedor.core.model.BrandModel
import com.lanmedor.core.repository.BGData

/**
 * Cache of brand communities, stored as a single row keyed by "DEFAULT".
 */
data class FeedBrandCommunityCache(
    val brands: List<BrandModel> = emptyList(),
) : BGData {
    /**
     * A constant id makes every instance map to the one cached row.
     */
    override val id: String = "DEFAULT"
}
