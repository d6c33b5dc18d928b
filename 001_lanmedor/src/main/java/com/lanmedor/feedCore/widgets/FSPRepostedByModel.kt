/*
 * Bundles display values and a render flag; brandUserLogo is an Int.
 */
package com.lanmedor.feedCore.widgets

data class FSPRepostedByModel(
    val title: String?,
    val brandUserLogo: Int?,
    val badgeText: String?,
    val shouldRender: Boolean
)
