/*
 * Core SDK stand-in: server-driven UI nodes and the player/view configurations the feed reads.
 */
package com.lanmedor.core.model

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import com.lanmedor.core.enums.FeedAutoplayType
import com.lanmedor.core.enums.FeedPlayType
import com.lanmedor.core.enums.TapBehaviorType
import com.lanmedor.core.navigation.FullScreenMode
import com.lanmedor.core.utility.Parser
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull

/** A raw JSON value kept as it came. */
@Serializable(with = AnyCodable.Serializer::class)
data class AnyCodable(val rawValue: JsonElement = JsonNull) {
    companion object {
        val json: Json get() = Parser.json
    }

    object Serializer : KSerializer<AnyCodable> {
        override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor
        override fun deserialize(decoder: Decoder) = AnyCodable((decoder as JsonDecoder).decodeJsonElement())
        override fun serialize(encoder: Encoder, value: AnyCodable) =
            (encoder as JsonEncoder).encodeJsonElement(value.rawValue)
    }
}

@Serializable
data class LayoutPadding(val top: Int? = null, val bottom: Int? = null, val start: Int? = null, val end: Int? = null)

@Serializable
data class LayoutSize(val width: Int? = null, val height: Int? = null)

@Serializable
data class BGCommonLayout(
    val padding: LayoutPadding? = null,
    val background: String? = null,
    val size: LayoutSize? = null,
) {
    val resolvedPadding: PaddingValues?
        get() = padding?.let {
            PaddingValues(
                start = (it.start ?: 0).dp, top = (it.top ?: 0).dp,
                end = (it.end ?: 0).dp, bottom = (it.bottom ?: 0).dp,
            )
        }
    val resolvedBackground: String? get() = background
}

/** One node of a server-driven UI tree. */
@Serializable
data class BGComponentModel(
    val id: String = "",
    val component: String = "",
    val type: String = "",
    val layout: AnyCodable? = null,
    val config: AnyCodable? = null,
    val content: AnyCodable? = null,
    val contentKeyMap: Map<String, String>? = null,
    val children: List<BGComponentModel>? = null,
) {
    val resolvedBGCommonLayout: BGCommonLayout?
        get() = layout?.let { runCatching { Parser.json.decodeFromJsonElement(BGCommonLayout.serializer(), it.rawValue) }.getOrNull() }
}

@Serializable
data class CardPlayerConfig(
    val autoplay: Boolean = true,
    val muted: Boolean = true,
    val autoplayDelay: Int = 0,
    val loop: Boolean = true,
)

@Serializable
data class BGFullScreenPlayerConfig(
    val autoplay: Boolean = true,
    val muted: Boolean = false,
    val tapBehavior: Int = TapBehaviorType.MUTE_UNMUTE.value,
)

@Serializable
data class BGFeedListConfig(
    val cardPlayerConfig: CardPlayerConfig? = null,
    val fullScreenPlayerConfig: BGFullScreenPlayerConfig? = null,
    val navigation: String? = null,
    val contextualParameter: Map<String, String>? = null,
) {
    val resolvedNavigation: FullScreenMode?
        get() = when (navigation) {
            null -> null
            "activity" -> FullScreenMode.Activity
            else -> FullScreenMode.WithinParent
        }
    val resolveContextualParameter: HashMap<String, Any>? get() = contextualParameter?.let { HashMap<String, Any>(it) }
}

/** Autoplay of the cards of a feed. */
data class CardAutoplayConfig(
    val autoplay: Boolean,
    val muted: Boolean,
    val autoplayDelay: Int,
    val loop: Boolean,
) {
    companion object {
        fun from(embed: EmbedModel, cardPlayerConfig: CardPlayerConfig?): CardAutoplayConfig =
            from(cardPlayerConfig)

        fun from(placement: PlacementModel, cardPlayerConfig: CardPlayerConfig?): CardAutoplayConfig =
            from(cardPlayerConfig)

        private fun from(config: CardPlayerConfig?) = (config ?: CardPlayerConfig()).let {
            CardAutoplayConfig(it.autoplay, it.muted, it.autoplayDelay, it.loop)
        }
    }
}

/** Autoplay and tap behaviour of the full-screen player. */
data class FullScreenAutoPlayConfig(
    val autoplayType: Int,
    val autoplayDelay: Int,
    val playType: Int,
    val muted: Boolean,
    val showControls: Boolean,
    val startPosition: Int,
    val loopCount: Int,
    val preloadCount: Int,
    val tapBehavior: Int,
) {
    companion object {
        fun default(): FullScreenAutoPlayConfig = from(null, null)

        fun from(playerConfig: BGFullScreenPlayerConfig?, mobileConfigs: JsonElement?): FullScreenAutoPlayConfig {
            val config = playerConfig ?: BGFullScreenPlayerConfig()
            return FullScreenAutoPlayConfig(
                if (config.autoplay) FeedAutoplayType.ALWAYS.value else FeedAutoplayType.NEVER.value,
                0, FeedPlayType.LOOP.value, config.muted, true, 0, 1, 1, config.tapBehavior,
            )
        }
    }
}

/** What the host hands a feed view besides its ids. */
data class ViewConfig(val contextualParams: HashMap<String, Any>? = null)

/** The brand's colours (hex strings). */
data class ThemeModel(
    val primary: Primary = Primary(),
    val secondary: Secondary = Secondary(),
    val tertiary: Tertiary = Tertiary(),
) {
    data class Primary(val primaryMain: String = "#3366FF")
    data class Secondary(val secondaryMain: String = "#FFFFFF")
    data class Tertiary(val tertiary100: String = "#F2F2F2", val tertiary200: String = "#D9D9D9")
}

/** A stable key for the view models of one view. */
fun viewTypeConfigKey(config: ViewTypeConfig, prefix: String): String = when (config) {
    is ViewTypeConfig.EmbedConfig -> "${prefix}_${config.embedId}_${config.uniqueId}"
    is ViewTypeConfig.PlacementConfig -> "${prefix}_${config.placementId}_${config.styleId}_${config.uniqueId}"
}

fun FeedItem.contentVideo(): VideoModel? = video
