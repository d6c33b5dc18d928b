/*
 * Core SDK stand-in: the core enums the feed uses.
 */
package com.lanmedor.core.enums

enum class FeedType(val value: String) {
    LOOP("loop"),
    CLICKABLE_POST("clickable_post"),
}
