/*
 * Core SDK stand-in: the in-stream ad SDK. Ad reels and VAST documents come from the API server
 * the host points the core at; the analytics record every report in order; the engine keeps its
 * callbacks until destroyed.
 */
package com.lanmedor.core.ads.instream

import com.lanmedor.core.ads.instream.analytics.BGInstreamAdRequestError
import com.lanmedor.core.ads.instream.analytics.BGInstreamAdType
import com.lanmedor.core.ads.instream.model.AdFeed
import com.lanmedor.core.ads.instream.model.VastCreative
import com.lanmedor.core.ads.instream.model.adSource
import com.lanmedor.core.di.BGSdk
import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.network.BGNetworkManager
import com.lanmedor.core.network.BGNetworkRequestModel
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

/** The ad SDK of the initialised core, or null before [BGSdk.initialize]. */
object InstreamAdsFactory {
    fun provide(): InstreamAds? = BGSdk.componentOrNull()?.instreamAds
}

class InstreamAds(private val repository: InstreamAdRepository, private val analytics: InstreamAdAnalytics) {
    fun repository(): InstreamAdRepository? = repository

    fun analytics(): InstreamAdAnalytics? = analytics
}

/** Where an ad was shown, for the reports. */
data class BGInstreamAdContext(
    val tagId: String? = null,
    val adId: String? = null,
    val adSource: String? = null,
)

fun FeedItem.toInstreamAdContext(tagId: String?): BGInstreamAdContext =
    BGInstreamAdContext(tagId = tagId, adId = id.takeIf { it.isNotEmpty() }, adSource = adSource)

class InstreamAdRepository(private val networkManager: BGNetworkManager) {
    /** The creative the last [loadVastCreative] read: what the audio ad player plays next. */
    @Volatile
    var lastLoadedCreative: VastCreative? = null
        private set

    suspend fun loadAdFeed(tag: String): AdFeed? =
        networkManager.get(BGNetworkRequestModel(API_AD_FEED, queryParams = mapOf("tag" to tag)), AdFeed.serializer())

    suspend fun fetchVastXml(url: String): String? = networkManager.getText(url)

    /** Reads the first linear ad of a VAST document; null when it is no VAST or holds no ad. */
    fun loadVastCreative(vastXml: String): VastCreative? {
        val root = try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(InputSource(StringReader(vastXml))).documentElement
        } catch (e: Exception) {
            return null
        }
        if (root.tagName != "VAST") return null
        val ad = root.first("Ad") ?: return null
        val linear = ad.first("Linear") ?: return null
        val media = linear.first("MediaFile")
        return VastCreative(
            adId = ad.getAttribute("id").takeIf { it.isNotEmpty() },
            durationSeconds = parseDuration(linear.first("Duration")?.textContent),
            mediaUrl = media?.textContent?.trim(),
            mimeType = media?.getAttribute("type")?.takeIf { it.isNotEmpty() },
        ).also { lastLoadedCreative = it }
    }

    private fun Element.first(tag: String): Element? = getElementsByTagName(tag).item(0) as? Element

    /** `HH:MM:SS(.mmm)` in seconds; 0 when absent or malformed. */
    private fun parseDuration(text: String?): Double {
        val parts = text?.trim()?.split(':')?.takeIf { it.size == 3 } ?: return 0.0
        val (h, m, s) = parts.map { it.toDoubleOrNull() ?: return 0.0 }
        return h * 3600 + m * 60 + s
    }

    private companion object {
        const val API_AD_FEED = "/goservices/ad_creative/feed"
    }
}

/** The IMA audio engine: holds its callbacks until [destroy]. */
class InstreamAdEngine {
    var onAdCompleted: (() -> Unit)? = null
    var onAllAdsFailed: (() -> Unit)? = null
    var onAdError: ((String) -> Unit)? = null
    var isDestroyed = false
        private set

    fun destroy() {
        onAdCompleted = null
        onAllAdsFailed = null
        onAdError = null
        isDestroyed = true
    }
}

/** Records every ad report, in order: its name and its arguments by parameter name. */
class InstreamAdAnalytics {
    data class Report(val name: String, val args: Map<String, Any?>)

    private val recorded = mutableListOf<Report>()

    val reports: List<Report> get() = synchronized(recorded) { recorded.toList() }

    private fun record(name: String, vararg args: Pair<String, Any?>) {
        synchronized(recorded) { recorded += Report(name, mapOf(*args)) }
    }

    // ---- audio / VAST ----

    fun trackRequested(adType: BGInstreamAdType, adSource: String?, adsUrl: String, adContext: BGInstreamAdContext?) =
        record("trackRequested", "adType" to adType, "adSource" to adSource, "adsUrl" to adsUrl, "adContext" to adContext)

