/*
 * Serializable display settings for a profile pill, with every field optional.
 */
package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to null, and the serialized key show_close fills showClose.
 */
@Serializable
data class ProfilePillConfig(
    @SerialName("show_close") val showClose: Boolean? = null,
    val theme: String? = null,
)
