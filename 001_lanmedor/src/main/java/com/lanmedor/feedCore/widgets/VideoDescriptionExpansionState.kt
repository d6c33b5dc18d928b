/*
 * Pairs a description's expanded flag with the callback that changes it.
 */
package com.lanmedor.feedCore.widgets

data class VideoDescriptionExpansionState(
    val isExpanded: Boolean,
    val onExpandedChange: (Boolean) -> Unit
)
