package com.lanmedor.feedCore.viewmodel

import androidx.lifecycle.viewModelScope
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.auth.AuthInterface
import com.lanmedor.core.auth.AuthManager
import com.lanmedor.core.designsystem.IDesignSystemProvider
import com.lanmedor.core.enums.LayoutType
import com.lanmedor.core.enums.SparkContentType
import com.lanmedor.core.enums.StoryViewType
import com.lanmedor.core.feed.IFeedProvider
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.model.BGFeedListConfig
import com.lanmedor.core.model.CardAutoplayConfig
import com.lanmedor.core.model.EmbedModel
import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.player.BGPlayerManager
import com.lanmedor.core.repository.BrandConfigRepository
import com.lanmedor.core.repository.ThemeRepository
import com.lanmedor.core.states.BaseViewState
import com.lanmedor.core.states.FeedCellState
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.states.UiState
import com.lanmedor.core.utility.Utility
import com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer.BGFeedUIRenderer
import com.lanmedor.feedCore.repository.BrandItemRepository
import com.lanmedor.feedCore.repository.EmbedDataRepository
import com.lanmedor.feedCore.repository.FeedDataRepository
import com.lanmedor.feedCore.repository.FeedListRepository
import com.lanmedor.feedCore.repository.SparkRepository
import com.lanmedor.feedCore.usecase.embed.LoadEmbedUseCase
import com.lanmedor.feedCore.usecase.feed.LoadFeedUseCase
import com.lanmedor.feedCore.utility.FeedRequestBuilder
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

