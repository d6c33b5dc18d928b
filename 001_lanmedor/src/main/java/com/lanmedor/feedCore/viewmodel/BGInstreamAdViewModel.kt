/*
 * Backs a single in-stream ad slot in the feed: configure records the slot's tag, format and
 * global id and starts at most one ad load, and load fetches the ad feed on the IO dispatcher and
 * writes the renderable reels into one mutable ad state. Every public stream (uiState, model,
 * feedState, feedData, feedVideoData) is derived from that one state, so any write to it reaches
 * them all. Spark toggles change that state before the backend call is made. Player configuration
 * is registered only once a non-empty global id exists, and it is released when the ViewModel is
 * cleared.
 */
package com.lanmedor.feedCore.viewmodel

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.lanmedor.core.ads.instream.BGInstreamAdContext
import com.lanmedor.core.ads.instream.InstreamAdAnalytics
import com.lanmedor.core.ads.instream.InstreamAdRepository
import com.lanmedor.core.ads.instream.InstreamAds
import com.lanmedor.core.ads.instream.InstreamAdsFactory
import com.lanmedor.core.ads.instream.model.hasRenderableContent
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.auth.AuthManager
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.enums.LayoutType
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.model.BGInstreamAdFormat
import com.lanmedor.core.model.CardAutoplayConfig
import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.player.BGPlayerManager
import com.lanmedor.core.repository.BrandConfigRepository
import com.lanmedor.core.repository.ThemeRepository
import com.lanmedor.core.states.BaseViewState
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.states.UiState
import com.lanmedor.core.utility.Utility
import com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer.BGFeedUIRenderer
import com.lanmedor.feedCore.repository.BrandItemRepository
import com.lanmedor.feedCore.repository.SparkRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * ViewModel for an in-stream ad slot.
 *
 * Ads are obtained through [InstreamAdsFactory]; when it returns null, loading yields an empty
 * state with [ERROR_NO_ADS].
 */