    fun trackResponseReceived(
        adType: BGInstreamAdType, latencyMs: Long, adSource: String?, adId: String?, adsUrl: String, positionMs: Long,
        adContext: BGInstreamAdContext?,
    ) = record(
        "trackResponseReceived", "adType" to adType, "latencyMs" to latencyMs, "adSource" to adSource, "adId" to adId,
        "adsUrl" to adsUrl, "positionMs" to positionMs, "adContext" to adContext,
    )

    fun trackRequestFailed(
        adType: BGInstreamAdType, error: BGInstreamAdRequestError, errorMessage: String?, timeTakenMs: Long,
        adSource: String?, positionMs: Long, adContext: BGInstreamAdContext?,
    ) = record(
        "trackRequestFailed", "adType" to adType, "error" to error, "errorMessage" to errorMessage,
        "timeTakenMs" to timeTakenMs, "adSource" to adSource, "positionMs" to positionMs, "adContext" to adContext,
    )

    fun trackApiFailure(
        errorLabel: String, resourceUrl: String, httpMethod: String?, errorMessage: String?, adType: BGInstreamAdType,
        adSource: String?, timeTakenMs: Long, adContext: BGInstreamAdContext?,
    ) = record(
        "trackApiFailure", "errorLabel" to errorLabel, "resourceUrl" to resourceUrl, "httpMethod" to httpMethod,
        "errorMessage" to errorMessage, "adType" to adType, "adSource" to adSource, "timeTakenMs" to timeTakenMs,
        "adContext" to adContext,
    )

    fun trackRendered(
        adType: BGInstreamAdType, renderTime: Long?, adId: String?, adSize: String, adSource: String?, adsUrl: String?,
        positionMs: Long?, adContext: BGInstreamAdContext?,
    ) = record(
        "trackRendered", "adType" to adType, "renderTime" to renderTime, "adId" to adId, "adSize" to adSize,
        "adSource" to adSource, "adsUrl" to adsUrl, "positionMs" to positionMs, "adContext" to adContext,
    )

    fun trackRenderedFailed(
        adType: BGInstreamAdType, renderTime: Long?, adId: String?, adSource: String?, positionMs: Long?,
        adContext: BGInstreamAdContext?,
    ) = record(
        "trackRenderedFailed", "adType" to adType, "renderTime" to renderTime, "adId" to adId, "adSource" to adSource,
        "positionMs" to positionMs, "adContext" to adContext,
    )

    fun trackImpression(
        adType: BGInstreamAdType, adId: String?, adSource: String?, renderTime: Long?, inStreamDuration: Double?,
        adsUrl: String?, positionMs: Long?, adContext: BGInstreamAdContext?,
    ) = record(
        "trackImpression", "adType" to adType, "adId" to adId, "adSource" to adSource, "renderTime" to renderTime,
        "inStreamDuration" to inStreamDuration, "adsUrl" to adsUrl, "positionMs" to positionMs, "adContext" to adContext,
    )

    fun trackMediaPlay(
        adType: BGInstreamAdType, muted: Boolean, inStreamDuration: Long?, adId: String?, adSource: String?,
        renderTime: Long?, adsUrl: String?, positionMs: Long?, adContext: BGInstreamAdContext?,
    ) = record(
        "trackMediaPlay", "adType" to adType, "muted" to muted, "inStreamDuration" to inStreamDuration, "adId" to adId,
        "adSource" to adSource, "renderTime" to renderTime, "adsUrl" to adsUrl, "positionMs" to positionMs,
        "adContext" to adContext,
    )

    fun trackPaused(
        adType: BGInstreamAdType, adId: String?, adSource: String?, renderTime: Long?, positionMs: Double?,
        inStreamDuration: Double?, adsUrl: String?, adContext: BGInstreamAdContext?,
    ) = record(
        "trackPaused", "adType" to adType, "adId" to adId, "adSource" to adSource, "renderTime" to renderTime,
        "positionMs" to positionMs, "inStreamDuration" to inStreamDuration, "adsUrl" to adsUrl, "adContext" to adContext,
    )

    fun trackViewableImpression(
        adType: BGInstreamAdType, adId: String?, adSource: String?, renderTime: Long?, inStreamDuration: Double?,
        adsUrl: String?, positionMs: Long?, adContext: BGInstreamAdContext?,
    ) = record(
        "trackViewableImpression", "adType" to adType, "adId" to adId, "adSource" to adSource,
        "renderTime" to renderTime, "inStreamDuration" to inStreamDuration, "adsUrl" to adsUrl,
        "positionMs" to positionMs, "adContext" to adContext,
    )

