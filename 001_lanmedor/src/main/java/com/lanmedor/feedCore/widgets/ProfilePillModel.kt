/*
 * Groups a profile pill's id, kind, title, avatar, badge status and close flag; avatar, theme and
 * layout may be null.
 */
package com.lanmedor.feedCore.widgets

data class ProfilePillModel(
    val id: String,
    val kind: ProfilePillKind,
    val title: String,
    val avatar: String?,
    val badgeStatus: BrandProfileBadgeStatus,
    val showClose: Boolean,
    val theme: ProfilePillTheme?,
    val layout: ProfilePillLayout?
)
