package com.lanmedor.feedCore.utility

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimension tokens for the full-screen player, in Compose-dp form.
 */
internal object FSPDimens {

    /**
     * Same 16.dp as bottomContentSpacing, popupSpacingInternal and progressTopMargin, but each is
     * its own token, so changing one leaves the rest.
     */
    val paddingContent: Dp = 16.dp
    /**
     * Matches the 4.dp component and badge paddings below but is not shared with them.
     */
    val spacingCompact: Dp = 4.dp
    val bottomContentSpacing: Dp = 16.dp
    val metadataSpacing: Dp = 8.dp
    val engagementSpacing: Dp = 24.dp
    /**
     * Same 32.dp as sizeComponentHeight and profileAvatarSize, but not linked to them.
     */
    val sizeIconLarge: Dp = 32.dp
    /**
     * Same 24.dp as engagementSpacing, repostedByIconSize and progressTouchHeight, with no link
     * between them.
     */
    val sizeIconMedium: Dp = 24.dp

    /** Used for pill heights. */
    val sizeComponentHeight: Dp = 32.dp

    /** Vertical padding on chips with icons+text. */
    val paddingComponentVertical: Dp = 4.dp

    /** Caption text internal padding. */
    val paddingComponentInner: Dp = 4.dp

    // ── Profile top row ─────────────────────────────────────────────────

    /** Avatar size in the profile top row. */
    val profileAvatarSize: Dp = 32.dp

    /** Horizontal gap between avatar and the content next to it (8.dp). */
    val profileHorizontalSpacing: Dp = 8.dp

    /** Size of the badge icon inside the tap-to-reveal pill. */
    val profileBadgeIconSize: Dp = 16.dp

    /** Size of the × close button inside the revealed pill. */
    val profileCloseButtonSize: Dp = 16.dp

    /** Spacing between icon and text inside the tap-to-reveal pill. */
    val profileBadgeSpacing: Dp = 4.dp

    /** Horizontal padding inside the tap-to-reveal pill. */
    val profileBadgePaddingHorizontal: Dp = 6.dp

    /** Vertical padding inside the tap-to-reveal pill. */
    val profileBadgePaddingVertical: Dp = 4.dp

    // ── Reposted By banner ─────────────────────────────────────────────

    /** Horizontal padding inside the repost banner. */
    val repostedByPaddingHorizontal: Dp = 8.dp

    /** Vertical padding inside the repost banner. */
    val repostedByPaddingVertical: Dp = 4.dp

    /** Corner radius of the repost banner. */
    val repostedByCornerRadius: Dp = 20.dp

    /** Icon size inside the repost banner. */
    val repostedByIconSize: Dp = 24.dp

    /** Spacing between the repost icon and its text. */
    val repostedByIconLabelSpacing: Dp = 3.dp

    /** Spacing between text lines inside the repost banner. */
    val repostedByTextSpacing: Dp = 4.dp

    // ── Popup positioning ─────────────────────────────────────────────

    /** Bottom offset of the popup. */
    val popupOffsetBottom: Dp = 56.dp

    /** Internal spacing inside the popup. */
    val popupSpacingInternal: Dp = 16.dp

    // ── Player UI ──────────────────────────────────────────

    /** Top margin of the progress bar (16.dp). */
    val progressTopMargin: Dp = 16.dp

    /** Height of the inner thin progress track (2.dp). */
    val progressHeight: Dp = 2.dp

    /** Height of the touch target containing the progress bar (24.dp). */
    val progressTouchHeight: Dp = 24.dp
}
