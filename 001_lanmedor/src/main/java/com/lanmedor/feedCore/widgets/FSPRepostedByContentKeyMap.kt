/*
 * Decodes the "title" and "brand_user_logo" keys into nullable strings; an absent key leaves its
 * property null instead of failing.
 */
package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class FSPRepostedByContentKeyMap(

    /**
     * Header label text.
     */
    @SerialName("title")
    val title: String? = null,

    /**
     * Brand user logo value.
     */
    @SerialName("brand_user_logo")
    val brandUserLogo: String? = null,

    )
