/*
 * Core SDK stand-in: the video/audio player. No media is decoded; per feed (globalId) it keeps
 * which player id is playing or paused, the mute state, the feed's scroll/focus state, configs and
 * handoff flags, and answers the feed's queries from that state. Positions advance with the clock
 * while a player plays.
 */
package com.lanmedor.core.player

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.enums.AudioControlState
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.interfaces.FeedInterface
import com.lanmedor.core.model.CardAutoplayConfig
import com.lanmedor.core.model.FullScreenAutoPlayConfig
import com.lanmedor.core.states.FeedCellVideoState
import com.lanmedor.core.states.FeedControlState
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What a feed asks the player to do. */
sealed class BGPlayerAction {
    class Scroll : BGPlayerAction()
    class OnScrollComplete(val index: Int) : BGPlayerAction()
    class OnBaseViewPlay : BGPlayerAction()
    class OnBaseViewPrepare : BGPlayerAction()
    class OnBaseViewPause : BGPlayerAction()
    class OnFullScreenActivate(val focusIndex: Int, val isActive: Boolean) : BGPlayerAction()
    class OnFullScreenDeactivate : BGPlayerAction()
    class OnFullScreenPause : BGPlayerAction()
    class OnFullScreenPlay : BGPlayerAction()
    class OnUserPlayPause(val playerId: String) : BGPlayerAction()
    class OnUserMuteUnmute : BGPlayerAction()
}

/** One player slot of a feed: the selected player id and whether it plays. */
data class BGPlayback(val playerId: String? = null, val isPlaying: Boolean = false)

/** Shared mute state; audio focus loss mutes as well. */
class BGAudioManager {
    private val state = MutableStateFlow(AudioControlState.UNMUTED)
    val audioControlState: StateFlow<AudioControlState> = state.asStateFlow()

    /** The same value for composables. */
    internal val audioState = mutableStateOf(state.value)

    fun toggleAudio() {
        val next = if (state.value.isAudible()) AudioControlState.MUTED else AudioControlState.UNMUTED
        state.value = next
        audioState.value = next
    }
}

class BGPlayerManager(val audioManager: BGAudioManager) {
    /**
     * A feed's video cells: every cell it has emitted, in the order first seen, the newest cell of
     * a player id standing in for the older one. Feeds may emit only their new cells (a placement's
     * next page), so a feed index counts over all of them.
     */
    private class RegisteredFeed(val videos: Flow<List<FeedCellVideoState>>, val callback: FeedInterface) {
        private val cells = LinkedHashMap<String, FeedCellVideoState>()
        var job: Job? = null

        fun keep(emitted: List<FeedCellVideoState>) = synchronized(cells) { emitted.forEach { cells[it.playerId] = it } }

        @Suppress("UNCHECKED_CAST")
        fun items(): List<FeedCellVideoState> = synchronized(cells) {
            (videos as? StateFlow<List<FeedCellVideoState>>)?.value?.let(::keep)
            cells.values.toList()
        }
    }

    /** Play time of one player id: what it accumulated plus the running stretch. */
    private class Clock(var accumulatedMs: Long = 0L, var startedAt: Long? = null) {
        fun positionMs(): Long = accumulatedMs + (startedAt?.let { SystemClock.elapsedRealtime() - it } ?: 0L)
    }

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val feeds = ConcurrentHashMap<String, RegisteredFeed>()
    private val cardConfigs = ConcurrentHashMap<String, CardAutoplayConfig>()
    private val fullScreenConfigs = ConcurrentHashMap<String, FullScreenAutoPlayConfig>()
    private val controlStates = ConcurrentHashMap<String, MutableStateFlow<FeedControlState>>()
    private val cards = ConcurrentHashMap<String, MutableStateFlow<BGPlayback>>()
    private val fullScreens = ConcurrentHashMap<String, MutableStateFlow<BGPlayback>>()
    private val clocks = ConcurrentHashMap<String, Clock>()
    private val fullscreenHandoffs = ConcurrentHashMap.newKeySet<String>()
    private val cardHandoffs = ConcurrentHashMap.newKeySet<String>()
    /** Per globalId, the player id that was playing when a section handoff was captured. */
    private val sectionResume = ConcurrentHashMap<String, String>()
    private val audioAdPlayers = ConcurrentHashMap<String, BGAudioAdPlayer>()
    private val recorded = mutableListOf<Pair<String, BGPlayerAction>>()

    /** Every action received, with its globalId, in order. */
    val actions: List<Pair<String, BGPlayerAction>> get() = synchronized(recorded) { recorded.toList() }

