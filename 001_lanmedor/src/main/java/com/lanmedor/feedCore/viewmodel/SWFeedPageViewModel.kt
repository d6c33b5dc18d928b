/*
 * Holds the state for one feed page of a wall, keyed by a wall id and a feed option, and loads
 * that page's items through use cases chosen by the option's type. Setting wallId and feedOption
 * (normally through configure) drives a chain of flows: the repository key, then the feed id list,
 * then the cell states, and from those the per-player video states. load and loadNextPage fetch
 * pages on the IO dispatcher and guard themselves with separate in-flight flags.
 * registerPlayerConfig waits for a non-empty repository key before handing the video flow to the
 * player manager, and onCleared releases that registration.
 */
package com.lanmedor.feedCore.viewmodel

import androidx.lifecycle.viewModelScope
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.auth.AuthManager
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.enums.LayoutType
import com.lanmedor.core.enums.LinkOutOrientationType
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.model.BGFullScreenPlayerConfig
import com.lanmedor.core.model.ViewConfig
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
import com.lanmedor.feedCore.repository.EmbedDataRepository
import com.lanmedor.feedCore.repository.FeedDataRepository
import com.lanmedor.feedCore.repository.FeedListRepository
import com.lanmedor.feedCore.repository.PlacementDataRepository
import com.lanmedor.feedCore.repository.SparkRepository
import com.lanmedor.feedCore.standardwall.SWFeedOptionModel
import com.lanmedor.feedCore.usecase.feed.LoadCommunityFeedUseCase
import com.lanmedor.feedCore.usecase.feed.LoadMenuFeedUseCase
import com.lanmedor.feedCore.utility.FeedRequestBuilder
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.flatMapLatest

