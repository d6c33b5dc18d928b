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
import com.lanmedor.core.model.SectionModel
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
import com.lanmedor.feedCore.repository.FeedDataRepository
import com.lanmedor.feedCore.repository.FeedListRepository
import com.lanmedor.feedCore.repository.SparkRepository
import com.lanmedor.feedCore.usecase.feed.LoadFeedUseCase
import com.lanmedor.feedCore.utility.FeedRequestBuilder
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

/**
 * Sub-screen ViewModel for the Section detail screen. A sibling
 * [BaseViewModel]<[SectionModel]>. The section container is set through
 * [configure]; the inner content is the feed derived from the owning host's
 * shared feed slot and this section's own ids.
 *
 * **globalId contract:** `"${hostFeedKey}_section_${sectionId}"` — uniform
 * across hosts (see [sectionGlobalId]).
 *
 * The [IFeedProvider] is optional — without one the shared slot is empty.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SectionFeedPageViewModel @Inject constructor(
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
    private val loadFeedUseCase: LoadFeedUseCase,
    override val brandItemRepository: BrandItemRepository,
    override val interactionManager: InteractionManager,
    override val authManager: AuthManager,
    override val authInterface: AuthInterface?
) : BaseViewModel<SectionModel>() {

    /**
     * Both start empty, so globalId stays empty until configure sets them. registerPlayerConfig
     * waits until both are non-empty.
     */
    private val hostFeedKey = MutableStateFlow("")
    private val sectionId = MutableStateFlow("")
    private val section = MutableStateFlow<SectionModel?>(null)

    /**
     * globalId whose player slot owns the active video. The resume consumer
     * in [registerPlayerConfig] moves that slot onto the section's
     * registration via [BGPlayerManager.consumeSectionHandoff]; when null, the
     * host key is used as the source. Cleared after the handoff.
     */
    private val resumeSourceGlobalId = MutableStateFlow<String?>(null)

    /**
     * The owning host's brand id, set by [configure] and reported as [brandId].
     */
    private var hostBrandId: Int? = null

    /**
     * The same feedId always maps to the same player id for this ViewModel. The random UUID prefix
     * keeps the ids distinct from those of other instances.
     */
    private val playerIdCache = mutableMapOf<String, String>()

    // Feed-specific pagination state
    @Volatile private var isNextPageLoading = false
    private var hasLoadedInitialPage = false

    override var viewTypeConfig: ViewTypeConfig? = null
    var fullScreenPlayerConfig: BGFullScreenPlayerConfig? = null

    private val _feedIsLoading = MutableStateFlow(false)
    val feedIsLoading: StateFlow<Boolean> = _feedIsLoading.asStateFlow()

    private val _feedError = MutableStateFlow<String?>(null)
    val feedError: StateFlow<String?> = _feedError.asStateFlow()

    override val globalId: String
        get() {
            val feedKey = hostFeedKey.value
            val id = sectionId.value
            // For host key "home" and section "42" this yields "home_section_42". If either part
            // is unset the result is empty, and load, loadSectionPage and onCleared treat that as
            // not configured.
            return if (feedKey.isNotEmpty() && id.isNotEmpty()) sectionGlobalId(feedKey, id) else ""
        }

    override val model: StateFlow<SectionModel?> = section
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * RAW id source for the owning host's shared feed slot (no dedup).
     * A host without a provider emits [emptyList].
     */
    private val sharedFeedIdList: Flow<List<String>> = hostFeedKey
        .flatMapLatest { feedKey ->
            when (val provider = feedProvider) {
                // With no provider an empty list is still emitted, because combine only emits
                // after every source has emitted once. Without it feedData would never emit.
                null -> flowOf(emptyList())
                else -> provider.getSharedSlotIdFlow(feedKey)
            }
        }

    /** Raw ids synthesized from the sub-screen's own section (dedup applied in
     * the combine below). */
    private val sectionFeedIdList: Flow<List<String>> = combine(
        hostFeedKey, sectionId
    ) { feedKey, id -> feedKey to id }.flatMapLatest { (feedKey, id) ->
        flow { emitSectionFeedIdsByKey(this, sectionFeedKey(feedKey, id)) }
    }

    /**
     * The shared ids, the section's own ids and the section id go to [emitSectionFeeds], which
     * keeps the items of this section. flatMapLatest cancels an unfinished pass when newer ids
     * arrive.
     */
    override val feedData: StateFlow<List<FeedCellUIState>> =
        combine(
            sharedFeedIdList, sectionFeedIdList, sectionId
        ) { sharedIds, sectionIds, secId -> feedDataTriple(sharedIds, sectionIds, secId) }
            .flatMapLatest { triple -> flow { emitSectionFeeds(this, triple) } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * scan passes the previous video states into each mapping, so every pass can build on the last
     * result. drop(1) discards the emptyList seed that scan emits before the first mapping.
     */
    override val feedVideoData: StateFlow<List<FeedCellVideoState>> =
        feedData.scan(emptyList<FeedCellVideoState>()) { previous, feedUiStates ->
            feedVideoData(previous, feedUiStates)
        }.drop(1).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    override val uiState: StateFlow<UiState<SectionModel>> =
        combine(
            feedIsLoading, model, feedError
        ) { isLoading, sectionModel, error ->
            UiState(
                isLoading = isLoading,
                data = sectionModel,
                error = error
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState())

    /** Mirrors the owning host's live feed load/error state. */
    override val feedState: StateFlow<UiState<List<String>>> = hostFeedKey
        .flatMapLatest { feedKey ->
            when (val provider = feedProvider) {
                // Emits an empty UiState when there is no provider, so feedState still produces a
                // value.
                null -> flowOf(UiState())
                else -> provider.getSharedFeed(feedKey)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState())

    // Section sub-screen has no header.
    override val headerData: StateFlow<HeaderData?> =
        flowOf<HeaderData?>(null)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** Fixed portrait base view state. */
    override val baseViewState: StateFlow<BaseViewState?> =
        flowOf(BaseViewState(LinkOutOrientationType.PORTRAIT.value, true))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Section-specific layout — single row, single column FEED layout.
     */
    override val layoutType: LayoutType get() = LayoutType.FEED
    override val rows: Int get() = 1
    override val columns: Int get() = 1

    /** 9:16 portrait page ratio. */
    override val aspectRatio: Float get() = 0.5625f

    /**
     * Brand source: the owning host's `brandId`, pinned by [configure].
     */
    override val brandId: Int? get() = hostBrandId

    /**
     * Wires the sub-screen VM: section container, host context, and the
     * view configs. Every assignment is a value set, so calling it again
     * (e.g. on an in-place section swap) just reassigns the container and
     * re-derives the feed.
     *
     * @param hostFeedKey globalId of the host the section belongs to.
     * @param brandId the owning host's brand id.
     */
    fun configure(
        hostFeedKey: String,
        brandId: Int?,
        section: SectionModel,
        viewTypeConfig: ViewTypeConfig?,
        viewConfig: ViewConfig,
        fullScreenPlayerConfig: BGFullScreenPlayerConfig?
    ) {
        this.hostFeedKey.value = hostFeedKey
        hostBrandId = brandId
        this.section.value = section
        // A null section id becomes "", which keeps globalId empty and blocks loading and player
        // registration.
        sectionId.value = section.id ?: ""
        this.viewTypeConfig = viewTypeConfig
        this.viewConfig = viewConfig
        this.fullScreenPlayerConfig = fullScreenPlayerConfig
    }

    /**
     * Flags the player slot to be moved onto this section's registration
     * once the feed loads. Drained — and cleared — in `registerPlayerConfig()`.
     *
     * @param globalId the host context's globalId.
     */
    fun setResumeSource(globalId: String) {
        resumeSourceGlobalId.value = globalId
    }

    /**
     * Shared load-page body — `globalId.isEmpty()` guard, request build,
     * `feedIsLoading`-scoped [LoadFeedUseCase] call with the section id.
     * Reused by [load] and [loadNextPage], so logic is not duplicated.
     */
    private suspend fun loadSectionPage() {
        val id = globalId
        if (id.isEmpty()) return

        // Session params are looked up by the host key, not by this section's globalId.
        val pageSessionParams = feedListRepository.getPageSessionParams(hostFeedKey.value)
        // The request is built from the cells currently in feedData and includes the section id.
        // An empty section id is sent as null.
        val requestBody = FeedRequestBuilder.buildRequestBody(
            deviceId = feedListRepository.getDeviceId(),
            currentFeedData = feedData.value,
            pageSessionParams = pageSessionParams,
            viewTypeConfig = viewTypeConfig,
            contextualParams = viewConfig.contextualParams,
            sectionId = sectionId.value.ifEmpty { null }
        )

        // Loading is raised and any earlier error cleared before the call. The finally block
        // lowers loading even if the call throws.
        _feedIsLoading.value = true
        _feedError.value = null
        try {
            loadFeedUseCase(id, requestBody)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _feedError.value = e.message
        } finally {
            _feedIsLoading.value = false
        }
    }

    /**
     * Initial load.
     *
     * `isNextPageLoading` is latched BEFORE the coroutine starts and is
     * cleared by the coroutine's `finally`; `hasLoadedInitialPage` is set
     * only after a first page without error. A Main-thread caller re-entering
     * before dispatch therefore cannot launch a duplicate initial request.
     */
    override fun load() {
        if (globalId.isEmpty() || hasLoadedInitialPage || isNextPageLoading) return

        isNextPageLoading = true
        safeLaunch(
            dispatcher = Dispatchers.IO,
            onCancelled = { isNextPageLoading = false }
        ) {
            try {
                loadSectionPage()
                // hasLoadedInitialPage is set only when the page finished without a recorded
                // error, so a failed initial load lets a later load() call try again.
                if (_feedError.value == null) {
                    hasLoadedInitialPage = true
                }
            } finally {
                isNextPageLoading = false
            }
        }
    }

    /**
     * Same skeleton as [load], runs [loadSectionPage]; skipped while a page is
     * loading. The flag [isNextPageLoading] is latched before the coroutine starts,
     * cleared after the call, and by onCancelled on failure.
     */
    override fun loadNextPage() {
        if (isNextPageLoading) return

        isNextPageLoading = true
        safeLaunch(
            dispatcher = Dispatchers.IO,
            onCancelled = { isNextPageLoading = false }
        ) {
            try {
                loadSectionPage()
            } finally {
                isNextPageLoading = false
            }
        }
    }

    /**
     * Wires this sub-screen VM to BGPlayerManager + the active FeedViewModel
     * relay.
     *
     * Waits until both the host key and the section id are set before
     * registering.
     */
    override fun registerPlayerConfig(feedViewModel: FeedViewModel) {
        safeLaunch {
            // first() suspends until both the host key and the section id are non-empty. Nothing
            // below runs before then.
            combine(
                hostFeedKey, sectionId
            ) { feedKey, id -> feedKey to id }
                .filter { (feedKey, id) -> feedKey.isNotEmpty() && id.isNotEmpty() }
                .first()
            // globalId is read only after that wait, so it is never empty here.
            val id = globalId
            playerManager.register(id, feedVideoData, feedViewModel.feedInterface)
            feedViewModel.register(id)
            // Register full-screen config so the player can wire PlayerManager state
            // to the full-screen player UI (seekbar, pause/play) for feed cells.
            registerFullScreenPlayerConfig(
                fullScreenPlayerConfig = fullScreenPlayerConfig
            )

            // Resume consumer: moves the active slot from the resume source (or the
            // host when none was set) onto this section's registration, then clears
            // the source so a later pause + resume doesn't trigger a second handoff.
            val firstFeedCell = feedData.value.firstOrNull()
            // This reads feedData once, at registration time. If there is no first cell with a
            // player id yet, no handoff happens and the resume source stays set.
            val cellPlayerId = firstFeedCell?.playerId
            if (cellPlayerId != null) {
                // When no resume source was set, the host key is the source of the handoff.
                val sourceGlobalId = resumeSourceGlobalId.value ?: hostFeedKey.value
                playerManager.consumeSectionHandoff(
                    currentPlayerId = sourceGlobalId,
                    targetPlayerConfigId = id,
                    targetFeedId = cellPlayerId
                )
                // Clearing the source keeps a later registration from performing the handoff a
                // second time.
                resumeSourceGlobalId.value = null
            }
        }
    }

    /**
     * Optimistic like-flip: the local [feedDataRepository] projection is updated
     * immediately; [SparkRepository.spark] sends the change.
     */
    override fun performSpark(feedId: String) {
        safeLaunch(Dispatchers.IO) {
            // Nothing happens if the item is no longer in feedData or has no video.
            val uiState = feedData.value.firstOrNull { it.feedItem.id == feedId } ?: return@safeLaunch
            val feedItem = uiState.feedItem
            val videoItem = feedItem.video ?: return@safeLaunch

            // The upsert makes the database-backed flows re-emit with the new like state.
            val updatedVideo = videoItem.copy(
                isSparked = !videoItem.isSparked,
                noOfSparks = maxOf(0, videoItem.noOfSparks + (if (!videoItem.isSparked) 1 else -1))
            )
            feedDataRepository.upsert(feedItem.copy(video = updatedVideo))
            // The flipped value is sent after the local upsert.
            sparkRepository.spark(feedId, SparkContentType.CONVERSATION_VIDEO.value, updatedVideo.isSparked)
        }
    }

    /**
     * Releases the [BGPlayerManager] binding of this section.
     */
    override fun onCleared() {
        // An unconfigured ViewModel has an empty globalId and is never registered, so the release
        // is skipped.
        if (globalId.isNotEmpty()) {
            playerManager.releasePlayerConfig(globalId)
        }
        super.onCleared()
    }

    /**
     * Resolves the per-tile player id for a feed item, cached for the lifetime
     * of this ViewModel.
     */
    internal fun getPlayerId(feedId: String): String =
        playerIdCache.getOrPut(feedId) { "${Utility.generateRandomUUID()}_$feedId" }

    companion object {
        /**
         * Uniform section globalId grammar across host types —
         * `"<hostFeedKey>_section_<sectionId>"`.
         */
        fun sectionGlobalId(hostFeedKey: String, sectionId: String): String =
            "${hostFeedKey}_section_$sectionId"
    }
}
