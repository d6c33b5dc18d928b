/*
 * Holds optional layout settings for a profile pill's spacing, padding and parts; avatar, badge
 * and close button share one image layout type.
 */
package com.lanmedor.feedCore.widgets

import com.lanmedor.core.model.LayoutPadding
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so omitted keys decode as null; closeButton reads the key
 * close_button.
 */
@Serializable
data class ProfilePillLayout(
    val spacing: Float? = null,
    val padding: LayoutPadding? = null,
    val avatar: ProfilePillImageLayout? = null,
    val text: ProfilePillTextLayout? = null,
    val badge: ProfilePillImageLayout? = null,
    @SerialName("close_button") val closeButton: ProfilePillImageLayout? = null
)