class BGInstreamAdViewModel @Inject constructor(
    override val brandConfigRepository: BrandConfigRepository,
    override val brandItemRepository: BrandItemRepository,
    override val themeRepository: ThemeRepository,
    override val designSystemProvider: IDesignSystemProvider,
    override val bgFeedUIRenderer: BGFeedUIRenderer,
    override val feedProvider: IFeedProvider?,
    override val playerManager: BGPlayerManager,
    override val analyticsTracker: BGAnalyticsTracker,
    override val sparkRepository: SparkRepository,
    override val interactionManager: InteractionManager,
    override val authManager: AuthManager,
    override val authInterface: AuthInterface?
) : BaseViewModel<FeedItem>() {

    /** Null when no ads implementation is available. */
    private val ads: InstreamAds? = InstreamAdsFactory.provide()
    /**
     * Both stay null when the factory gives no ads; load then gets a null result and ends with an
     * empty state carrying ERROR_NO_ADS, and failure reporting becomes a no-op.
     */
    private val repository: InstreamAdRepository? = ads?.repository()
    private val adAnalytics: InstreamAdAnalytics? = ads?.analytics()

    /**
     * Single source of truth; load and performSpark are its only writers here.
     */
    private val _adUiState = MutableStateFlow(BGInstreamAdUiState())
    val adUiState: StateFlow<BGInstreamAdUiState> = _adUiState.asStateFlow()

    /**
     * While blank, load returns at once, so nothing is fetched.
     */
    var tagId: String = ""
        private set
    var adFormat: BGInstreamAdFormat = BGInstreamAdFormat.SIZE_300X250
        private set
    /**
     * Set by configure before its first load so that later configure calls never fetch again.
     */
    private var hasLoaded: Boolean = false

    // --- Feed data model ---

    override val uiState: StateFlow<UiState<FeedItem>> =
        _adUiState.map { UiState(it.isLoading, it.reels.firstOrNull(), it.error) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), UiState())

    /**
     * Exposes only the first reel, or null when none loaded; the upstream keeps running for five
     * seconds after the last subscriber leaves.
     */
    override val model: StateFlow<FeedItem?> =
        _adUiState.map { it.reels.firstOrNull() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), null)

    override val viewTypeConfig: ViewTypeConfig? = null

    /**
     * Same loading and error flags as uiState, but with the ids of all reels in order.
     */
    override val feedState: StateFlow<UiState<List<String>>> =
        _adUiState.map { UiState(it.isLoading, it.reels.map(FeedItem::id), it.error) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), UiState())

    // Incorporate the positional index so duplicate ad creatives receive distinct player
    // identities for each slot.
    private val playerIdCache = mutableMapOf<String, String>()
    /**
     * Each key gets one random id, reused for the life of this ViewModel because entries are only
     * added, never removed.
     */
    private fun getPlayerId(id: String): String = playerIdCache.getOrPut(id) {
        "${Utility.generateRandomUUID()}_$id"
    }

    /**
     * The key combines reel id and slot index, so for reel "abc" at index 0 the id is a random
     * UUID followed by "_abc_0"; an empty reel id uses "reel" in its place.
     */
    fun getPositionalPlayerId(reelId: String, index: Int): String =
        getPlayerId("${reelId.ifEmpty { "reel" }}_$index")

    /**
     * Collected eagerly so player ids exist as soon as reels arrive, even before the UI
     * subscribes.
     */
    override val feedData: StateFlow<List<FeedCellUIState>> =
        _adUiState.map { state ->
            state.reels.mapIndexed { index, reel ->
                FeedCellUIState(getPositionalPlayerId(reel.id, index), index, reel)
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The scan seed is an empty list that would be emitted first; drop(1) removes it so only
     * states built from real feedData reach the stateIn.
     */
    override val feedVideoData: StateFlow<List<FeedCellVideoState>> =
        feedData
            .scan(emptyList<FeedCellVideoState>()) { previous, items ->
                val existingStates = previous.associateBy { it.playerId }
                // Existing video state is reused only when the player id matches, that is, the
                // same reel at the same index; only its index is refreshed and its videoModel is
                // kept, so a spark update that re-emits the same list does not reset the player
                // states.
                items.mapIndexed { index, item ->
                    existingStates[item.playerId]?.copy(index = index)
                        ?: FeedCellVideoState(item.playerId, index, videoModel = item.feedItem.video)
                }
            }
            .drop(1)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    override val headerData: StateFlow<HeaderData?> = MutableStateFlow(null)
    override val baseViewState: StateFlow<BaseViewState?> = MutableStateFlow(null)
    override val brandId: Int? = null
    override val layoutType: LayoutType = LayoutType.CAROUSEL
    override val rows: Int = 1
    override val columns: Int = 1
    /**
     * Derived from the ad format, for example width 300 and height 250 give 1.2.
     */
    override val aspectRatio: Float get() = adFormat.width.toFloat() / adFormat.height
    override fun isAdContainer(): Boolean = true

    /** Autoplay settings used for IAB ad cards. */
    val iabAutoplayConfig = CardAutoplayConfig(true, false, 0, false)

    /**
     * Backing flow so registerPlayerConfig can suspend until a non-empty id is set.
     */
    private val _globalId = MutableStateFlow("")
    override var globalId: String
        get() = _globalId.value
        set(value) { if (_globalId.value != value) _globalId.value = value }

    /**
     * Configures the slot's global id, ad [tagId] and format. The ad feed is loaded on the
     * first call with a non-blank tag only.
     */
    fun configure(globalId: String, tagId: String, format: BGInstreamAdFormat) {
        // Format and global id are overwritten on every call, even after the load has happened.
        this.adFormat = format
        this.globalId = globalId
        if (this.tagId != tagId) {
            this.tagId = tagId
        }
        // Later calls still update format, global id and tag id, but they never trigger another
        // load. A blank tag loads nothing, so it does not count as the load.
        if (!hasLoaded && tagId.isNotBlank()) {
            // The flag is set before load, so a repeated call with the same tag cannot start a
            // second fetch.
            hasLoaded = true
            load()
        }
    }

    override fun load() {
        val tag = tagId
        if (tag.isBlank()) return
        // The previous reels stay visible while loading because only isLoading and error change
        // here.
        safeLaunch(Dispatchers.IO) {
            _adUiState.value = _adUiState.value.copy(isLoading = true, error = null)
            val started = SystemClock.elapsedRealtime()
            val feedResult = try {
                val result = repository?.loadAdFeed(tag)
                if (result == null) {
                    reportFeedApiFailure(tag, FEED_NULL_ERROR, started)
                }
                result
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                reportFeedApiFailure(
                    tag,
                    exception.message ?: FEED_NULL_ERROR,
                    started,
                    exception
                )
                null
            }
            // A null result, a thrown exception and a feed with no renderable reels all end here
            // as an empty list with ERROR_NO_ADS, and this write replaces the whole state.
            val items = feedResult?.reels.orEmpty().filter { it.hasRenderableContent() }
            _adUiState.value = BGInstreamAdUiState(
                isLoading = false,
                reels = items,
                error = if (items.isEmpty()) ERROR_NO_ADS else null
            )
        }
    }

    /**
     * The response time runs from the start of the request until this report, including time spent
     * on the exception path.
     */
    private fun reportFeedApiFailure(
        tag: String,
        error: String,
        started: Long,
        throwable: Throwable? = null
    ) {
        // Reports a failed or empty ad feed request.
        adAnalytics?.trackApiFailure(
            error = error,
            endpoint = "/goservices/ad_creative/feed",
            requestMethod = HTTP_GET,
            exception = throwable?.toString(),
            responseTimeMs = SystemClock.elapsedRealtime() - started,
            context = BGInstreamAdContext(tagId = tag)
        )
    }

    /**
     * Ad slots have no paging.
     */
    override fun loadNextPage() = Unit

    override fun registerPlayerConfig(feedViewModel: FeedViewModel) {
        safeLaunch {
            // Suspends until configure sets a non-empty id, then uses whatever globalId holds at
            // that moment.
            _globalId.filter { it.isNotEmpty() }.first()
            playerManager.setFullScreenPlayerConfig(globalId, FullScreenAutoPlayConfig.default())
        }
    }

    override fun performSpark(feedId: String) {
        safeLaunch(Dispatchers.IO) {
            // Optimistically flip the spark state before calling the backend.
            val item = _adUiState.value.reels.find { it.id == feedId } ?: return@safeLaunch
            val video = item.video ?: return@safeLaunch
            val wasSparked = video.isSparked
            // Not sparked with 5 sparks gives 6; already sparked with 0 sparks is clamped to 0
            // rather than -1.
            val optimisticCount = maxOf(0, video.noOfSparks + if (wasSparked) -1 else 1)
            // Only the reel with the matching id is rewritten, using the video snapshot read
            // above.
            _adUiState.update { state ->
                state.copy(reels = state.reels.map {
                    if (it.id == feedId) it.copy(video = video.copy(
                        isSparked = !wasSparked,
                        noOfSparks = optimisticCount
                    )) else it
                })
            }
            // Sends the new desired spark state after the local state has already been flipped.
            sparkRepository.spark(feedId, SparkContentType.CONVERSATION_VIDEO.value, !wasSparked)
        }
    }

    override fun onCleared() {
        // Frees the player config registered under this slot's global id.
        playerManager.releasePlayerConfig(globalId)
        super.onCleared()
    }

    companion object {
        /** Error set when no renderable ads were loaded. */
        const val ERROR_NO_ADS = "no_ads_available"
        /**
         * How long the WhileSubscribed streams stay active after the last collector leaves.
         */
        private const val STOP_TIMEOUT_MILLISECONDS = 5000L
        /**
         * Also used as the failure message when an exception has no message.
         */
        private val FEED_NULL_ERROR = "Ad feed request returned no data"
        private const val HTTP_GET = "GET"
    }
}
