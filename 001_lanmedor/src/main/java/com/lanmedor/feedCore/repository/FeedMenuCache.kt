/*
 * Holds the feed menu list as a single cache entry whose id is always "DEFAULT".
 */
package com.lanmedor.feedCore.repository

import com.lanmedor.core.model.FeedMenuModel
import com.lanmedor.core.repository.BGData

data class FeedMenuCache(
    val menus: List<FeedMenuModel> = emptyList(),
) : BGData {
    override val id: String = "DEFAULT"
}
