/*
 * Core SDK stand-in: the viewport callback a feed hands the player manager.
 */
package com.lanmedor.core.interfaces

interface FeedInterface {
    fun checkItemInViewport(index: Int): Boolean

    fun firstItemInViewport(): Int?
}
