/*
 * Holds two optional source strings, decoded from the "selected_source" and "deselected_source"
 * keys.
 */
package com.lanmedor.feedCore.components.buttons.bgSparkButton

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so decoding still succeeds when either key is absent.
 */
@Serializable
data class BGSparkButtonContentKeyMap(
    @SerialName("selected_source") val selectedSource: String? = null,
    @SerialName("deselected_source") val deselectedSource: String? = null
)
