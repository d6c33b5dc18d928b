/*
 * Wraps the entries a standard wall drawer can list (a brand community, a feed menu or an explore
 * feed) behind one sealed interface that carries a string id and a display title. Each variant
 * builds its id and title from its wrapped data, with fallbacks for missing values. toFeedChipItem
 * maps any variant to a FeedChipItem with image, placeholder colours and display flags. A nullable
 * brand-config extension bundles the brand name and icon with the menu options into
 * SWDrawerBrandMenus.
 */
package com.lanmedor.feedCore.standardwall

import androidx.compose.ui.graphics.Color

import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.model.BrandModel
import com.lanmedor.core.model.CommunityModel
import com.lanmedor.core.model.FeedMenuModel
import com.lanmedor.core.utility.Utility
import com.lanmedor.feedCore.fullscreenview.FeedChipItem

/**
 * Option model for the standard wall drawer.
 * Conversion to [FeedChipItem] covers title + optional avatar/dp + colors.
 */
sealed interface SWFeedOptionModel {
    val stableId: String
    val title: String

    data class Community(
        val community: CommunityModel,
        val brand: BrandModel,
        val index: Int
    ) : SWFeedOptionModel {
        /**
         * Takes uuid, else communityId, and falls back to brand id plus position when the result
         * is blank. For example, brandId "b1" at index 3 gives "community_b1_3". A non-null but
         * blank uuid skips communityId.
         */
        override val stableId: String =
            "community_${(community.uuid ?: community.communityId ?: "").ifBlank { "${brand.brandId}_$index" }}"

        /**
         * A null handle falls back to name, then to "Community". A blank handle is kept as it is.
         */
        override val title: String = community.handle ?: (community.name ?: "Community")
    }

    data class Menu(
        val menu: FeedMenuModel
    ) : SWFeedOptionModel {
        override val stableId: String = "menu_${menu.id}"

        /**
         * Null and blank titles both become "Feed".
         */
        override val title: String = (menu.title ?: "").ifBlank { "Feed" }
    }

    sealed interface ExploreFeed : SWFeedOptionModel {
        val feedViewModelKey: String
        val clickIndex: Int
    }

    data class ExploreSingleFeed(
        override val feedViewModelKey: String,
        override val clickIndex: Int,
        override val title: String
    ) : ExploreFeed {
        /**
         * The id is recomputed on each access and keyed by click position, so key "home" at index
         * 2 gives "explore_feed_home_2".
         */
        override val stableId: String
            get() = "explore_feed_${feedViewModelKey}_$clickIndex"
    }

    data class ExploreSectionFeed(
        override val feedViewModelKey: String,
        override val clickIndex: Int,
        override val title: String,
        val sectionId: String
    ) : ExploreFeed {
        /**
         * Keyed by section id rather than click position.
         */
        override val stableId: String
            get() = "explore_feed_${feedViewModelKey}_$sectionId"
    }

    fun toFeedChipItem(): FeedChipItem {
        // Only communities take placeholder colours from the model, falling back to translucent
        // white. Explore feeds never show an image.
        return when (this) {
            is Community -> FeedChipItem(
                label = title,
                imageUrl = community.dp,
                placeholderColor = community.colorCode?.let { with(Utility) { it.toComposeColor() } }
                    ?: Color.White.copy(alpha = 0.2f),
                placeholderTextColor = community.textColorCode?.let { with(Utility) { it.toComposeColor() } }
                    ?: Color.White,
                showInitials = true,
                showImage = true
            )
            is Menu -> FeedChipItem(
                label = title,
                imageUrl = menu.icon?.takeIf { it.isNotBlank() },
                placeholderColor = Color.White.copy(alpha = 0.2f),
                placeholderTextColor = Color.White,
                showInitials = false,
                showImage = true
            )
            is ExploreFeed -> FeedChipItem(
                label = title,
                imageUrl = null,
                placeholderColor = Color.White.copy(alpha = 0.2f),
                placeholderTextColor = Color.White,
                showInitials = true,
                showImage = false
            )
        }
    }
}

/**
 * This can be called on a null config, which yields the name "Brand" and a null icon.
 */
fun BrandConfigModel?.toSWDrawerBrandMenus(
    selectedMenu: SWFeedOptionModel.Menu?,
    menus: List<SWFeedOptionModel.Menu>
): SWDrawerBrandMenus {
    val name = (this?.name ?: "").ifBlank { "Brand" }
    // The favicon is preferred, and the logo is used only when the favicon is null.
    val logoUrl = this?.favicon ?: this?.logo
    return SWDrawerBrandMenus(
        brandName = name,
        brandIcon = logoUrl,
        menus = menus,
        selectedMenu = selectedMenu
    )
}