    fun cardPlayback(globalId: String): StateFlow<BGPlayback> = card(globalId)

    fun fullScreenPlayback(globalId: String): StateFlow<BGPlayback> = fullScreen(globalId)

    /** The player id playing in [globalId]'s feed, full screen first, or null. */
    fun playingPlayerId(globalId: String): String? =
        listOf(fullScreen(globalId).value, card(globalId).value).firstOrNull { it.isPlaying }?.playerId

    fun register(id: String, videos: Flow<List<FeedCellVideoState>>, callback: FeedInterface) {
        val feed = RegisteredFeed(videos, callback)
        // A feed registered again (its full-screen pager does so) keeps the cells it had.
        feeds.put(id, feed)?.let { previous -> previous.job?.cancel(); feed.keep(previous.items()) }
        // Cells emitted anew show their player's state at once.
        feed.job = scope.launch { videos.collect { feed.keep(it); syncPlaybackControlStates() } }
    }

    fun setPlayerConfigs(cacheId: String, value: CardAutoplayConfig) {
        cardConfigs[cacheId] = value
    }

    fun setFullScreenPlayerConfig(globalId: String, config: FullScreenAutoPlayConfig) {
        fullScreenConfigs[globalId] = config
    }

    fun getFullScreenPlayerConfig(globalId: String): FullScreenAutoPlayConfig? = fullScreenConfigs[globalId]

    /** Forgets the feed and its configs, stopping its players. */
    fun releasePlayerConfig(globalId: String) {
        feeds.remove(globalId)?.job?.cancel()
        cardConfigs.remove(globalId)
        fullScreenConfigs.remove(globalId)
        select(card(globalId), null, false)
        select(fullScreen(globalId), null, false)
        sectionResume.remove(globalId)
    }

    fun getFeedControlState(globalId: String): StateFlow<FeedControlState>? =
        if (globalId.isEmpty()) null else controlState(globalId)

    fun setPlayerStateExpanded(globalId: String, isExpanded: Boolean) {
        feeds[globalId]?.items()?.forEach { it.expanded.value = isExpanded }
    }

    fun requestFeedScrollToIndex(globalId: String, index: Int, isAnimated: Boolean) {
        controlState(globalId).update { it.copy(autoScrollIndex = index, isAnimatedScroll = isAnimated) }
    }

    fun syncCardFocusIndex(globalId: String, index: Int) {
        controlState(globalId).update { it.copy(currentFocusIndex = index) }
    }

    fun handleAction(globalId: String, action: BGPlayerAction) {
        synchronized(recorded) { recorded += globalId to action }
        val card = card(globalId)
        val autoplay = cardConfigs[globalId]?.autoplay ?: true
        when (action) {
            is BGPlayerAction.Scroll, is BGPlayerAction.OnBaseViewPlay ->
                focus(globalId, card, feeds[globalId]?.callback?.firstItemInViewport(), autoplay)
            is BGPlayerAction.OnBaseViewPrepare ->
                focus(globalId, card, feeds[globalId]?.callback?.firstItemInViewport(), false)
            is BGPlayerAction.OnScrollComplete -> {
                controlState(globalId).update { it.copy(autoScrollIndex = -1) }
                focus(globalId, card, action.index, autoplay)
            }
            is BGPlayerAction.OnBaseViewPause -> select(card, card.value.playerId, false)
            else -> handleCommon(card, action)
        }
    }

    fun handleFullScreenAction(globalId: String, action: BGPlayerAction) {
        synchronized(recorded) { recorded += globalId to action }
        val full = fullScreen(globalId)
        when (action) {
            is BGPlayerAction.OnFullScreenActivate -> {
                // The full-screen player takes over from the cards.
                select(card(globalId), card(globalId).value.playerId, false)
                focus(globalId, full, action.focusIndex, action.isActive)
            }
            is BGPlayerAction.OnScrollComplete -> {
                controlState(globalId).update { it.copy(autoScrollIndex = -1) }
                focus(globalId, full, action.index, full.value.playerId != null)
            }
            is BGPlayerAction.OnFullScreenDeactivate -> select(full, null, false)
            is BGPlayerAction.OnFullScreenPause -> select(full, full.value.playerId, false)
            is BGPlayerAction.OnFullScreenPlay -> select(full, full.value.playerId, full.value.playerId != null)
            else -> handleCommon(full, action)
        }
    }

