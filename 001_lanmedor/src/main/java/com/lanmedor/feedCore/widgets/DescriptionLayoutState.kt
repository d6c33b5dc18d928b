package com.lanmedor.feedCore.widgets

/**
 * collapsedTextEnd is nullable, unlike canExpand.
 */
data class DescriptionLayoutState(
    val canExpand: Boolean,
    val collapsedTextEnd: Int?
)