class EmbedViewModel @Inject constructor(
    override val brandConfigRepository: BrandConfigRepository,
    override val themeRepository: ThemeRepository,
    override val designSystemProvider: IDesignSystemProvider,
    override val feedProvider: IFeedProvider?,
    override val playerManager: BGPlayerManager,
    override val analyticsTracker: BGAnalyticsTracker,
    override val bgFeedUIRenderer: BGFeedUIRenderer,
    override val sparkRepository: SparkRepository,
    override val authManager: AuthManager,
    override val authInterface: AuthInterface?,
    override val interactionManager: InteractionManager,
    override val brandItemRepository: BrandItemRepository,
    internal val embedDataRepository: EmbedDataRepository,
    internal val feedDataRepository: FeedDataRepository,
    internal val feedListRepository: FeedListRepository,
    private val loadEmbedUseCase: LoadEmbedUseCase,
    private val loadFeedUseCase: LoadFeedUseCase,
): BaseViewModel<EmbedModel>() {

    private val _embedId: MutableStateFlow<String> = MutableStateFlow<String>("")
    private val _uniqueId: MutableStateFlow<String> = MutableStateFlow<String>("")
    private val _globalId: MutableStateFlow<String> = MutableStateFlow<String>("")
    // sectionId = id of specific section to load (empty for generic)
    private var sectionId: String = ""
    // sectioned = page is sectioned (section = true)
    private var sectioned: Boolean = false
    override var viewTypeConfig: ViewTypeConfig? = null
    override val brandId: Int?
        get() = model.value?.brandId
    /**
     * False until a response for globalId is cached.
     */
    override val hasSection: Boolean
        get() = feedListRepository.getCachedResponse(globalId)?.hasSection ?: false
    override val layoutType: LayoutType
        get() {
            // Layout is determined from the embed model's type
            val type = model.value?.type ?: ""
            // With no model yet, the type is empty.
            return LayoutType.getLayoutType(type)
        }

    override val aspectRatio: Float
        get() {
            // Parse aspect ratio from the embed model if available
            // Fallback to 9:16 for regular layout
            return model.value?.aspectRatio?.let { Utility.toAspectRatio(it) } ?: 0.5625f
        }

    override val rows: Int
        get() = 1 // Embed view always shows a single card
    override val columns: Int
        get() = 1 // Embed view always shows a single card


    private val _embedIsLoading = MutableStateFlow<Boolean>(false)
    val embedIsLoading = _embedIsLoading.asStateFlow()
    private val _embedError = MutableStateFlow<String?>(null)
    val embedError = _embedError.asStateFlow()

    override val uiState: StateFlow<UiState<EmbedModel>> = _embedId
        .flatMapLatest { embedId ->
            if (embedId.isBlank()) {
                // Return an initial "loading" or "empty" state if embedId is not available yet
                flowOf(UiState(isLoading = false))
            } else {
                // The loading flag and the error are combined in, so their changes reach the state
                // even when the stored embed does not change.
                combine(embedDataRepository.findByKey(embedId), embedIsLoading, embedError) { embedModel, isLoading, error ->
                        if (embedModel != null) {
                            UiState(isLoading = isLoading, data = embedModel, error = error)
                        } else {
                            UiState(isLoading = isLoading, data = null, error = null)
                        }
                    }
                    .catch { e -> emit(UiState(isLoading = false, error = e.message, data = null)) }
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS),
            initialValue = UiState() // Initial state before flow emits
        )

    private val _feedIsLoading = MutableStateFlow<Boolean>(false)
    val feedIsLoading = _feedIsLoading.asStateFlow()
    private val _feedError = MutableStateFlow<String?>(null)
    val feedError = _feedError.asStateFlow()

    private val feedIdList: Flow<List<String>> = _globalId.flatMapLatest { globalId ->
        val feedListIdsFlow: Flow<List<String?>> =
            feedListRepository.findByKey(globalId)
        // Drop null ids from each emitted list
        feedListIdsFlow.map { idList -> idList.filterNotNull() }
    }
    private val playerIdCache = mutableMapOf<String, String>()

    override val feedData: StateFlow<List<FeedCellUIState>> = feedIdList
        .flatMapLatest { idList ->
            val itemsFlow = if (idList.isNullOrEmpty()) {
                flowOf(emptyList<FeedItem>())
            } else {
                feedDataRepository.findByIds(idList)
            }
            itemsFlow.map { feedItems ->
                if (feedItems == null) listOf() else feedItems.filterNotNull().mapIndexed { index, feedItem ->
                    feedItem.let {
                        val video = it.video
                        // Layout, aspect ratio and unique id are read when the items are mapped,
                        // so a later change of the model does not update cells until the
                        // repository emits again.
                        val layoutType = layoutType
                        val aspectRatio = aspectRatio
                        val uid = uniqueId
                        FeedCellUIState(
                            playerId = if (video != null) getPlayerId(video.playerId) else "",
                            index = index,
                            feedItem = it, feedCellState = FeedCellState(
                            id = it.id ?: "",
                            storyViewType = StoryViewType.STORY,
                            originalPlayerId = if (video != null && layoutType != LayoutType.IMAGE_SLIDER) getPlayerId(video.playerId) else "",
                            duplicatePlayerId = if (video != null && layoutType != LayoutType.IMAGE_SLIDER) getPlayerId(video.playerId) else "",
                            isFullScreen = false,
                            innerToolbarVisible = false,
                            isShowLoginDialog = false,
                            currentSlide = 0,
                            images = it.images,
                            globalId = globalId,
                            layoutType = layoutType,
                            aspectRatio = aspectRatio,
                            uniqueId = uid,
                            showTitle = false,
                            isAppSanityEnable = true,
                            openedOnce = true,
                            tilesPerRow = 1
                        )
                    )
                    }
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS),
            initialValue = emptyList()
        )

    /**
     * Collects every video seen so far, newest list first, so a video that leaves the feed is
     * still handed to the player manager. distinctBy keeps the first state of each player id, so
     * an older state of the same player is dropped. drop(1) skips the empty seed that scan emits before any
     * feed data arrives.
     */
    override val feedVideoData = feedData.scan(emptyList<FeedCellVideoState>()) { prev, feedData->
        (feedData.mapNotNull { cell -> cell.feedItem.video?.let { FeedCellVideoState(playerId = cell.playerId, index = cell.index, videoModel = it) } } + prev).distinctBy { it.playerId }
    }.drop(1).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS),
        initialValue = emptyList()
    )

    /**
     * Lazily keeps this flow active for the life of viewModelScope once first collected, unlike
     * the WhileSubscribed flows.
     */
    override val feedState: StateFlow<UiState<List<String>>> = _globalId
        .flatMapLatest { globalId ->
            combine(feedListRepository.findByKey(globalId), feedIsLoading, feedError) { itList, isLoading, error -> UiState(
                    data = itList.filterNotNull(),
                    isLoading = isLoading,
                    error = error
                )}
                .catch { e ->
                    // Catch potential issues with the flow itself.
                    emit(UiState(error = e.message, isLoading = false, data = null))
                }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = UiState() // Initial state
        )

    override val model: StateFlow<EmbedModel?> = _embedId
        .flatMapLatest { embedId ->
            if (embedId.isBlank()) {
                // Return an initial "empty" state if embedId is not available yet
                flowOf(null)
            } else {
                embedDataRepository.findByKey(embedId)
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS),
            initialValue = null
        )

    override val headerData: StateFlow<HeaderData?> = model.map { it?.let { EmbedHeaderData(it) } }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), // Can be shared for a short period
            initialValue = null
        )

    override val baseViewState: StateFlow<BaseViewState?> = model.map {
        // A state is emitted even without a model, with an empty header.
        BaseViewState(headerData = EmbedHeaderData(it), globalId = globalId)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), // Can be shared for a short period
            initialValue = null
        )

    companion object {
        private const val BRAND_OBJECT_KEY = "DEFAULT"
        // 90 seconds.
        private const val TIMEOUT = 90000L
        // Upstream flows stay active for 5 seconds after the last subscriber leaves.
        private const val STOP_TIMEOUT_MILLISECONDS = 5000L
    }
    var embedId: String
        get() = _embedId.value
        set(value) { if (_embedId.value != value) { _embedId.value = value } }
    var uniqueId: String
        get() = _uniqueId.value
        set(value) { if (_uniqueId.value != value) { _uniqueId.value = value } }

    override var globalId: String
        get() = _globalId.value
        set(value) {
            if (_globalId.value != value) {
                _globalId.value = value
            }
        }

    /**
     * Configure the ViewModel with necessary parameters.
     * @param globalId The feed's global ID
     * @param embedId The embed item ID
     * @param uniqueId The unique ID of this embed view
     * @param viewTypeConfig The view type configuration
     * @param viewConfig The view configuration
     * @param autoPlayConfig Optional auto play configuration
     * @param sectionId Optional specific section id to load (empty for generic load)
     * @param sectioned Whether the page is sectioned (section = true)
     */
    fun configure(
        globalId: String,
        embedId: String,
        uniqueId: String,
        viewTypeConfig: ViewTypeConfig,
        viewConfig: ViewConfig,
        autoPlayConfig: BGFeedListConfig? = null,
        sectionId: String = "",
        sectioned: Boolean = false
    ) {
        // configure only stores values; nothing is fetched until load is called.
        this.globalId = globalId
        this.embedId = embedId
        this.uniqueId = uniqueId
        this.viewConfig = viewConfig
        this.viewTypeConfig = viewTypeConfig
        this.autoPlayConfig = autoPlayConfig
        this.sectionId = sectionId
        this.sectioned = sectioned
    }

    /**
     * The same source id always maps to the same generated id, so re-emissions of feedData keep
     * the existing player. The second call for duplicatePlayerId returns the cached value, so both
     * ids are equal.
     */
    internal fun getPlayerId(id: String): String {
        // Cache one random player id per source id
        return playerIdCache.getOrPut(id) {
                "${Utility.generateRandomUUID()}_${id}"
            }
    }

    override fun load() {
        safeLaunch(Dispatchers.IO) {
            // Load the brand configuration if not already loaded
            if (brandConfigRepository.findByKey(BRAND_OBJECT_KEY).value == null) {
                brandConfigRepository.loadBrandConfigs()
            }
            // The embed is fetched only when it is not already cached, but the feed is always
            // loaded.
            if (embedDataRepository.findByKey(embedId).value == null) {
                _embedIsLoading.value = true
                _embedError.value = null
                try {
                    loadEmbedUseCase(embedId)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    _embedError.value = e.message
                } finally {
                    _embedIsLoading.value = false
                }
            }
            loadFeed()
        }
    }

    @Volatile private var isNextPageLoading = false

    override fun loadNextPage() {
        // Skips the call while an earlier page load is still running.
        if (isNextPageLoading) {
            // A load is already in progress, so we do nothing.
            return
        }

        // The flag is raised before the launch, so a second call made before the coroutine starts
        // is skipped. It is reset both here and in the inner finally, so it is cleared even if the
        // block fails before the try is reached.
        isNextPageLoading = true
        safeLaunch(Dispatchers.IO, onFinally = {
            isNextPageLoading = false
        }) {
            try {
                loadFeed()
            } finally {
                isNextPageLoading = false
            }
        }
    }

    suspend fun loadFeed() {
        // Use FeedRequestBuilder to create the request body
        val contextualParams = viewConfig.contextualParams
        // feedData is started by WhileSubscribed, so until a collector has subscribed this is the
        // empty initial list.
        val list = feedData.value

        // Build request body using FeedRequestBuilder
        // Pass sectionId only when sectioned page (cards of a specific section)
        val requestBody = FeedRequestBuilder.buildRequestBody(
            deviceId = feedListRepository.getDeviceId(),
            currentFeedData = list,
            pageSessionParams = feedListRepository.getPageSessionParams(this.globalId),
            viewTypeConfig = viewTypeConfig,
            contextualParams = contextualParams,
            sectionId = if (this.sectioned) this.sectionId else null
        )
        _feedIsLoading.value = true
        _feedError.value = null
        try {
            this.loadFeedUseCase.invoke(key = this.globalId, requestBody = requestBody)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _feedError.value = e.message
        } finally {
            _feedIsLoading.value = false
        }
    }

    override fun registerPlayerConfig(feedViewModel: FeedViewModel) {
        safeLaunch {
            // Waits until configure has set a non-blank globalId, because the player manager and
            // feedViewModel are keyed by it.
            _globalId.filter { it.isNotBlank() }.first()
            playerManager.register(id = globalId, videos = this@EmbedViewModel.feedVideoData, callback = feedViewModel.feedInterface)
            feedViewModel.register(globalId)
            // model is a StateFlow and never completes, so this either returns a non-null embed or
            // throws on timeout after 90 seconds, ending the coroutine before the player configs
            // are set.
            val embed = withTimeout(TIMEOUT) {
                model.firstOrNull { it != null }
            }
            if (embed != null) {
                playerManager.setPlayerConfigs(
                    cacheId = globalId,
                    value = CardAutoplayConfig.from(
                        embed,
                        autoPlayConfig?.cardPlayerConfig
                    )
                )
                registerFullScreenPlayerConfig(autoPlayConfig?.fullScreenPlayerConfig)
            }
        }
    }

    override fun performSpark(feedId: String) {
        safeLaunch(Dispatchers.IO) {
            // 1. Find the feed item from the local cache
            val feedItemToUpdate = feedData.value.find { it.feedItem?.id == feedId }?.feedItem

            feedItemToUpdate?.video?.let { video ->
                // 2. Determine the new spark state and calculate the new spark count
                val newSparkState = !video.isSparked
                // Toggles the spark and moves the count by one, never below zero: unsparking 0
                // gives 0, sparking 4 gives 5.
                val newSparkCount = (video.noOfSparks + if (newSparkState) 1 else -1).coerceAtLeast(0)

                // 3. Create the updated VideoModel with the new spark state and count
                val updatedVideo = video.copy(
                    isSparked = newSparkState,
                    noOfSparks = newSparkCount
                )

                // 4. Create the updated FeedItem with the modified VideoModel
                val updatedFeedItem = feedItemToUpdate.copy(video = updatedVideo)

                // 5. Update the item in the repository
                feedDataRepository.upsert(updatedFeedItem)

                // 6. Call the API to persist the change on the server
                sparkRepository.spark(
                    contentId = feedId,
                    type = SparkContentType.CONVERSATION_VIDEO.value,
                    spark = newSparkState
                )
            }
        }
    }

    override fun onCleared() {
        // Releases the player config registered under globalId in registerPlayerConfig.
        playerManager.releasePlayerConfig(globalId)
        super.onCleared()
    }
}
