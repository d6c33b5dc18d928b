package com.lanmedor.feedCore.components.renderers.bgFeedListUIRenderer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// MARK: - Feed Layout Model
@Serializable
data class BGFeedLayoutModel(
    @SerialName("is_dynamic") val isDynamic: Boolean? = null,
    @SerialName("direction") val direction: String? = null,
    @SerialName("span") val span: Int? = null,
    @SerialName("max_items") val maxItems: Int? = null,
    @SerialName("spacing") val spacing: Int? = null
)
