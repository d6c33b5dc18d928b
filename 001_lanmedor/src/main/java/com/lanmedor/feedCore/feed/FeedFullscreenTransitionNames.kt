package com.lanmedor.feedCore.feed

/**
 * Shared-element transition keys built from the feed view model key and item position.
 */
object FeedFullscreenTransitionNames {
    private const val PREFIX = "shared_element"
    private const val FEED = "feed"
    private const val MAX_KEY_LENGTH = 64
    private val SANITIZE_REGEX = "[^a-zA-Z0-9_]".toRegex()

    fun forItem(feedViewModelKey: String?, position: Int): String {
        val safeKey = feedViewModelKey ?: FEED
        // The 64-character cap applies to the key only. For example, "home-feed" at position 3
        // gives "shared_element_home_feed_3".
        val raw = safeKey.replace(SANITIZE_REGEX, "_").take(MAX_KEY_LENGTH)
        return "${PREFIX}_${raw}_$position"
    }
}
