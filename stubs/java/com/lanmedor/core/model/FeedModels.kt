/*
 * Core SDK stand-in: the data models the feed reads, decoded from the API's JSON.
 */
package com.lanmedor.core.model

import com.lanmedor.core.repository.BGData
import com.lanmedor.core.utility.Utility
import com.lanmedor.core.widgets.bgLinkout.LinkOut
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class FeedItem(
    override val id: String = "",
    val uuid: String? = null,
    val type: String? = null,
    val brandId: Int? = null,
    val images: List<String>? = null,
    val sponsored: JsonElement? = null,
    val video: VideoModel? = null,
    val section: SectionModel? = null,
    val community: CommunityModel? = null,
    val loop: LoopModel? = null,
    val cta: CtaModel? = null,
    val ad: com.lanmedor.core.ads.instream.model.InstreamAdModel? = null,
) : BGData {
    companion object {
        /** Keeps the id the server gave, else takes one from the video or a new random one. */
        fun withGeneratedId(feed: FeedItem): FeedItem =
            if (feed.id.isNotBlank()) feed
            else feed.copy(id = feed.video?.uuid ?: feed.uuid ?: Utility.generateRandomUUID())
    }
}

@Serializable
data class VideoModel(
    val uuid: String? = null,
    val playerId: String = "",
    val videoUrl: String? = null,
    val thumbnail: String? = null,
    val description: String? = null,
    val duration: Long? = null,
    val createdAt: Long? = null,
    val isSparked: Boolean = false,
    val noOfSparks: Int = 0,
    val linkouts: List<LinkoutsModel>? = null,
    val owner: OwnerModel? = null,
    val spriteImageUrl: String? = null,
    val linkoutsInAppBrowser: Boolean? = null,
    val linkoutsId: Int? = null,
)

@Serializable
data class OwnerModel(
    val userId: String? = null,
    val uuid: String? = null,
    val name: String? = null,
    val nickname: String? = null,
    val profileImage: String? = null,
    val isBrandSystemUser: Boolean = false,
    val brand: BrandModel? = null,
)

@Serializable
data class LinkoutsModel(val links: List<LinkOut> = emptyList())

@Serializable
data class LoopModel(val id: String? = null, val name: String? = null)

@Serializable
data class CtaModel(val text: String? = null, val link: String? = null, val showUrlMeta: Boolean = false)

@Serializable
data class SectionModel(val id: String? = null, val title: String? = null)

@Serializable
data class FeedResponseModel(
    val feeds: List<FeedItem> = emptyList(),
    val endOfFeed: Boolean? = null,
    val pageSession: String? = null,
    val hasSection: Boolean? = null,
)

@Serializable
data class MenuApi(val url: String? = null, val type: Int? = null)

@Serializable
data class FeedMenuModel(
    val id: Int = 0,
    val title: String? = null,
    val icon: String? = null,
    val api: MenuApi? = null,
)

@Serializable
data class FeedMenuListModel(val menus: List<FeedMenuModel> = emptyList())

@Serializable
data class CommunityModel(
    val uuid: String? = null,
    val communityId: String? = null,
    val handle: String? = null,
    val name: String? = null,
    val dp: String? = null,
    val colorCode: String? = null,
    val textColorCode: String? = null,
)

@Serializable
data class BrandModel(
    val brandId: Int? = null,
    val name: String? = null,
    val communities: List<CommunityModel>? = null,
)

@Serializable
data class FeedBrandCommunityListModel(val brands: List<BrandModel> = emptyList())

@Serializable
data class SparkModel(
    override val id: String = "",
    val contentId: String? = null,
    val spark: Boolean = false,
    val noOfSparks: Int = 0,
) : BGData

@Serializable
data class BrandItemModel(
    override val id: String = "",
    val brandId: Int? = null,
    val name: String? = null,
    val logo: String? = null,
    val brandApiKey: String? = null,
) : BGData

@Serializable
data class ReactionAsset(val assetPathPng: String? = null)

@Serializable
data class ReactionKeysModel(val feedAnimate: ReactionAsset? = null)

@Serializable
data class Reactions(val keys: ReactionKeysModel? = null)

@Serializable
data class BrandConfigModel(
    override val id: String = "DEFAULT",
    val brandId: Int? = null,
    val name: String? = null,
    val favicon: String? = null,
    val logo: String? = null,
    val mobileConfigs: JsonElement? = null,
    val reactions: Reactions? = null,
) : BGData

@Serializable
data class CtaButtonModel(val text: String? = null, val link: String? = null)

@Serializable
data class EmbedLinks(val isShowLinks: Boolean? = null)

@Serializable
data class EmbedCustomization(
    val heading: String? = null,
    val subHeading: String? = null,
    val headingTextColor: String? = null,
    val subHeadingTextColor: String? = null,
    val ctaButton: CtaButtonModel? = null,
    val links: EmbedLinks? = null,
)

@Serializable
data class EmbedModel(
    override val id: String = "",
    val brandId: Int? = null,
    val type: String? = null,
    val aspectRatio: String? = null,
    val isMonetized: Boolean = false,
    val customization: EmbedCustomization? = null,
) : BGData

@Serializable
data class PlacementStyle(val title: String? = null, val subTitle: String? = null)

@Serializable
data class VideoDetails(val orientation: String? = null, val showLinkOuts: Boolean? = null)

@Serializable
data class GridLayout(val row: Int? = null, val column: Int? = null)

@Serializable
data class SocialShareOption(val type: String? = null, val url: String? = null)

@Serializable
data class SocialShare(
    val options: List<SocialShareOption>? = null,
    val color: String? = null,
    val size: Int? = null,
    val sizeUnit: String? = null,
)

@Serializable
data class PlacementHeader(
    val text: String? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val fontSize: Int? = null,
    val alignment: String? = null,
    val socialShare: SocialShare? = null,
)

@Serializable
data class ConfigureView(
    val videoDetails: VideoDetails? = null,
    val ctaButton: CtaButtonModel? = null,
    val headingTextColor: String? = null,
    val subHeadingTextColor: String? = null,
    val backgroundColor: String? = null,
    val aspectRatio: String? = null,
    val gridLayout: GridLayout? = null,
    val header: PlacementHeader? = null,
)

@Serializable
data class PlacementApp(val configureView: ConfigureView? = null)

@Serializable
data class PlacementEnvironments(val app: PlacementApp? = null)

@Serializable
data class PlacementModel(
    override val id: String = "",
    val brandId: Int? = null,
    val type: String? = null,
    val styles: List<PlacementStyle>? = null,
    val environments: PlacementEnvironments? = null,
) : BGData

/** Which kind of feed a view shows. */
sealed class ViewTypeConfig {
    data class EmbedConfig(val embedId: String, val uniqueId: String) : ViewTypeConfig()
    data class PlacementConfig(val placementId: String, val styleId: String, val uniqueId: String) : ViewTypeConfig()
}
