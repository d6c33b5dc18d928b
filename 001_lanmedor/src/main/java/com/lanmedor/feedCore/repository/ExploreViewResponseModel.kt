/*
 * Parsed studio app config response: the brands that ExploreViewRepository upserts, plus the
 * layout left as raw JSON.
 */
package com.lanmedor.feedCore.repository

import com.lanmedor.core.model.BrandItemModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Neither field has a default, so decoding fails on JSON lacking either key.
 */
@Serializable
data class ExploreViewResponseModel(
    @SerialName("brands")
    val brands: List<BrandItemModel>,
    @SerialName("layout")
    val layout: JsonObject
)
