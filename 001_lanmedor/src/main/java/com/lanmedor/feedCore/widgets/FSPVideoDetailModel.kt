/*
 * Unlike the string-only key map, date and time here are Long values, and only description,
 * descriptionData and specialText may be null.
 */
package com.lanmedor.feedCore.widgets

/**
 * Equality and copy cover all thirteen constructor properties.
 */
data class FSPVideoDetailModel(
    val date: Long,
    val time: Long,
    val description: String?,
    val descriptionData: String?,
    val showDate: Boolean,
    val showDuration: Boolean,
    val maxLines: Int,
    val expandableMaxLines: Int,
    val expandableMaxRatio: Float,
    val isExpandable: Boolean,
    val expandText: String,
    val collapseText: String,
    val specialText: VideoDetailSpecialTextConfig?
)
