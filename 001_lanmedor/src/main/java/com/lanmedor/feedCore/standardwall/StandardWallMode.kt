/*
 * Sealed choice between an explore wall, which carries its own option list, and an option-less
 * brand wall.
 */
package com.lanmedor.feedCore.standardwall

sealed interface StandardWallMode {
    data class Explore(val options: List<SWFeedOptionModel>) : StandardWallMode
    object Brand : StandardWallMode
}