class SWFeedPageViewModel @Inject constructor(
    override val brandConfigRepository: BrandConfigRepository,
    override val themeRepository: ThemeRepository,
    override val designSystemProvider: IDesignSystemProvider,
    override val feedProvider: IFeedProvider?,
    override val playerManager: BGPlayerManager,
    override val analyticsTracker: BGAnalyticsTracker,
    override val bgFeedUIRenderer: BGFeedUIRenderer,
    override val sparkRepository: SparkRepository,
    internal val feedDataRepository: FeedDataRepository,
    internal val feedListRepository: FeedListRepository,
    private val loadMenuFeedUseCase: LoadMenuFeedUseCase,
    private val loadCommunityFeedUseCase: LoadCommunityFeedUseCase,
    override val brandItemRepository: BrandItemRepository,
    override val interactionManager: InteractionManager,
    override val authManager: AuthManager,
    override val authInterface: AuthInterface?,
    private val embedDataRepository: EmbedDataRepository,
    private val placementDataRepository: PlacementDataRepository,
) : BaseViewModel<SWFeedOptionModel>() {
    companion object {
        private const val STOP_TIMEOUT_MILLISECONDS = 5000L
        private const val BRAND_OBJECT_KEY = "DEFAULT"

        /**
         * Builds the global page id; for example, wallId "w1" and optionId "o2" give "w1_o2", and
         * pageFeedKey gives "w1_feed_o2".
         */
        fun pageKey(wallId: String, optionId: String): String = "${wallId}_${optionId}"
        fun pageFeedKey(wallId: String, optionId: String): String = "${wallId}_feed_${optionId}"
    }

    /**
     * Empty until configured; an empty wall id makes globalId empty, which blocks loadInitialFeed.
     */
    private val _wallId = MutableStateFlow("")
    private val option = MutableStateFlow<SWFeedOptionModel?>(null)

    /**
     * The setter writes only when the value differs, so the key flows downstream react only to
     * real changes.
     */
    var wallId: String
        get() = _wallId.value
        set(value) { if (_wallId.value != value) _wallId.value = value }

    var feedOption: SWFeedOptionModel?
        get() = option.value
        set(value) { if (option.value != value) option.value = value }

    /**
     * Holds one generated player id per feed id, so a feed item keeps the same player id for the
     * life of this ViewModel.
     */
    private val playerIdCache = mutableMapOf<String, String>()

    /**
     * Volatile because the IO coroutine clears this flag while the caller's thread reads it.
     */
    @Volatile private var isNextPageLoading = false
    /**
     * Set only after a load finishes without throwing, so loadInitialFeed can try again after a
     * failure.
     */
    private var hasLoadedInitialPage = false

    override var viewTypeConfig: ViewTypeConfig? = null
    var fullScreenPlayerConfig: BGFullScreenPlayerConfig? = null

    private val _feedIsLoading = MutableStateFlow(false)
    val feedIsLoading: StateFlow<Boolean> = _feedIsLoading.asStateFlow()

    private val _feedError = MutableStateFlow<String?>(null)
    val feedError: StateFlow<String?> = _feedError.asStateFlow()

    /**
     * Reactive source of truth for the current feed key string.
     * Derives from [_wallId] and [option].
     */
    private val repositoryKeyFlow: StateFlow<String> =
        combine(_wallId, option, ::repositoryKey)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), "")

    /**
     * Current feed option as a state flow.
     */
    override val model: StateFlow<SWFeedOptionModel?> =
        option.stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), null)

    /**
     * UI feed ID list for the current [repositoryKeyFlow] key.
     */
    private val feedIdList: Flow<List<String>> =
        repositoryKeyFlow.flatMapLatest { keyListFlow(it) }
    /**
     * Switches to a fresh cell flow whenever the id list changes and drops the previous one, and
     * starts empty before the first emission.
     */
    override val feedData: StateFlow<List<FeedCellUIState>> =
        feedIdList.flatMapLatest { feedDataFlow(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), emptyList())

    /**
     * Entries are matched by player id (one per feed id) against the previous emission, so items
     * already in the list keep their video state and only new ids are built from scratch.
     */
    override val feedVideoData: StateFlow<List<FeedCellVideoState>> =
        feedData.scan(emptyList<FeedCellVideoState>()) { state: List<FeedCellVideoState>, mappedUIState: List<FeedCellUIState> ->
            mappedUIState.map { feedCellUiState ->
                state.find { feedCellVideoState: FeedCellVideoState -> feedCellVideoState.playerId == feedCellUiState.playerId }?.let {
                    // When the new cell has no video, the earlier video state is kept unchanged
                    // through the return to map; otherwise only its videoModel is replaced.
                    it.copy(videoModel = feedCellUiState.feedItem.video ?: return@map it)
                } ?: FeedCellVideoState(feedCellUiState.playerId, feedCellUiState.index, videoModel = feedCellUiState.feedItem.video)
            }
        }.drop(1)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), emptyList())

    /**
     * Unified UI state combining [feedIsLoading], [model] and [feedError].
     */
    override val uiState: StateFlow<UiState<SWFeedOptionModel>> =
        combine(feedIsLoading, model, feedError, ::swFeedUiState)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), UiState())

    /**
     * Reactive feed repository state.
     * Emits the loading/success/error state for the current feed key as a Flow.
     */
    override val feedState: StateFlow<UiState<List<String>>> =
        repositoryKeyFlow.flatMapLatest { feedStateFlow(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), UiState())

    /**
     * Always holds null; this page has no header.
     */
    override val headerData: StateFlow<HeaderData?> =
        flowOf(null)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), null)

    /**
     * A fixed portrait, internal view state that never changes.
     */
    override val baseViewState: StateFlow<BaseViewState?> =
        flowOf(
            BaseViewState(
                orientation = LinkOutOrientationType.PORTRAIT.value,
                isInternal = true,
            ),
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), null)

    /**
     * Looks up the embed or placement record named by the view type config; any other config, or a
     * missing record, gives null.
     */
    override val brandId: Int?
        get() = when (val config = viewTypeConfig) {
            is ViewTypeConfig.EmbedConfig -> embedDataRepository.findByKey(config.embedId).value?.brandId
            is ViewTypeConfig.PlacementConfig -> placementDataRepository.findByKey(config.placementId).value?.brandId
            else -> null
        }

    /**
     * Stores every setting before loading, because load and loadInitialFeed read feedOption,
     * globalId and viewConfig.
     */
    fun configure(
        wallId: String,
        feedOption: SWFeedOptionModel,
        viewTypeConfig: ViewTypeConfig,
        viewConfig: ViewConfig,
        fullScreenPlayerConfig: BGFullScreenPlayerConfig?,
    ) {
        this.wallId = wallId
        this.feedOption = feedOption
        this.viewTypeConfig = viewTypeConfig
        this.fullScreenPlayerConfig = fullScreenPlayerConfig
        this.viewConfig = viewConfig
        loadInitialFeed()
    }

    override fun load() {
        // This stops overlapping loads; the flag is raised before the launch, so a second call
        // made before the coroutine starts is skipped. currentOption is a snapshot, so a later
        // option change cannot switch branches in the middle of a load.
        if (_feedIsLoading.value || feedOption == null) return
        // Repeats the null check so that currentOption is smart-cast to a non-null local.
        val currentOption = feedOption ?: return

        _feedIsLoading.value = true
        safeLaunch(Dispatchers.IO, onFinally = { _feedIsLoading.value = false }) {
            _feedError.value = null
            try {
                // Brand configs are fetched only when the "DEFAULT" entry is missing, so repeated
                // loads skip that request.
                if (brandConfigRepository.findByKey(BRAND_OBJECT_KEY).value == null) {
                    brandConfigRepository.loadBrandConfigs()
                }
                when (currentOption) {
                    is SWFeedOptionModel.Menu -> loadMenuOption(currentOption)
                    is SWFeedOptionModel.Community -> loadCommunityOption(currentOption)
                    is SWFeedOptionModel.ExploreFeed -> {}
                }
                hasLoadedInitialPage = true
            } catch (e: CancellationException) {
                // Rethrows cancellation so the coroutine still stops, instead of turning
                // cancellation into an error message.
                throw e
            } catch (e: Exception) {
               // Stores only the message, so an exception without one sets the error to null, the
               // same as no error.
               _feedError.value = e.message
            } finally {
                _feedIsLoading.value = false
            }
        }
    }

     /**
      * The request body is built from the device id, the cells currently shown, the page session
      * parameters for globalId, the contextual parameters and the menu, and is then sent with
      * globalId so the use case can store results under this page's key.
      */
     private suspend fun loadMenuOption(currentOption: SWFeedOptionModel.Menu) {
        val requestBody =
            FeedRequestBuilder.buildRequestBody(
                deviceId = feedListRepository.getDeviceId(),
                currentFeedData = feedData.value,
                pageSessionParams = feedListRepository.getPageSessionParams(globalId),
                contextualParams = viewConfig.contextualParams,
                menu = currentOption.menu,
            )
        loadMenuFeedUseCase.invoke( globalId, currentOption.menu, requestBody )
    }

    private suspend fun loadCommunityOption(currentOption: SWFeedOptionModel.Community) {
        // A null community id is passed on as an empty string.
        loadCommunityFeedUseCase( globalId, currentOption.community.communityId ?: "" )
    }

    /**
     * Runs a load only when the page is identified, nothing is loading, no load has succeeded yet
     * and the list repository holds no ids for globalId.
     */
    fun loadInitialFeed() {
        if (globalId.isEmpty() || _feedIsLoading.value || hasLoadedInitialPage) return
        val existingFeeds = feedListRepository.findByKey(globalId).value
        if (existingFeeds.isNotEmpty()) return
        load()
    }

    /**
     * Exceptions are not caught here; they leave the block after the flag is cleared and reach
     * safeLaunch's own handling.
     */
    override fun loadNextPage() {
        if (isNextPageLoading || feedOption == null) return
        val currentOption = feedOption ?: return

        isNextPageLoading = true
        safeLaunch(Dispatchers.IO, onFinally = { isNextPageLoading = false }) {
            try {
                when (currentOption) {
                    is SWFeedOptionModel.Menu -> loadMenuOption(currentOption)
                    is SWFeedOptionModel.Community -> loadCommunityOption(currentOption)
                    is SWFeedOptionModel.ExploreFeed -> {}
                }
            } finally {
                isNextPageLoading = false
            }
        }
    }

    /**
     * Returns an empty string when either the option or the wall id is unset, which callers treat
     * as not configured.
     */
    override val globalId: String
        get() {
            val currentOption = option.value ?: return ""
            return if (wallId.isNotEmpty()) {pageKey(wallId, currentOption.stableId)} else {""}
        }

    override fun registerPlayerConfig(feedViewModel: FeedViewModel) {
        safeLaunch {
            /**
             * Wait until the repository key is ready before registering the player config.
             */
            NonEmptyFilterFlow(repositoryKeyFlow).first()
            // Registers the video state flow under this page's id so the player manager can follow
            // video changes as the feed updates.
            playerManager.register(globalId, feedVideoData, feedViewModel.feedInterface)
            feedViewModel.register(globalId)
            registerFullScreenPlayerConfig(fullScreenPlayerConfig)
        }
    }

    /**
     * Flips the sparked flag and writes the updated item to the data repository first, then sends
     * the new value to the spark repository. If no cell matches the feed id, or the item or its
     * video is missing, nothing happens.
     */
    override fun performSpark(feedId: String) {
        safeLaunch(Dispatchers.IO) {
            val updated = feedData.value.firstOrNull { it.feedItem?.id == feedId }
                ?.let { state ->
                    val original = state.feedItem ?: return@let null
                    val video = original.video ?: return@let null

                    val newSparked = !video.isSparked
                    // The count is clamped at zero; for example, unsparking with noOfSparks 0
                    // gives maxOf(0, -1) = 0.
                    val newCount = maxOf(0, video.noOfSparks + if (newSparked) 1 else -1)

                    original.copy(
                        video = video.copy(
                            isSparked = newSparked,
                            noOfSparks = newCount,
                        ),
                    )
                } ?: return@safeLaunch

            feedDataRepository.upsert(updated)
            sparkRepository.spark(
                contentId = feedId,
                type = SparkContentType.CONVERSATION_VIDEO.value,
                spark = updated.video?.isSparked == true,
            )
        }
    }

    override val layoutType: LayoutType = LayoutType.FEED
    override val rows: Int = 1
    override val columns: Int = 1
    /**
     * Width over height in portrait, 9/16 = 0.5625, for a single-row, single-column full-height
     * feed.
     */
    override val aspectRatio: Float = 9f / 16f

    override fun onCleared() {
        // Releases the player registration only if one could have been made, since registration
        // requires a non-empty id.
        if (globalId.isNotEmpty()) playerManager.releasePlayerConfig(globalId)
        super.onCleared()
    }

    // ── Internal helpers ──────────────────────────────────────────────────────

    internal fun getPlayerId(feedId: String): String =
        playerIdCache.getOrPut(feedId) { Utility.generateRandomUUID() + "_" + feedId }
}
