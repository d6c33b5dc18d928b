/*
 * Holds the display settings for one profile pill; only title lacks a default, so callers must
 * pass it, even as null.
 */
package com.lanmedor.feedCore.widgets

/**
 * As a data class, equality compares all eight fields, and copy() can change one field while
 * keeping the rest.
 */
data class ProfileContainerModel(
    val kind: ProfilePillKind = ProfilePillKind.USER,
    val title: String?,
    val imageUrl: String? = null,
    val badgeStatus: BrandProfileBadgeStatus = BrandProfileBadgeStatus.NONE,
    val showClose: Boolean = false,
    val theme: ProfilePillTheme? = null,
    val layout: ProfilePillLayout? = null,
    val selectedProgress: Float? = null,
)
