/*
 * Drives one placement screen from local storage. Setting placementId makes model and uiState read
 * that placement from the database, and setting globalId makes feedData resolve the ordered feed
 * id list into stored feed items. load, loadNextPage and loadFeed only start network work. The
 * results reach the screen when the repositories' database flows emit again. feedVideoData is
 * built from feedData and handed to the player manager in registerPlayerConfig, which waits for a
 * non-empty globalId and then for a model. configure should run before load, so that requests and
 * analytics see the ids and configs.
 */
package com.lanmedor.feedCore.viewmodel

import androidx.lifecycle.viewModelScope
import com.lanmedor.core.analytics.BGAnalyticsEvent
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.auth.AuthManager
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.enums.LayoutType
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.model.BGFeedListConfig
import com.lanmedor.core.model.CardAutoplayConfig
import com.lanmedor.core.model.PlacementModel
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
import com.lanmedor.feedCore.repository.PlacementDataRepository
import com.lanmedor.feedCore.repository.SparkRepository
import com.lanmedor.feedCore.usecase.feed.LoadFeedUseCase
import com.lanmedor.feedCore.usecase.placement.LoadPlacementUseCase
import com.lanmedor.feedCore.utility.FeedRequestBuilder
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withTimeout

/**
 * Fields marked internal, and this instance itself, are passed to PlacementLoadAction,
 * PlacementUiStateFlow and PlacementFeedStateFlow, so renaming or narrowing them affects those
 * helpers.
 */