    fun trackMediaQuartile(
        adType: BGInstreamAdType, quartile: Int, seekTimeMs: Long, adId: String?, adSource: String?, renderTime: Long?,
        duration: Double?, adsUrl: String?, positionMs: Long?, adContext: BGInstreamAdContext?,
    ) = record(
        "trackMediaQuartile", "adType" to adType, "quartile" to quartile, "seekTimeMs" to seekTimeMs, "adId" to adId,
        "adSource" to adSource, "renderTime" to renderTime, "duration" to duration, "adsUrl" to adsUrl,
        "positionMs" to positionMs, "adContext" to adContext,
    )

    fun trackCompleted(
        adType: BGInstreamAdType, adId: String?, adSource: String?, renderTime: Long?, duration: Double?,
        adsUrl: String?, positionMs: Long?, adContext: BGInstreamAdContext?,
    ) = record(
        "trackCompleted", "adType" to adType, "adId" to adId, "adSource" to adSource, "renderTime" to renderTime,
        "duration" to duration, "adsUrl" to adsUrl, "positionMs" to positionMs, "adContext" to adContext,
    )

    fun trackPlaybackFailed(
        adType: BGInstreamAdType, errorMessage: String, adSource: String?, elapsedMs: Long?, adsUrl: String?,
        adContext: BGInstreamAdContext?,
    ) = record(
        "trackPlaybackFailed", "adType" to adType, "errorMessage" to errorMessage, "adSource" to adSource,
        "elapsedMs" to elapsedMs, "adsUrl" to adsUrl, "adContext" to adContext,
    )

    fun trackError(
        adType: BGInstreamAdType, errorMessage: String, adId: String?, adSource: String?, adsUrl: String?,
        elapsedMs: Long?, positionMs: Long?, adContext: BGInstreamAdContext?,
    ) = record(
        "trackError", "adType" to adType, "errorMessage" to errorMessage, "adId" to adId, "adSource" to adSource,
        "adsUrl" to adsUrl, "elapsedMs" to elapsedMs, "positionMs" to positionMs, "adContext" to adContext,
    )

    // ---- ad feed ----

    fun trackApiFailure(
        error: String, endpoint: String, requestMethod: String, exception: String?, responseTimeMs: Long,
        context: BGInstreamAdContext,
    ) = record(
        "trackApiFailure", "error" to error, "endpoint" to endpoint, "requestMethod" to requestMethod,
        "exception" to exception, "responseTimeMs" to responseTimeMs, "context" to context,
    )

    // ---- sponsored posts ----

    fun trackImpression(adType: BGInstreamAdType, durationSeconds: Double?, loadTimeMs: Long, context: BGInstreamAdContext?) =
        record("trackImpression", "adType" to adType, "durationSeconds" to durationSeconds, "loadTimeMs" to loadTimeMs, "context" to context)

    fun trackMediaPlay(
        adType: BGInstreamAdType, started: Boolean, durationMs: Long?, loadTimeMs: Long, context: BGInstreamAdContext?,
    ) = record(
        "trackMediaPlay", "adType" to adType, "started" to started, "durationMs" to durationMs,
        "loadTimeMs" to loadTimeMs, "context" to context,
    )

    fun trackRendered(adType: BGInstreamAdType, loadTimeMs: Long, adSize: String, context: BGInstreamAdContext?) =
        record("trackRendered", "adType" to adType, "loadTimeMs" to loadTimeMs, "adSize" to adSize, "context" to context)

    fun trackPaused(
        adType: BGInstreamAdType, loadTimeMs: Long, positionSeconds: Double?, durationSeconds: Double?,
        context: BGInstreamAdContext?,
    ) = record(
        "trackPaused", "adType" to adType, "loadTimeMs" to loadTimeMs, "positionSeconds" to positionSeconds,
        "durationSeconds" to durationSeconds, "context" to context,
    )

    fun trackViewableImpression(adType: BGInstreamAdType, durationSeconds: Double?, loadTimeMs: Long, context: BGInstreamAdContext?) =
        record("trackViewableImpression", "adType" to adType, "durationSeconds" to durationSeconds, "loadTimeMs" to loadTimeMs, "context" to context)

    fun trackClicked(
        adType: BGInstreamAdType, adUrl: String, ctaText: String, playheadSec: Double?, adVideoLengthSec: Double?,
        adContext: BGInstreamAdContext,
    ) = record(
        "trackClicked", "adType" to adType, "adUrl" to adUrl, "ctaText" to ctaText, "playheadSec" to playheadSec,
        "adVideoLengthSec" to adVideoLengthSec, "adContext" to adContext,
    )

    // ---- ad slot ----

    /** A reel change or appearance in an ad slot's pager. */
    fun trackReelEvent(event: com.lanmedor.core.model.BGInstreamAdEvent) = record("trackReelEvent", "event" to event)
}
