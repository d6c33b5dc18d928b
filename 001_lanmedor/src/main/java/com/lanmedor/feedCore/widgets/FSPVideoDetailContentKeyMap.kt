/*
 * Holds four optional string fields for kotlinx.serialization; any key missing from the input
 * decodes to null.
 */
package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The description_data key fills descriptionData, and each other key matches its property name.
 */
@Serializable
data class FSPVideoDetailContentKeyMap(
    val date: String? = null,
    val time: String? = null,
    val description: String? = null,
    @SerialName("description_data") val descriptionData: String? = null
)
