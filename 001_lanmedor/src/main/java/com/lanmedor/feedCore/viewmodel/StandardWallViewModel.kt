/*
 * Turns cached menus and brand communities into the tabs of a standard wall screen, and tracks
 * which tab the body pager shows. A mode flow picks the tab list: in Brand mode it is built from
 * the selected menu and the brand communities, and in Explore mode it is a list supplied by the
 * caller. configure starts the bootstrap use case on the IO dispatcher, with a loading flag that
 * keeps only one run active. The selected feed index and a pending scroll target work together:
 * programmatic jumps set both, and pager callbacks are ignored until the pager reports the target.
 */
package com.lanmedor.feedCore.viewmodel

import androidx.lifecycle.viewModelScope
import com.lanmedor.core.interaction.InteractionManager
import com.lanmedor.core.model.BrandModel
import com.lanmedor.core.model.SectionModel
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.repository.BrandConfigRepository
import com.lanmedor.core.repository.ThemeRepository
import com.lanmedor.core.viewmodel.BGViewModel
import com.lanmedor.feedCore.repository.FeedBrandCommunityRepository
import com.lanmedor.feedCore.repository.FeedMenuRepository
import com.lanmedor.feedCore.standardwall.SWDrawerBrandMenus
import com.lanmedor.feedCore.standardwall.SWFeedOptionModel
import com.lanmedor.feedCore.standardwall.StandardWallMode
import com.lanmedor.feedCore.standardwall.toSWDrawerBrandMenus
import com.lanmedor.feedCore.usecase.standardwall.LoadStandardWallBootstrapUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class StandardWallViewModel
    @Inject
    constructor(
        private val brandConfigRepository: BrandConfigRepository,
        menuRepository: FeedMenuRepository,
        brandCommunityRepository: FeedBrandCommunityRepository,
        internal val themeRepository: ThemeRepository,
        private val loadStandardWallBootstrapUseCase: LoadStandardWallBootstrapUseCase,
        val interactionManager: InteractionManager,
    ) : BGViewModel() {
        // Picks the menu whose tab leads the Brand mode list; it is clamped each time the menu
        // list emits.
        private val selectedMenuIndex = MutableStateFlow(0)

        private val _selectedFeedIndex = MutableStateFlow(0)
        // One-shot signal: while set, page callbacks for any other index are ignored until the
        // pager reports this index (or the signal is cleared).
        private val _pendingScrollTarget = MutableStateFlow<Int?>(null)
        private val _isLoading = MutableStateFlow(false)
        internal val brandPageScrollStore = FeedScrollIndexStore()
        // Starts in Brand mode; Explore carries its own ready-made option list.
        private val mode = MutableStateFlow<StandardWallMode>(StandardWallMode.Brand)
        // A null cache becomes an empty list, and the onEach clamp runs only while this flow has a
        // subscriber, because sharing is WhileSubscribed.
        val menuOptions: StateFlow<List<SWFeedOptionModel.Menu>> =
            menuRepository.getMenus()
                .map { cached ->
                    cached?.menus.orEmpty().map { SWFeedOptionModel.Menu(it) }
                }.onEach { clampSelectedMenuIndex(it.size) }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), emptyList())

        val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
        val selectedFeedIndex = _selectedFeedIndex.asStateFlow()
        val pendingScrollTarget = _pendingScrollTarget.asStateFlow()
        private val brandCommunities =
            brandCommunityRepository.getBrandCommunities()
                .map { cache -> cache?.brands ?: emptyList<BrandModel>() }
                .stateIn(
                    viewModelScope,
                    SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS),
                    emptyList<BrandModel>(),
                )

        // In Explore mode, menus and brands are ignored. In Brand mode, the firstOrNull fallback
        // covers an index that is out of range before the clamp lands; for example, index 3 with
        // two menus yields the first menu.
        val feedOptions: StateFlow<List<SWFeedOptionModel>> =
            combine(
                menuOptions,
                selectedMenuIndex,
                brandCommunities,
                mode,
            ) { menuOptions, selectedMenuIndex, brands, mode ->
                when (mode) {
                    is StandardWallMode.Explore -> {
                        mode.options
                    }

                    StandardWallMode.Brand -> {
                        val selectedMenu = menuOptions.getOrNull(selectedMenuIndex) ?: menuOptions.firstOrNull()
                        buildSWFeedOptions(selectedMenu, brands)
                    }
                }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), emptyList())

        // Null when there are no menus. In Explore mode no menu is marked as selected, but the
        // full menu list is still passed along.
        val drawerMenus: StateFlow<SWDrawerBrandMenus?> =
            combine(
                menuOptions,
                selectedMenuIndex,
                mode,
            ) { menus, selectedIndex, mode ->
                if (menus.isEmpty()) {
                    null
                } else {
                    val selectedMenuOption = if (mode is StandardWallMode.Explore) null else menus.getOrNull(selectedIndex) ?: menus.firstOrNull()
                    brandConfigRepository.brand.toSWDrawerBrandMenus(
                        selectedMenu = selectedMenuOption,
                        menus = menus,
                    )
                }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLISECONDS), null)

        // Kept only so configure can tell, by equality, whether the config changed.
        private var viewTypeConfig: ViewTypeConfig? = null

        companion object {
            /**
             * Upstream flows stay active for five seconds after the last subscriber leaves, so
             * brief gaps do not restart them.
             */
            private const val STOP_TIMEOUT_MILLISECONDS = 5000L
        }

        // Calling this again with an equal config after the menus have arrived does nothing; an
        // empty menu list forces a new bootstrap attempt.
        fun configure(viewTypeConfig: ViewTypeConfig) {
            val typeConfigChanged = this.viewTypeConfig != viewTypeConfig
            this.viewTypeConfig = viewTypeConfig

            if (typeConfigChanged || menuOptions.value.isEmpty()) {
                loadBootstrap()
            }
        }

        private fun loadBootstrap() {
            val config = viewTypeConfig ?: return
            // Only one bootstrap runs at a time; a call made while one is running is dropped, not
            // queued. The flag is raised before the launch, so a configure from the next
            // recomposition cannot start a second one.
            if (_isLoading.value) return
            _isLoading.value = true

            // The flag is cleared on both the error path and the finally path, so a later
            // configure can retry after a failure.
            safeLaunch(
                dispatcher = Dispatchers.IO,
                onError = {
                    _isLoading.value = false
                },
            ) {
                try {
                    loadStandardWallBootstrapUseCase.invoke(config)
                } finally {
                    _isLoading.value = false
                }
            }
        }

        // count is read at call time. For example, index 5 with count 3 stores 2, and count 0
        // stores 0.
        fun onFeedPageCurrent(
            index: Int,
            count: Int = feedOptions.value.size,
        ) {
            // While a programmatic scroll is pending, only accept the page that matches the
            // pending target.
            val pending = _pendingScrollTarget.value
            if (pending != null) {
                if (index != pending) return
                // The target is cleared on the first match, so later user swipes are accepted
                // again.
                _pendingScrollTarget.value = null
            }
            _selectedFeedIndex.value = index.coerceIn(0, (count - 1).coerceAtLeast(0))
        }

        // Lets the UI release the guard if the pager never reports the target page.
        fun onPendingScrollConsumed() {
            _pendingScrollTarget.value = null
        }

        // Keeps the index valid after the tab list shrinks; for example, 4 with count 2 becomes 1.
        fun onFeedOptionsChanged(count: Int) {
            _selectedFeedIndex.value = _selectedFeedIndex.value.coerceIn(0, (count - 1).coerceAtLeast(0))
        }

        /**
         * Syncs the body pager to an Explore section, by section id. A no-op when the
         * section isn't part of the current feed list.
         */
        fun syncExploreSectionIndex(sectionId: String) {
            val index =
                feedOptions.value.indexOfFirst {
                    it is SWFeedOptionModel.ExploreSectionFeed && it.sectionId == sectionId
                }
            if (index >= 0) {
                // Setting the pending target as well means pager callbacks for other pages are
                // dropped until this index is reported.
                _selectedFeedIndex.value = index
                _pendingScrollTarget.value = index
            }
        }

        // An empty list resets the index to 0 rather than clamping to a range of -1.
        private fun clampSelectedMenuIndex(count: Int) {
            if (count <= 0) {
                selectedMenuIndex.value = 0
                return
            }
            selectedMenuIndex.value = selectedMenuIndex.value.coerceIn(0, count - 1)
        }

        // Only the lower bound is enforced here; a too-large index falls back to the first menu in
        // feedOptions and is clamped on the next menu emission.
        fun onMenuSelected(index: Int) {
            mode.value = StandardWallMode.Brand
            selectedMenuIndex.value = index.coerceAtLeast(0)
            // No pending target is set, so the next pager callback is accepted as it comes.
            _selectedFeedIndex.value = 0
        }

        fun enterExploreFeedMode(
            feedViewModelKey: String,
            clickIndex: Int,
            title: String,
            sections: List<SectionModel> = emptyList(),
            initialSectionIndex: Int = 0,
        ) {
            // Pin the body pager to the target index.
            val target = if (sections.isEmpty()) 0 else initialSectionIndex
            // The index and the guard are set before the mode switch, so the new tab list is shown
            // with the pager already pinned.
            _selectedFeedIndex.value = target
            _pendingScrollTarget.value = target
            val options =
                if (sections.isEmpty()) {
                    // No sections: a single Explore tab.
                    listOf(SWFeedOptionModel.ExploreSingleFeed(feedViewModelKey, clickIndex, title))
                } else {
                    // One tab per section that has an id; blank section titles fall back to the title.
                    sections.mapNotNull { section ->
                        val sectionId = section.id ?: return@mapNotNull null
                        // A section without an id gets no tab.
                        SWFeedOptionModel.ExploreSectionFeed(feedViewModelKey, clickIndex, section.title.orEmpty().ifBlank { title }, sectionId)
                    }
                }
            // Setting the mode makes feedOptions emit these options as they are, and it clears the
            // drawer's selected menu.
            mode.value = StandardWallMode.Explore(options)
        }

        // The order is the selected menu first, then each brand's communities in turn, each tagged
        // with its position within its brand. For example, a menu plus brand A with two
        // communities and brand B with one gives Menu, A at 0, A at 1, B at 0.
        private fun buildSWFeedOptions(
            selectedMenu: SWFeedOptionModel.Menu?,
            brands: List<BrandModel>,
        ): List<SWFeedOptionModel> =
            buildList {
                // With no menu, the list starts directly with the communities.
                selectedMenu?.let(::add)
                brands.forEach { brand ->
                    brand.communities.orEmpty().forEachIndexed { index, community ->
                        add(SWFeedOptionModel.Community(community, brand, index))
                    }
                }
            }
    }
