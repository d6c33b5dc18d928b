/*
 * Serializable string fields for a profile pill's content, with every field optional.
 */
package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each absent key leaves its field null, and the serialized key badge_status maps to badgeStatus.
 */
@Serializable
data class ProfilePillContentKeyMap(
    val kind: String? = null,
    val avatar: String? = null,
    val title: String? = null,
    @SerialName("badge_status") val badgeStatus: String? = null,
)
