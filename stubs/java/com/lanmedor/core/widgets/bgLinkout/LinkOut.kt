/*
 * Core SDK stand-in: link-out (shoppable link) models.
 */
package com.lanmedor.core.widgets.bgLinkout

import com.lanmedor.core.repository.BGData
import kotlinx.serialization.Serializable

@Serializable
data class LinkOutMeta(val title: String? = null, val description: String? = null, val image: String? = null)

@Serializable
data class LinkOut(
    val link: String = "",
    val title: String? = null,
    val meta: LinkOutMeta? = null,
    val metaLoaded: Boolean? = null,
) : BGData {
    override val id: String get() = link
}

@Serializable
data class LinkOutMetaItem(val url: String = "", val meta: LinkOutMeta? = null)
