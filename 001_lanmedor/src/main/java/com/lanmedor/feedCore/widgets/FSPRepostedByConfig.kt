/*
 * Decodes the badge label via kotlinx.serialization; a missing "badge_text" key leaves it null.
 */
package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FSPRepostedByConfig(

    /**
     * Badge label text.
     */
    @SerialName("badge_text")
    val badgeText: String? = null
)
