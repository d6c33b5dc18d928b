/*
 * Route strings and argument names for feed navigation.
 */
package com.lanmedor.feedCore.baseview

object BaseViewConstants {

    // Navigation routes
    const val ROOT_ROUTE =
        "feed_main_list"

    /**
     * The {index} placeholder must match INDEX_ARG for argument lookup.
     */
    const val FULL_SCREEN_ROUTE =
        "full_screen/{index}"

    const val INDEX_ARG =
        "index"
}