    private fun handleCommon(slot: MutableStateFlow<BGPlayback>, action: BGPlayerAction) {
        when (action) {
            is BGPlayerAction.OnUserPlayPause -> {
                val current = slot.value
                select(slot, action.playerId, !(current.playerId == action.playerId && current.isPlaying))
            }
            is BGPlayerAction.OnUserMuteUnmute -> audioManager.toggleAudio()
            else -> Unit
        }
    }

    /** Selects the item at [index] of the feed (if any) in [slot] and records the focus. */
    private fun focus(globalId: String, slot: MutableStateFlow<BGPlayback>, index: Int?, play: Boolean) {
        val playerId = index?.let { feeds[globalId]?.items()?.getOrNull(it)?.playerId } ?: return
        controlState(globalId).update { it.copy(currentFocusIndex = index) }
        select(slot, playerId, play)
    }

    /** Makes [playerId] the slot's player, playing or paused; the previous one pauses. */
    private fun select(slot: MutableStateFlow<BGPlayback>, playerId: String?, play: Boolean) {
        val previous = slot.value
        if (previous.isPlaying && previous.playerId != null && (previous.playerId != playerId || !play)) {
            clock(previous.playerId).pause()
        }
        if (play && playerId != null && !(previous.isPlaying && previous.playerId == playerId)) {
            clock(playerId).startedAt = SystemClock.elapsedRealtime()
        }
        slot.value = BGPlayback(playerId, play && playerId != null)
        syncPlaybackControlStates()
    }

    /** Each registered cell's play/pause state follows whether its player plays in its feed. */
    private fun syncPlaybackControlStates() {
        feeds.forEach { (globalId, feed) ->
            val playing = listOf(cards[globalId]?.value, fullScreens[globalId]?.value)
                .filter { it?.isPlaying == true }.mapNotNull { it?.playerId }
            feed.items().forEach { cell ->
                (cell.playbackControlState as? MutableState<PlaybackControlState>)?.value =
                    if (cell.playerId in playing) PlaybackControlState.PLAY else PlaybackControlState.PAUSE
            }
        }
    }

    private fun Clock.pause() {
        accumulatedMs = positionMs()
        startedAt = null
    }

    // ---- section and playback handoffs ----

    fun captureSectionHandoff(globalId: String) {
        val playerId = card(globalId).value.playerId ?: fullScreen(globalId).value.playerId ?: return
        sectionResume[globalId] = playerId
    }

    fun stopBaseViewForHandoff(globalId: String) {
        select(card(globalId), card(globalId).value.playerId, false)
    }

    /** The section stops and the card feed resumes the player captured for it. */
    fun handOffSectionToCard(sectionGlobalId: String, globalId: String) {
        select(fullScreen(sectionGlobalId), null, false)
        select(card(sectionGlobalId), null, false)
        val resume = sectionResume[globalId] ?: return
        select(card(globalId), resume, true)
    }

    fun clearSectionResume(globalId: String) {
        sectionResume.remove(globalId)
    }

    /** Moves the playing slot from the source feed onto [targetFeedId] in the target feed. */
    fun consumeSectionHandoff(currentPlayerId: String, targetPlayerConfigId: String, targetFeedId: String) {
        select(fullScreen(currentPlayerId), null, false)
        select(card(currentPlayerId), card(currentPlayerId).value.playerId, false)
        sectionResume.remove(currentPlayerId)
        select(fullScreen(targetPlayerConfigId), targetFeedId, true)
    }

    fun beginFullscreenPlaybackHandoff(globalId: String) {
        fullscreenHandoffs += globalId
    }

    fun isFullscreenPlaybackHandoffActive(globalId: String): Boolean = globalId in fullscreenHandoffs

    fun endFullscreenPlaybackHandoff(globalId: String) {
        fullscreenHandoffs -= globalId
    }

    fun beginCardPlaybackHandoff(globalId: String) {
        cardHandoffs += globalId
    }

    fun isCardPlaybackHandoffActive(globalId: String): Boolean = globalId in cardHandoffs

    fun endCardPlaybackHandoff(globalId: String) {
        cardHandoffs -= globalId
    }

    // ---- queries of the handler ----

    /** The player id of [globalId]'s registered video with [url], or null. */
    private fun playerIdOf(globalId: String, url: String): String? =
        feeds[globalId]?.items()?.firstOrNull { it.videoModel?.videoUrl == url }?.playerId

    /** Play position of the player whose registered video has [url], or 0. */
    internal fun positionMs(globalId: String, url: String): Long {
        val playerId = playerIdOf(globalId, url) ?: return 0L
        return clocks[playerId]?.positionMs() ?: 0L
    }

