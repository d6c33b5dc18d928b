/*
 * Core SDK stand-in: the in-stream ad models: the ad fields of a feed item, the ad feed answer,
 * the VAST creative and what the feed derives from them.
 */
package com.lanmedor.core.ads.instream.model

import com.lanmedor.core.model.FeedItem
import kotlinx.serialization.Serializable

/** What kind of reel an ad feed item is. */
enum class BGInstreamReelType { ADS, LOOP, UNKNOWN }

/**
 * The ad fields of a feed item: `type` is "ads" (audio, played from the VAST [adsUrls] waterfall)
 * or "loop" (a video reel: a video-content ad when [videoContent], else a sponsored post).
 */
@Serializable
data class InstreamAdModel(
    val type: String? = null,
    val adSource: String? = null,
    val adsUrls: List<String> = emptyList(),
    val videoContent: Boolean = false,
)

/** The ad feed of one tag. */
@Serializable
data class AdFeed(val reels: List<FeedItem>? = null)

/** What the ad SDK read from a VAST document. */
data class VastCreative(val adId: String?, val durationSeconds: Double, val mediaUrl: String?, val mimeType: String?)

/** An audio creative ready to play. */
data class BGInstreamAudioCreative(val adId: String?, val durationSeconds: Double, val mediaUrl: String)

fun FeedItem.getReelType(): BGInstreamReelType = when (ad?.type?.lowercase()) {
    "ads" -> BGInstreamReelType.ADS
    "loop" -> BGInstreamReelType.LOOP
    else -> BGInstreamReelType.UNKNOWN
}

val FeedItem.isVideoContentAd: Boolean
    get() = getReelType() == BGInstreamReelType.LOOP && ad?.videoContent == true

val FeedItem.adSource: String?
    get() = ad?.adSource

/** The url of the video a loop ad plays. */
fun FeedItem.getContentVideoUrl(): String? = video?.videoUrl?.takeIf { it.isNotBlank() }

/** Audio ads need a VAST url to try; loop ads need a video. */
fun FeedItem.hasRenderableContent(): Boolean = when (getReelType()) {
    BGInstreamReelType.ADS -> ad?.adsUrls.orEmpty().any { it.isNotBlank() }
    BGInstreamReelType.LOOP -> getContentVideoUrl() != null
    BGInstreamReelType.UNKNOWN -> false
}

/** An audio creative when the VAST names an audio media file and a positive duration. */
fun VastCreative.toAudioCreative(vastXml: String): BGInstreamAudioCreative? {
    val media = mediaUrl?.takeIf { it.isNotBlank() } ?: return null
    if (mimeType?.startsWith("audio/") != true || durationSeconds <= 0.0 || vastXml.isBlank()) return null
    return BGInstreamAudioCreative(adId, durationSeconds, media)
}
