package com.lanmedor.feedCore.components.renderers.bgFeedListUIRenderer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// MARK: - Feed Content Model
/** Content of a "feed" component: which placement it shows, and for whose brand. */
@Serializable
data class BGFeedContentModel(
    @SerialName("placement_id") val placementId: String? = null,
    @SerialName("style_id") val styleId: String? = null,
    @SerialName("unique_id") val uniqueId: String? = null,
    @SerialName("content_brand_id") val contentBrandId: Int? = null
)