    /**
     * Sets the clock of the player whose registered video has [url] to [positionMs]; a playing one
     * runs on from there.
     */
    internal fun seekTo(globalId: String, url: String, positionMs: Long) {
        val playerId = playerIdOf(globalId, url) ?: return
        clock(playerId).apply {
            accumulatedMs = positionMs
            if (startedAt != null) startedAt = SystemClock.elapsedRealtime()
        }
    }

    internal fun release(playerId: String) {
        cards.values.plus(fullScreens.values).filter { it.value.playerId == playerId }.forEach { select(it, null, false) }
        clocks.remove(playerId)
        audioAdPlayers.remove(playerId)?.release()
    }

    internal fun audioAdPlayer(id: String, durationSeconds: () -> Double): BGAudioAdPlayer =
        audioAdPlayers.getOrPut(id) { TickingAudioAdPlayer(scope, durationSeconds) }

    private fun card(globalId: String) = cards.getOrPut(globalId) { MutableStateFlow(BGPlayback()) }
    private fun fullScreen(globalId: String) = fullScreens.getOrPut(globalId) { MutableStateFlow(BGPlayback()) }
    private fun controlState(globalId: String) = controlStates.getOrPut(globalId) { MutableStateFlow(FeedControlState()) }
    private fun clock(playerId: String) = clocks.getOrPut(playerId) { Clock() }

    /** Forgets every feed and player (core logout). */
    internal fun clear() {
        feeds.values.forEach { it.job?.cancel() }
        listOf(feeds, cardConfigs, fullScreenConfigs, controlStates, cards, fullScreens, clocks, sectionResume).forEach { it.clear() }
        fullscreenHandoffs.clear()
        cardHandoffs.clear()
        audioAdPlayers.values.forEach { it.release() }
        audioAdPlayers.clear()
    }
}

/** Audio ad playback: times in seconds. */
interface BGAudioAdPlayer {
    val isPlaying: Flow<Boolean>
    val currentTime: Flow<Double>
    val duration: Flow<Double>

    fun play()

    fun pause()

    fun release()
}

/**
 * Plays the creative the ad SDK loaded by advancing [currentTime] in ticks on the main looper (so
 * tests drive it with the looper's clock); at the end it stops.
 */
private class TickingAudioAdPlayer(
    private val scope: CoroutineScope,
    private val durationSeconds: () -> Double,
) : BGAudioAdPlayer {
    private val playing = MutableStateFlow(false)
    private val time = MutableStateFlow(0.0)
    private val length = MutableStateFlow(0.0)
    private var job: Job? = null
    override val isPlaying: Flow<Boolean> = playing
    override val currentTime: Flow<Double> = time
    override val duration: Flow<Double> = length

    override fun play() {
        if (job?.isActive == true) return
        length.value = durationSeconds()
        if (time.value >= length.value) time.value = 0.0
        playing.value = length.value > 0.0
        if (!playing.value) return
        job = scope.launch {
            while (time.value < length.value) {
                delay(TICK_MS)
                time.value = minOf(length.value, time.value + TICK_MS / 1000.0)
            }
            playing.value = false
        }
    }

    override fun pause() {
        job?.cancel()
        job = null
        playing.value = false
    }

    override fun release() {
        pause()
        time.value = 0.0
    }

    private companion object {
        const val TICK_MS = 250L
    }
}

/** The player facade one feed screen uses. */
class BGPlayerHandler(
    val globalId: String,
    val playerManager: BGPlayerManager,
    val onAction: (BGPlayerAction) -> Unit,
) {
    val audioState: State<AudioControlState> = playerManager.audioManager.audioState

    fun getCurrentPosition(url: String): Long = playerManager.positionMs(globalId, url)

    fun seekTo(url: String, positionMs: Long) = playerManager.seekTo(globalId, url, positionMs)

    fun release(playerId: String) = playerManager.release(playerId)

    /** The audio ad player kept under [id]; it plays the creative the ad SDK loaded last. */
    fun audioAdPlayerFor(id: String): BGAudioAdPlayer = playerManager.audioAdPlayer(id) {
        com.lanmedor.core.ads.instream.InstreamAdsFactory.provide()?.repository()?.lastLoadedCreative?.durationSeconds ?: 0.0
    }
}

val LocalPlayerHandler = staticCompositionLocalOf<BGPlayerHandler> { error("no BGPlayerHandler provided") }

val LocalFeedActive = compositionLocalOf { true }
