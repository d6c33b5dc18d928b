package com.lanmedor.feedCore.bgInstream

import com.lanmedor.core.player.BGPlayerAction

/**
 * The ad-only pager's focus handles: the [BGInstreamPagerFeedInterface] (tells ad VMs
 * which page is live via checkItemInViewport) and a forwarder for player actions.
 */
internal class BGInstreamPagerFocusWiring(
    val feedInterface: BGInstreamPagerFeedInterface,
    val onPlayerAction: (BGPlayerAction) -> Unit,
)
