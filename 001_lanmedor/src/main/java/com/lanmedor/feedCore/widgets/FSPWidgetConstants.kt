/*
 * Default values shared by the feed widgets, kept as compile-time constants.
 */
package com.lanmedor.feedCore.widgets

const val DEFAULT_EXPAND_TEXT = "..."
const val DEFAULT_COLLAPSE_TEXT = ""
const val DEFAULT_VIDEO_DETAIL_MAX_LINES = 2
const val DEFAULT_EXPANDABLE_MAX_RATIO = 0.75f
/**
 * Takes two integers, so format(3, 7) gives "3:07", with the second padded to two digits.
 */
const val DEFAULT_VIDEO_PROGRESS_TIME_FORMAT = "%01d:%02d"
const val DESCRIPTION_MORE_TAG = "description_more"
const val DESCRIPTION_LESS_TAG = "description_less"
