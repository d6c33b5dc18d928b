package com.lanmedor.feedCore.baseview

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.staticCompositionLocalOf
import com.lanmedor.core.player.BGPlayerAction
import com.lanmedor.core.player.BGPlayerManager
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import java.lang.ref.WeakReference

class BaseViewPlaybackManager(
    private val visibilityThresholdPercent: Int = BaseViewHelper.VISIBILITY_THRESHOLD,
    private val multiFeedMode: Boolean = false
) {
    private data class FeedEntry(
        val key: String,
        val globalId: String,
        val playerManager: BGPlayerManager,
        val viewModelRef: WeakReference<FeedViewModel>,
        var visibilityPercent: Int = 0,
        var top: Float = 0f,
        val loadOrder: Int,
        var isPlaying: Boolean = false   // set when a play is dispatched, cleared when a pause is dispatched
    )
    private val entries = LinkedHashMap<String, FeedEntry>()
    private var loadOrderCounter = 0

    private var userInteractedKey: String? = null       // last feed the user tapped
    private var pinnedKey: String? = null               // takes priority over every other target
    private var appliedPlaybackKey: String? = null      // feed currently holding a player (null = all paused)

    private var isParentScrolling: Boolean = false
    private var isActive: Boolean = true                   // false when the parent has taken control of playback

    /** Main-thread handler used to defer BGPlayerManager actions until state settles. */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs BGPlayerManager pause/prepare/play actions. Always main thread. */
    private inline fun runPlaybackOnMain(crossinline block: () -> Unit) { mainHandler.post { block() } }

    /**
     * Pending debounced play [Runnable] (main thread). A play only runs after a short quiet
     * period (see [playDebounceMs]) with the SAME feed still targeted. Canceled whenever the
     * target changes.
     */
    private var pendingPlayRunnable: Runnable? = null

    /**
     * Key we've already sent a pre-warm OnBaseViewPrepare to during the current scroll. Lets the
     * scroll heartbeat pre-warm repeatedly without re-sending; reset when a new scroll starts.
     */
    private var preWarmedKey: String? = null

    /** Delay before a scheduled play is dispatched. */
    private val playDebounceMs: Long = PLAY_DEBOUNCE_MS

    /** Cancel any pending deferred play. */
    private fun cancelPendingPlay() {
        pendingPlayRunnable?.let { mainHandler.removeCallbacks(it) }
        pendingPlayRunnable = null
    }

    /**
     * Prepares [entry] right away and schedules a deferred play for it, replacing any play that
     * was already pending. The play only runs if [entry] is still the applied, registered target.
     */
    private fun schedulePlay(entry: FeedEntry) {
        cancelPendingPlay()
        // Prepare goes out at once, so it is sent even when the target changes within the debounce
        // window and the play is canceled.
        dispatchPrepare(entry)
        val runnable = Runnable {
            // Cleared first so a later cancelPendingPlay does not try to remove a runnable that
            // has already run.
            pendingPlayRunnable = null
            // Identity check, not just key equality: if the feed was unregistered and registered
            // again under the same key, this runnable holds the old entry and must not play the
            // new one.
            if (isActive && !isParentScrolling && appliedPlaybackKey == entry.key && entries[entry.key] === entry) {
                dispatchPlay(entry)
            }
        }
        pendingPlayRunnable = runnable
        mainHandler.postDelayed(runnable, playDebounceMs)
    }

    fun register(key: String, globalId: String, feedViewModel: FeedViewModel) {
        // A duplicate key is ignored; the first view model stays registered.
        if (entries.containsKey(key)) return
        // An empty globalId is replaced by the view model's own id.
        val resolvedGlobalId = globalId.ifEmpty { feedViewModel.globalId }
        val playerManager = feedViewModel.playerManager
        entries[key] = FeedEntry(
            key = key,
            globalId = resolvedGlobalId,
            playerManager = playerManager,
            viewModelRef = WeakReference(feedViewModel),
            loadOrder = loadOrderCounter++
        )
        // Re-resolve the target now that a new feed has joined.
        reevaluate(atRest = !isParentScrolling)
    }

    fun unregister(key: String) {
        val entry = entries[key] ?: return
        // Sent synchronously and ignoring any handoff, before the entry is removed from the map.
        forceDispatchPause(entry)
        entries.remove(key)
        if (userInteractedKey == key) userInteractedKey = null
        if (pinnedKey == key) pinnedKey = null
        if (appliedPlaybackKey == key) appliedPlaybackKey = null
    }

    fun reportVisibility(key: String, percent: Int, top: Float) {
        val entry = entries[key] ?: return
        // Compared before the new value is stored, so a repeated identical report counts as
        // unchanged.
        val percentChanged = entry.visibilityPercent != percent
        entry.visibilityPercent = percent
        entry.top = top
        if (isParentScrolling) {
            // Only re-evaluate if the currently-applied feed dropped below the threshold.
            // Updates from unrelated feeds while the user is scrolling must NOT pause the
            // audible feed.
            if (percentChanged && appliedPlaybackKey == key &&
                effectiveVisibilityPercent(entry) < visibilityThresholdPercent
            ) {
                // Uses atRest = true so retargeting happens even though the parent is still
                // scrolling.
                reevaluate(atRest = true)
            }
        } else {
            // When NOT scrolling, only re-evaluate when this feed's visibility actually changed,
            // so repeated reports of the same percentage do not re-fire the play logic.
            if (percentChanged) {
                reevaluate(atRest = true)
            } else {
                // Auto-resume recovery: if the feed that SHOULD be playing isn't marked as
                // playing, force a re-evaluation so it gets healed on the next visibility tick.
                // Clearing the applied key lets applyTarget play the winner again; skipped while a
                // play is already pending, so repeated reports do not keep postponing it.
                val applied = appliedPlaybackKey?.let { entries[it] }
                if (applied != null && !applied.isPlaying && pendingPlayRunnable == null) {
                    appliedPlaybackKey = null
                    reevaluate(atRest = true)
                }
            }
        }
    }

    fun prepareForUserPlayPause(key: String) {
        if (!multiFeedMode) return
        val entry = entries[key] ?: return
        userInteractedKey = key
        if (appliedPlaybackKey != key) {
            // Marks the feed applied and playing without dispatching anything; a pending play for
            // another feed then fails its applied-key check.
            appliedPlaybackKey = key
            entry.isPlaying = true
        }
    }

    fun notifyUserInteraction(key: String) {
        if (!multiFeedMode) return
        val prior = userInteractedKey
        userInteractedKey = key
        // Re-evaluate if the interacted key changed OR if it isn't the applied feed yet.
        if (prior != key || appliedPlaybackKey != key) {
            // During a scroll in multi-feed mode this only records the key; reevaluate returns
            // without retargeting.
            reevaluate(atRest = !isParentScrolling)
        }
    }

    fun setPinned(key: String, pinned: Boolean) {
        if (!multiFeedMode) return
        // Unpinning clears the pin only when [key] holds it; another feed's pin stays.
        val nextPinned = if (pinned) key else pinnedKey?.takeIf { it != key }
        // No-op when the pin is already in the requested state, avoiding a redundant reevaluate.
        if (pinnedKey == nextPinned) return
        pinnedKey = nextPinned
        reevaluate(atRest = true)
    }

    /**
     * Always false in single-feed mode.
     */
    fun isPinned(key: String): Boolean = multiFeedMode && pinnedKey == key

    /** True when a feed is registered with this manager. */
    fun isRegistered(key: String): Boolean = entries.containsKey(key)

    fun onPlaybackHandoffEnded(key: String) {
        if (appliedPlaybackKey != key) {
            reevaluate(atRest = true)
            return
        }
        val entry = entries[key] ?: return
        // Posted; dispatchPlay still skips it if the view model reports the handoff as active.
        runPlaybackOnMain { dispatchPlay(entry) }
    }

    fun notifyParentScrollInProgress(inProgress: Boolean) {
        if (!multiFeedMode) return
        // Repeated notifications with the same state are ignored, so the scroll-end logic runs
        // once per scroll.
        if (isParentScrolling == inProgress) return
        isParentScrolling = inProgress
        if (inProgress) {
            preWarmedKey = null  // allow fresh pre-warm decision for this scroll.
        } else {
            // Scroll ended: forget the old user tap and any pin, then pause the stale applied
            // feed before computing the resting target.
            pinnedKey = null
            userInteractedKey = null
            val target = resolveMultiFeedTarget()
            val currentApplied = appliedPlaybackKey
            if (currentApplied != null && currentApplied != target) {
                entries[currentApplied]?.let { stale -> runPlaybackOnMain { dispatchPause(stale) } }
            }
            // Clearing the applied key makes applyTarget treat the target as a new winner, so it
            // plays even if it was already applied (e.g. chosen during the scroll, when playing is
            // skipped).
            appliedPlaybackKey = null
            // No debounce here: play the new top-most feed right away.
            applyTarget(target, forcePauseLosers = true)
        }
    }

    /**
     * Freeze or unfreeze this manager when the parent takes control of playback. While
     * inactive, every feed is paused and nothing is chosen to play.
     */
    fun setActive(active: Boolean) {
        if (isActive == active) return
        isActive = active
        reevaluate(atRest = true)
    }

    // region internal

    private fun reevaluate(atRest: Boolean) {
        if (!multiFeedMode) {
            reevaluateSingleFeed()
            return
        }
        // During an active scroll, do NOT retarget — the applied feed keeps playing until
        // notifyParentScrollInProgress(false) resolves the resting target.
        if (!atRest) return
        applyTarget(resolveMultiFeedTarget())
    }

    private fun reevaluateSingleFeed() {
        // Single-feed mode only considers the earliest registered feed; LinkedHashMap keeps
        // insertion order.
        val entry = entries.values.firstOrNull() ?: return
        val shouldPlay = effectiveVisibilityPercent(entry) >= visibilityThresholdPercent
        applyTarget(if (shouldPlay) entry.key else null)
    }

    /**
     * For dynamic-height feeds, use the ViewModel's most-visible card percentage instead of the
     * reported row percentage. For other feeds, trust the reported percentage.
     */
    private fun effectiveVisibilityPercent(entry: FeedEntry): Int {
        // A collected view model falls back to the reported row percent.
        val vm = entry.viewModelRef.get() ?: return entry.visibilityPercent
        if (!vm.isDynamicHeightFeed) return entry.visibilityPercent
        return vm.mostVisibleCardPercent()
    }

    /**
     * Apply the resolved winner. Null means nothing should play.
     *
     * Non-winners are paused on the main thread. A new winner is played immediately when
     * [forcePauseLosers] is set, otherwise its play is scheduled with a delay.
     */
    private fun applyTarget(requestedKey: String?, forcePauseLosers: Boolean = false) {
        // While inactive the winner is forced to null, so every playing or applied feed is paused
        // and nothing plays.
        val winner = if (isActive) requestedKey else null

        for ((key, entry) in entries) {
            if (key != winner) { // Intercept ALL non-winners

                // Without forcePauseLosers, only feeds that are playing or applied get a pause, so
                // idle feeds receive no redundant actions.
                if (forcePauseLosers || entry.isPlaying || key == appliedPlaybackKey) {
                    // Posted even when already on the main thread, so the pause runs after this
                    // call returns and isPlaying is cleared only then.
                    runPlaybackOnMain { dispatchPause(entry) }
                }
            }
        }

        // An unchanged winner is neither replayed nor rescheduled; only a change cancels the
        // pending play.
        if (winner != appliedPlaybackKey) {
            cancelPendingPlay()
            val winnerEntry = winner?.let { entries[it] }
            // During a scroll the winner is recorded as applied but no prepare or play is sent.
            if (winnerEntry != null && !isParentScrolling) {
                if (forcePauseLosers) {
                    runPlaybackOnMain { dispatchPlay(winnerEntry) }
                } else {
                    schedulePlay(winnerEntry)
                }
            }
        }
        // Set before the delayed play runs, so the runnable's appliedPlaybackKey check sees this
        // winner as current.
        appliedPlaybackKey = winner
    }
    /**
     * Decides the resting target in priority order: pinned → user-interacted → top-most visible.
     * Returns null when nothing is eligible.
     */
    private fun resolveMultiFeedTarget(): String? {
        // An unregistered pin yields no target instead of falling through to the tap or top-most
        // feed.
        pinnedKey?.let { pinned ->
            return if (entries.containsKey(pinned)) pinned else null
        }
        userInteractedKey?.let { userKey ->
            if (entries.containsKey(userKey)) return userKey
            // Stale — interacted feed has been unregistered.
            userInteractedKey = null
        }
        return computeTopMostVisibleFeed()
    }

    /**
     * While the parent is scrolling, pre-warms the top-most visible feed unless it is already the
     * applied feed or was already pre-warmed ([preWarmedKey]) during this scroll.
     */
    private fun maybePreWarm() {
        if (!isParentScrolling) return
        val topFeed = computeTopMostVisibleFeed() ?: return
        // The applied feed already holds a player, so pre-warming it would be redundant.
        if (topFeed == appliedPlaybackKey) return
        if (topFeed == preWarmedKey) return
        preWarmedKey = topFeed
        entries[topFeed]?.let { dispatchPrepare(it) }
    }

    /**
     * Shared top-most target resolver used by [resolveMultiFeedTarget] and [maybePreWarm].
     * Among feeds whose [effectiveVisibilityPercent] meets the threshold, returns the one with
     * the smallest [FeedEntry.top], or null when none qualifies.
     */
    private fun computeTopMostVisibleFeed(): String? {
        // Smallest top wins; on a tie minByOrNull keeps the earliest in registration order.
        return entries.values
            .filter { effectiveVisibilityPercent(it) >= visibilityThresholdPercent }
            .minByOrNull { it.top }
            ?.key
    }

    /** Dispatch a play action for [entry]. Must only run on the main thread. */
    private fun dispatchPlay(entry: FeedEntry) {
        // A play posted before the feed was unregistered (or registered again) is dropped.
        if (entries[entry.key] !== entry) return
        val vm = entry.viewModelRef.get()
        // Skipped during a handoff, in which case isPlaying is left unchanged.
        if (vm?.isPlaybackHandoffActive == true) return
        if (vm != null) {
            vm.runBaseViewPlaybackActionOnMain(BGPlayerAction.OnBaseViewPlay())
        } else {
            // View model collected: fall back to the player manager, addressed by globalId.
            entry.playerManager.handleAction(entry.globalId, BGPlayerAction.OnBaseViewPlay())
        }
        entry.isPlaying = true
    }

    /** Sends a prepare action; does not start playback. */
    private fun dispatchPrepare(entry: FeedEntry) {
        val vm = entry.viewModelRef.get()
        if (vm?.isPlaybackHandoffActive == true) return
        if (vm != null) {
            vm.runBaseViewPlaybackActionOnMain(BGPlayerAction.OnBaseViewPrepare())
        } else {
            entry.playerManager.handleAction(entry.globalId, BGPlayerAction.OnBaseViewPrepare())
        }
    }

    /** Pause a feed. Skipped while the feed's ViewModel has a playback handoff active. */
    private fun dispatchPause(entry: FeedEntry) {
        val vm = entry.viewModelRef.get()
        if (vm?.isPlaybackHandoffActive == true) return
        if (vm != null) {
            vm.runBaseViewPlaybackActionOnMain(BGPlayerAction.OnBaseViewPause())
        } else {
            entry.playerManager.handleAction(entry.globalId, BGPlayerAction.OnBaseViewPause())
        }
        entry.isPlaying = false
    }

    /** Force-pause regardless of playback handoff state. */
    private fun forceDispatchPause(entry: FeedEntry) {
        val vm = entry.viewModelRef.get()
        if (vm != null) {
            vm.runBaseViewPlaybackActionOnMain(BGPlayerAction.OnBaseViewPause())
        } else {
            entry.playerManager.handleAction(entry.globalId, BGPlayerAction.OnBaseViewPause())
        }
        entry.isPlaying = false
    }
    /**
     * Heartbeat: [visiblePercents] is a snapshot of `feedKey → visiblePercent`.
     *
     * Any registered feed that isn't present in the snapshot (or is present with `percent <= 0`)
     * is treated as fully off-screen: its visibility and top are zeroed and it is stopped if
     * audible. Visible feeds get their percentage updated, and during a scroll a feed that falls
     * below the threshold (and isn't pinned) is stopped if audible.
     */
    fun updateVisibleKeysHeartbeat(visiblePercents: Map<String, Int>) {
        for ((key, entry) in entries) {
            val livePercent = visiblePercents[key]
            if (livePercent == null || livePercent <= 0) {
                // Off-screen. Clear visibility + top so reevaluate won't pick it as a winner.
                entry.visibilityPercent = 0
                entry.top = 0f
                // If this was the audible feed, pause it.
                stopIfAudible(key, entry)
            } else {
                val vm = entry.viewModelRef.get()
                if (vm != null && vm.isDynamicHeightFeed) {
                    entry.visibilityPercent = livePercent
                    val cardPercent = vm.mostVisibleCardPercent()
                    // Stores the row percent but decides stopping by the view model's card
                    // percent.
                    if (isParentScrolling && !isPinned(key) && cardPercent < visibilityThresholdPercent) {
                        stopIfAudible(key, entry)
                    }
                } else {
                    // Outside a scroll, or for a pinned feed, a below-threshold percent is not
                    // stored; the entry keeps its previous value.
                    if (livePercent >= visibilityThresholdPercent) {
                        entry.visibilityPercent = livePercent
                    } else if (isParentScrolling && !isPinned(key)) {
                        // Fell below threshold during a scroll: stop it if audible.
                        entry.visibilityPercent = livePercent
                        stopIfAudible(key, entry)
                    }
                }
            }
        }
        // After updating all feed visibilities, pre-warm the new top-most feed if needed.
        maybePreWarm()
    }

    /**
     * If [key] is playing or is the applied feed, force-pause it; an applied key is cleared.
     */
    private fun stopIfAudible(key: String, entry: FeedEntry) {
        if (entry.isPlaying || key == appliedPlaybackKey) {
            runPlaybackOnMain { forceDispatchPause(entry) }
        }
        if (key == appliedPlaybackKey) {
            appliedPlaybackKey = null
        }
    }
    // endregion

    companion object {
        /**
         * E.g. a target change 200 ms after scheduling cancels the play; only a target that holds
         * for 300 ms plays.
         */
        private const val PLAY_DEBOUNCE_MS = 300L
    }
}

/** Provides the [BaseViewPlaybackManager] to every BaseView in the tree; null when none is provided. */
val LocalBaseViewPlaybackManager = staticCompositionLocalOf<BaseViewPlaybackManager?> {
    // A static local, so providing a different manager recomposes the whole subtree.
    null
}
