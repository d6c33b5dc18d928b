/*
 * Core SDK stand-in: UI state models the feed builds and reads.
 */
package com.lanmedor.core.states

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.enums.LayoutType
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.enums.PlayerState
import com.lanmedor.core.enums.StoryViewType
import com.lanmedor.core.model.BrandConfigModel
import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.model.VideoModel

/** Loading flag, data and error of one piece of UI; [Loading] and [Success] are its fixed states. */
open class UiState<out T>(
    val isLoading: Boolean = false,
    val data: T? = null,
    val error: String? = null,
) {
    object Loading : UiState<Nothing>(isLoading = true)

    class Success<out T>(data: T) : UiState<T>(data = data)

    fun copy(
        isLoading: Boolean = this.isLoading,
        data: @UnsafeVariance T? = this.data,
        error: String? = this.error,
    ): UiState<T> = UiState(isLoading, data, error)

    override fun equals(other: Any?): Boolean =
        other is UiState<*> && other.isLoading == isLoading && other.data == data && other.error == error

    override fun hashCode(): Int = (isLoading.hashCode() * 31 + data.hashCode()) * 31 + error.hashCode()

    override fun toString(): String = "UiState(isLoading=$isLoading, data=$data, error=$error)"
}

/** How a feed view is shown: orientation, link-outs, header and colours. */
data class BaseViewState(
    val orientation: String? = null,
    val showLinkOuts: Boolean = false,
    val isInternal: Boolean = false,
    val headerData: Any? = null,
    val globalId: String? = null,
    val backgroundColor: String? = null,
    val screenType: String? = null,
)

/** The per-card settings of a story-style cell. */
data class FeedCellState(
    val id: String,
    val storyViewType: StoryViewType,
    val originalPlayerId: String,
    val duplicatePlayerId: String,
    val isFullScreen: Boolean,
    val innerToolbarVisible: Boolean,
    val isShowLoginDialog: Boolean,
    val currentSlide: Int,
    val images: List<String>?,
    val globalId: String,
    val layoutType: LayoutType,
    val aspectRatio: Float,
    val uniqueId: String,
    val showTitle: Boolean,
    val isAppSanityEnable: Boolean,
    val openedOnce: Boolean,
    val tilesPerRow: Int,
)

/** One cell of a feed list. */
data class FeedCellUIState(
    val playerId: String = "",
    val index: Int = 0,
    val feedItem: FeedItem = FeedItem(),
    val feedCellState: FeedCellState? = null,
    val startLoadingMedia: Boolean = false,
) {
    companion object {
        fun default(id: String, order: Int): FeedCellUIState = FeedCellUIState(index = order, feedItem = FeedItem(id = id))
    }
}

/** The player side of one cell. */
data class FeedCellVideoState(
    val playerId: String = "",
    val index: Int = 0,
    val player: Any? = null,
    val componentHolder: Any? = null,
    val expanded: MutableState<Boolean> = mutableStateOf(true),
    val playerState: MutableState<PlayerState>? = null,
    val playbackControlState: State<PlaybackControlState> = mutableStateOf(PlaybackControlState.PAUSE),
    val cellId: String? = null,
    val videoModel: VideoModel? = null,
    val brandId: Int? = null,
)

/** What the player manager tells a feed about scrolling and focus. */
data class FeedControlState(
    val autoScrollIndex: Int = -1,
    val isAnimatedScroll: Boolean = false,
    val currentFocusIndex: Int = -1,
)

/** The focused index, or the one being scrolled to. */
fun FeedControlState.activeFeedFocusIndex(): Int = if (autoScrollIndex != -1) autoScrollIndex else currentFocusIndex

fun contentFeedItem(state: FeedCellUIState): FeedItem = state.feedItem

fun contentVideo(state: FeedCellUIState): VideoModel? = state.feedItem.video

val LocalBaseViewState = staticCompositionLocalOf { BaseViewState() }

val LocalBrandConfigState = staticCompositionLocalOf<BrandConfigModel?> { null }