class PlacementViewModel @Inject constructor(
    override val brandConfigRepository: BrandConfigRepository,
    override val themeRepository: ThemeRepository,
    override val designSystemProvider: IDesignSystemProvider,
    override val feedProvider: IFeedProvider?,
    override val playerManager: BGPlayerManager,
    override val bgFeedUIRenderer: BGFeedUIRenderer,
    override val sparkRepository: SparkRepository,
    override val interactionManager: InteractionManager,
    override val authManager: AuthManager,
    override val authInterface: AuthInterface?,
    override val brandItemRepository: BrandItemRepository,
    internal val placementDataRepository: PlacementDataRepository,
    internal val feedDataRepository: FeedDataRepository,
    internal val feedListRepository: FeedListRepository,
    override val analyticsTracker: BGAnalyticsTracker,
    internal val loadPlacementUseCase: LoadPlacementUseCase,
    private val loadFeedUseCase: LoadFeedUseCase
) : BaseViewModel<PlacementModel>() {

    /**
     * Feeds model and uiState; each new value cancels the previous database query through
     * flatMapLatest or transformLatest.
     */
    private val _placementId = MutableStateFlow("")
    private val _styleId = MutableStateFlow("")
    private val _uniqueId = MutableStateFlow("")
    /**
     * Feeds feedIdList and feedState, and keys the player config and the page session params.
     */
    private val _globalId = MutableStateFlow("")

    /**
     * Set only by configure; sectionId goes into the feed request only while sectioned is true.
     */
    private var sectionId: String = ""
    private var sectioned: Boolean = false

    override var viewTypeConfig: ViewTypeConfig? = null

    // Split loading states
    internal val _placementIsLoading = MutableStateFlow(false)
    val placementIsLoading: StateFlow<Boolean> = _placementIsLoading.asStateFlow()

    internal val _placementError = MutableStateFlow<String?>(null)
    val placementError: StateFlow<String?> = _placementError.asStateFlow()

    private val _feedIsLoading = MutableStateFlow(false)
    val feedIsLoading: StateFlow<Boolean> = _feedIsLoading.asStateFlow()

    private val _feedError = MutableStateFlow<String?>(null)
    val feedError: StateFlow<String?> = _feedError.asStateFlow()

    // Model from database
    override val model: StateFlow<PlacementModel?> = _placementId
        .flatMapLatest { placementId ->
            placementDataRepository.getFromDatabase(placementId)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), null)

    /**
     * The ordered feed item ids stored for the current globalId; null is treated as an empty list
     * downstream.
     */
    private val feedIdList: Flow<List<String>?> = _globalId
        .flatMapLatest { globalId ->
            feedListRepository.findByKey(globalId)
        }

    /**
     * Keeps one player id per feed item for the life of this ViewModel, so a re-emitted cell keeps
     * the same player.
     */
    private val playerIdCache = ConcurrentHashMap<String, String>()

    /**
     * The id is a random UUID, an underscore, then the item id; the first call for an item fixes
     * it and later calls return the same string.
     */
    internal fun getPlayerId(id: String): String = playerIdCache.getOrPut(id) { Utility.generateRandomUUID() + "_" + id }

    /**
     * Each cell's index is its position in the id list, and each source is read on Dispatchers.IO.
     */
    override val feedData: StateFlow<List<FeedCellUIState>> = feedIdList
        .flatMapLatest { ids ->
            val sources = ids.orEmpty().mapIndexed { index, id ->
                feedDataRepository
                    .getFromDatabase(id)
                    .filterNotNull()
                    .map { FeedCellUIState(getPlayerId(it.id), index, it) }
                    .flowOn(Dispatchers.IO)
            }
            // Emits only after every source has emitted at least once, so one id with no stored
            // item holds back the whole list. An empty id list emits an empty list at once.
            if (sources.isEmpty()) flowOf(emptyList()) else combine(sources) { it.toList() }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), emptyList())

    /**
     * Emits video states only for cells whose (id, video) pair differs from the previous emission,
     * or the whole list when nothing differs. drop(1) removes the empty seed of scan. Indexes grow
     * with the previous list's size. With 3 previous states, the new ones get 40000, 40001 and so
     * on; the first emission has 0 previous states and so starts at 10000. A sparked toggle
     * changes the video model, so that cell is emitted again.
     */
    override val feedVideoData: StateFlow<List<FeedCellVideoState>> = feedData
        .scan(emptyList<FeedCellVideoState>()) { prevStates, feedList ->
            val prevItems = prevStates.map { it.cellId to it.videoModel }
            // The check compares against the last emitted list only, not every list emitted so
            // far; cells without a video never appear.
            val newChanges = feedList.filterNot { (it.feedItem.id to it.feedItem.video) in prevItems }
            // Handle edge case: no new items added, but feedList changed (deletion/reorder)
            if (newChanges.isEmpty()) {
                // Reached on a deletion or reorder: every cell with a video is re-emitted, using
                // the same index scheme.
                feedList.mapIndexedNotNull { index, item ->
                    item.feedItem.video?.let { videoModel ->
                        FeedCellVideoState(
                            index = (prevStates.size + 1) * 10000 + index,
                            cellId = item.feedItem.id,
                            videoModel = videoModel,
                            playerId = item.playerId,
                            brandId = item.feedItem.brandId
                        )
                    }
                }
            } else {
                // Only the changed or new cells are emitted, numbered by their position within
                // newChanges, not within feedList.
                newChanges.mapIndexedNotNull { index, item ->
                    item.feedItem.video?.let { videoModel ->
                        FeedCellVideoState(
                            index = (prevStates.size + 1) * 10000 + index,
                            cellId = item.feedItem.id,
                            videoModel = videoModel,
                            playerId = item.playerId,
                            brandId = item.feedItem.brandId
                        )
                    }
                }
            }
        }
        .drop(1)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), emptyList())

    /**
     * Null when there is no model.
     */
    override val headerData: StateFlow<HeaderData?> = model
        .map { model -> model?.let { PlacementHeaderData(it) } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), null)

    /**
     * Lazily keeps this flow collecting once it has started, unlike the WhileSubscribed flows,
     * which stop 5 seconds after the last subscriber leaves.
     */
    override val baseViewState: StateFlow<BaseViewState?> = model
        .map { model ->
            model?.let {
                BaseViewState(backgroundColor = it.environments?.app?.configureView?.backgroundColor)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * PlacementFeedStateFlow builds the state for each globalId, and a new id cancels the run for
     * the old one.
     */
    override val feedState: StateFlow<UiState<List<String>>> = _globalId
        .transformLatest { PlacementFeedStateFlow(this@PlacementViewModel)(this, it) }
        .stateIn(viewModelScope, SharingStarted.Lazily, UiState())

    /**
     * The loading flag, stored placement and error of the current placement id.
     */
    override val uiState: StateFlow<UiState<PlacementModel>> = _placementId
        .transformLatest { PlacementUiStateFlow(this@PlacementViewModel)(this, it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), UiState())

    /**
     * StateFlow already ignores equal values, so the check only skips a redundant write; the id
     * setters below work the same way.
     */
    var placementId: String
        get() = _placementId.value
        set(value) {
            if (_placementId.value != value) {
                _placementId.value = value
            }
        }

    var styleId: String
        get() = _styleId.value
        set(value) {
            if (_styleId.value != value) {
                _styleId.value = value
            }
        }

    var uniqueId: String
        get() = _uniqueId.value
        set(value) {
            if (_uniqueId.value != value) {
                _uniqueId.value = value
            }
        }

    override var globalId: String
        get() = _globalId.value
        set(value) {
            if (_globalId.value != value) {
                _globalId.value = value
            }
        }

    /**
     * False when no feed list response is cached for the current globalId.
     */
    override val hasSection: Boolean
        get() = feedListRepository.getCachedResponse(globalId)?.hasSection == true

    /**
     * globalId is set first, so its flows start before placementId's. The configs are plain fields
     * and take effect on their next read, not through a flow.
     */
    fun configure(
        globalId: String,
        placementId: String,
        styleId: String,
        uniqueId: String,
        viewTypeConfig: ViewTypeConfig,
        viewConfig: ViewConfig,
        autoPlayConfig: BGFeedListConfig? = null,
        contentBrandId: Int? = null,
        sectionId: String = "",
        sectioned: Boolean = false
    ) {
        this.globalId = globalId
        this.placementId = placementId
        this.styleId = styleId
        this.uniqueId = uniqueId
        this.viewTypeConfig = viewTypeConfig
        this.viewConfig = viewConfig
        this.autoPlayConfig = autoPlayConfig
        this.contentBrandId = contentBrandId
        this.sectionId = sectionId
        this.sectioned = sectioned
    }

    /**
     * Read from the current model snapshot; before the model loads, the empty type goes to
     * LayoutType.getLayoutType.
     */
    override val layoutType: LayoutType
        get() {
            val type = model.value?.type ?: ""
            return LayoutType.getLayoutType(type)
        }

    override val aspectRatio: Float
        get() {
            val aspectRatio = model.value?.environments?.app
                ?.configureView?.aspectRatio
            // Falls back to 9:16 (0.5625) when the model, its configured ratio or the parse result
            // is missing.
            return Utility.toAspectRatio(aspectRatio) ?: 9f / 16f
        }

    override val brandId: Int?
        get() = model.value?.brandId

    /**
     * Grid rows and columns default to 1 each until the model has a grid layout.
     */
    override val rows: Int
        get() = model.value?.environments?.app
            ?.configureView?.gridLayout?.row ?: 1

    override val columns: Int
        get() = model.value?.environments?.app
            ?.configureView?.gridLayout?.column ?: 1

    /**
     * Logs an analytics event with the current placement and style ids, then runs
     * PlacementLoadAction on Dispatchers.IO.
     */
    override fun load() {
        analyticsTracker.track(
            BGAnalyticsEvent(
                eventName = "test",
                eventParameters = mutableMapOf(
                    "placement_id" to placementId,
                    "style_id" to styleId
                )
            )
        )
        // Any failure is left to safeLaunch's default handling.
        safeLaunch(Dispatchers.IO) { PlacementLoadAction(this@PlacementViewModel)() }
    }

    /**
     * Skips the call while a page load is running. The flag is raised before the launch and
     * cleared both in finally and in onError.
     */
    override fun loadNextPage() {
        // Repeated scroll triggers are dropped here until the running page load ends.
        if (isNextPageLoading) return
        isNextPageLoading = true
        safeLaunch(Dispatchers.IO, onError = { isNextPageLoading = false }) {
            try {
                loadFeed()
            } finally {
                isNextPageLoading = false
            }
        }
    }

    /**
     * Volatile because the IO coroutine clears it while the caller's thread reads it.
     */
    @Volatile private var isNextPageLoading: Boolean = false

    /**
     * The request is built from the cells already in feedData, the page session for this globalId,
     * and the section id only when sectioned.
     */
    suspend fun loadFeed() {
        // Built before the loading flag is raised, from a snapshot of feedData, so cells that
        // arrive later are not in this request.
        val requestBody = FeedRequestBuilder.buildRequestBody(
            deviceId = feedListRepository.getDeviceId(),
            currentFeedData = feedData.value,
            pageSessionParams = feedListRepository.getPageSessionParams(globalId),
            viewTypeConfig = viewTypeConfig,
            contextualParams = viewConfig.contextualParams,
            sectionId = if(sectioned) sectionId else null
        )
        // The previous error is cleared at the start of each attempt.
        _feedIsLoading.value = true
        _feedError.value = null
        try {
            loadFeedUseCase(globalId, requestBody)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The message may be null, which reads the same as no error.
            _feedError.value = e.message
        } finally {
            // Runs on success, failure and cancellation, so the flag cannot stay raised.
            _feedIsLoading.value = false
        }
    }

    override fun registerPlayerConfig(feedViewModel: FeedViewModel) {
        safeLaunch {
            // Suspends until configure or the setter gives a non-empty globalId.
            _globalId.filter { it.isNotEmpty() }.first()
            playerManager.register(globalId, feedVideoData, feedViewModel.feedInterface)
            feedViewModel.register(globalId)
            // Waits at most 90 seconds for a stored placement; if none arrives, withTimeout throws
            // and the player configs are not set.
            val placementModel = withTimeout(TIMEOUT) {
                model.filter { it != null }.first()
            }

            placementModel?.let {
                playerManager.setPlayerConfigs(
                    globalId,
                    CardAutoplayConfig.from(it, autoPlayConfig?.cardPlayerConfig)
                )

                registerFullScreenPlayerConfig(autoPlayConfig?.fullScreenPlayerConfig)
            }
        }
    }

    /**
     * Updates the stored item first, which makes feedData and then feedVideoData emit again, and
     * then sends the spark to the server. Unknown ids and items without video do nothing.
     */
    override fun performSpark(feedId: String) {
        safeLaunch(Dispatchers.IO) {
            feedData.value.find { it.feedItem.id == feedId }?.feedItem?.run {
                video?.let { videoModel ->
                    val isSparked = !videoModel.isSparked
                    // Adds 1 when sparking and subtracts 1 when unsparking, never below zero;
                    // unsparking at 0 sparks gives -1, which is raised to 0.
                    val noOfSparks = (videoModel.noOfSparks +
                            (if (isSparked) 1 else -1)).coerceAtLeast(0)
                    feedDataRepository.upsert(
                        copy(
                            video = videoModel.copy(
                                isSparked = isSparked,
                                noOfSparks = noOfSparks
                            )
                        )
                    )
                    sparkRepository.spark(
                        contentId = feedId,
                        type = SparkContentType.CONVERSATION_VIDEO.value,
                        spark = isSparked
                    )
                }
            }
        }
    }

    override fun onCleared() {
        // Releases the config under the globalId current at clear time.
        playerManager.releasePlayerConfig(globalId)
        super.onCleared()
    }

    companion object {
        /**
         * 90000 ms is the 90 second wait for the model in registerPlayerConfig.
         */
        private const val TIMEOUT = 90000L
        /**
         * How long WhileSubscribed flows keep their upstream after the last subscriber leaves.
         */
        private const val STOP_TIMEOUT_MILLISECONDS = 5000L

        private const val BRAND_OBJECT_KEY = "DEFAULT"
    }
}
