/*
 * Runs one instream audio ad: it walks a list of ad-request URLs in order until one yields an
 * audio creative, then drives an audio ad player taken from the host's player handler and mirrors
 * that player's flows into its own state flows for the UI. configure must come first, since it
 * supplies the URLs, surface, format and callbacks; activate then starts or resumes the walk,
 * deactivate pauses, and resetPresentation clears all per-ad state so the next activate resolves
 * anew. Play is gated by the active flag and the host's intent only on the INLINE surface; on
 * other surfaces the player is paused when attached and never started here. Analytics events are
 * sent along the way, with per-creative fields keeping one-shot events to one report. Completion,
 * engine failure and no-fill each mark the presentation ended and call onFinished.
 */
package com.lanmedor.feedCore.viewmodel

import android.app.Application
import android.os.SystemClock
import androidx.compose.ui.unit.IntSize
import com.lanmedor.core.ads.instream.BGInstreamAdContext
import com.lanmedor.core.ads.instream.InstreamAdAnalytics
import com.lanmedor.core.ads.instream.InstreamAdRepository
import com.lanmedor.core.ads.instream.InstreamAds
import com.lanmedor.core.ads.instream.InstreamAdsFactory
import com.lanmedor.core.ads.instream.analytics.BGInstreamAdMediaTracker
import com.lanmedor.core.ads.instream.analytics.BGInstreamAdRequestError
import com.lanmedor.core.ads.instream.analytics.BGInstreamAdType
import com.lanmedor.core.ads.instream.model.BGInstreamAudioCreative
import com.lanmedor.core.ads.instream.model.toAudioCreative
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.enums.AudioControlState
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.model.BGInstreamAdFormat
import com.lanmedor.core.player.BGAudioAdPlayer
import com.lanmedor.core.player.BGAudioManager
import com.lanmedor.core.player.BGPlayerHandler
import com.lanmedor.core.repository.LocationInfoRepository
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider
import com.lanmedor.core.utility.AdMacroContext
import com.lanmedor.core.utility.Utility
import com.lanmedor.core.viewmodel.BGViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * View model for a single audio ad slot; the constructor dependencies feed the macro context built
 * for each request URL and the shared mute state.
 */
internal class BGInstreamAudioAdViewModel @Inject constructor(
    private val application: Application,
    private val audioManager: BGAudioManager,
    private val locationInfoRepository: LocationInfoRepository,
    private val sharedPrefProvider: BGSharedPrefProvider?,
    private val analyticsTracker: BGAnalyticsTracker,
) : BGViewModel() {

    /**
     * When the factory yields null, adAnalytics and repository are null too, so every analytics
     * call is skipped and every slot fails at the fetch stage, ending in no fill.
     */
    private val ads: InstreamAds? = InstreamAdsFactory.provide()
    private val adAnalytics: InstreamAdAnalytics? = ads?.analytics()
    private val repository: InstreamAdRepository? = ads?.repository()

    /**
     * Tried in list order; an empty list makes resolveCreative report no fill at once.
     */
    private var adsUrls: List<String> = emptyList()
    private var adSource: String? = null
    private var adContext: BGInstreamAdContext? = null
    /**
     * Read on the main thread once per slot, before its request; the value of the slot that
     * resolves is kept in resolvedRequestPositionMs.
     */
    private var playbackPositionMsProvider: () -> Long = { 0L }
    /**
     * Builds audioPlayerId and, with globalId, the fallback media session key.
     */
    private var uniqueId: String = ""
    private var globalId: String = ""
    /**
     * Decides whether activate, intent and deactivate may start or pause the player.
     */
    private var surface: BGInstreamAdSurface = BGInstreamAdSurface.INLINE
    /**
     * Its width and height go into the macro context and into the reported ad size, "300x250" for
     * the default.
     */
    private var adFormat: BGInstreamAdFormat = BGInstreamAdFormat.SIZE_300X250
    private var adType: BGInstreamAdType = BGInstreamAdType.AUDIO

    private var playerHandler: BGPlayerHandler? = null
    private var adPlayer: BGAudioAdPlayer? = null
    /**
     * Called from completion, engine failure and no fill, never from deactivate.
     */
    private var onFinished: () -> Unit = {}

    // Resolved from the waterfall.
    private var resolvedCreative: BGInstreamAudioCreative? = null
    /**
     * Set only when a slot resolves; reported with render, impression, quartile and completion
     * events.
     */
    private var resolvedAdsUrl: String? = null
    private var resolvedRequestPositionMs: Long? = null

    // Per-ad analytics state. Impression fires on first play.
    private var renderReportedFor: BGInstreamAudioCreative? = null
    /**
     * Compared with ==, so a new creative or a reset that nulls these fields allows the events to
     * be reported again.
     */
    private var impressionReportedFor: BGInstreamAudioCreative? = null
    /**
     * Stamped once at the start of each walk and not cleared by a reset; every renderTime is
     * elapsed time since then, e.g. stamped at 10000 ms, impression at 12500 ms gives 2500.
     */
    private var renderRequestedAt: Long? = null
    /**
     * Set when the ad completes, fails or gets no fill; activate resets the presentation when it
     * sees it, and reportPausedIfPlaying skips pause events once it is set.
     */
    private var presentationEnded = false
    /**
     * Stays null until the impression, which keeps quartile reporting off before the first play.
     */
    private var mediaSessionKey: String? = null
    /**
     * Pending viewable-impression delay; cancelled by deactivate, reset and onCleared.
     */
    private var viewableJob: Job? = null

    private var waterfallJob: Job? = null
    /**
     * Collectors of the current player's flows; they are cancelled before each attach so only one
     * player feeds the state flows.
     */
    private val observerJobs = mutableListOf<Job>()
    /**
     * Set by activate and cleared by deactivate; play is only started while it is true.
     */
    private var active = false
    /**
     * Defaults to true, so an INLINE ad plays on activation unless the host has said otherwise.
     */
    private var intentPlaying = true

    /**
     * Moves to Loading when a walk starts or the presentation resets, and to NoFill when every
     * slot fails or no URL is given.
     */
    internal val _state = MutableStateFlow<BGInstreamAudioAdState>(BGInstreamAudioAdState.Loading)
    val state: StateFlow<BGInstreamAudioAdState> = _state.asStateFlow()

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _isMuted = MutableStateFlow(false)
    val isMuted: StateFlow<Boolean> = _isMuted.asStateFlow()

    private val _currentTime = MutableStateFlow(0.0)
    val currentTime: StateFlow<Double> = _currentTime.asStateFlow()

    private val _duration = MutableStateFlow(0.0)
    val duration: StateFlow<Double> = _duration.asStateFlow()

    /**
     * Runs for the whole view model lifetime; a reset does not cancel it, so the mute flag
     * survives between ads.
     */
    init {
        // Mirror the shared audio control state into the mute flag.
        audioManager.audioControlState
            .onEach { applyMute(it) }
            .launchIn(viewModelScopeSafe)
    }

    /**
     * Only stores the inputs; nothing is requested until activate.
     */
    fun configure(
        adsUrls: List<String>,
        uniqueId: String,
        globalId: String,
        surface: BGInstreamAdSurface,
        format: BGInstreamAdFormat,
        playerHandler: BGPlayerHandler,
        onFinished: () -> Unit,
        adSource: String? = null,
        adContext: BGInstreamAdContext? = null,
        adType: BGInstreamAdType = BGInstreamAdType.AUDIO,
        playbackPositionMsProvider: () -> Long = { 0L },
    ) {
        this.adsUrls = adsUrls
        this.adSource = adSource
        this.adContext = adContext
        this.playbackPositionMsProvider = playbackPositionMsProvider
        this.uniqueId = uniqueId
        this.globalId = globalId
        this.surface = surface
        this.adFormat = format
        this.playerHandler = playerHandler
        this.onFinished = onFinished
        this.adType = adType
    }

    /**
     * On reactivation with a creative still held, the walk is skipped and the same creative is
     * started again.
     */
    fun activate() {
        active = true
        // If the presentation already ended, reset it before resolving again.
        if (presentationEnded) resetPresentation()
        resolveCreative()
    }

    /**
     * Cancels the walk and the viewable delay before releasing the player so neither can touch the
     * fields cleared here afterwards; the mute flag and render timestamp are left as they are.
     */
    private fun resetPresentation() {
        presentationEnded = false
        resolvedCreative = null
        resolvedAdsUrl = null
        resolvedRequestPositionMs = null
        impressionReportedFor = null
        renderReportedFor = null
        mediaSessionKey = null
        waterfallJob?.cancel()
        viewableJob?.cancel()
        detachObservers()
        releasePlayer()
        _currentTime.value = 0.0
        _duration.value = 0.0
        _state.value = BGInstreamAudioAdState.Loading
    }

    /**
     * Pauses the inline ad; when [disposing], the presentation is also reset.
     */
    fun deactivate(disposing: Boolean = false) {
        // Cancelling here means the viewable impression is only sent if the ad stays active for
        // the full delay.
        active = false
        viewableJob?.cancel()
        if (surface == BGInstreamAdSurface.INLINE) {
            // Reported before pausing, while _isPlaying still shows the player as playing; after
            // the pause the player's flow could turn it false and the event would be skipped.
            reportPausedIfPlaying()
            adPlayer?.pause()
        }
        // Runs after the pause so the pause event can still be reported against the current
        // creative.
        if (disposing) resetPresentation()
    }

    /**
     * Drives the inline ad from the host's play/pause intent. Other surfaces
     * only remember the intent.
     */
    fun onPlaybackIntent(shouldPlay: Boolean) {
        // Stored even with no player yet, so attachImaPlayback and beginPlayback honour it later.
        intentPlaying = shouldPlay
        if (surface != BGInstreamAdSurface.INLINE) return
        val ad = adPlayer ?: return
        if (shouldPlay) {
            if (active) ad.play()          // resume only while active
        } else {
            // Same order as in deactivate: report first, while the playing flag is still true,
            // then pause.
            reportPausedIfPlaying()
            ad.pause()
        }
    }

    fun toggleMute() {
        // Mute state is shared through the audio manager.
        audioManager.toggleAudio()
    }

    /**
     * Takes the audio ad player for this ad from the player handler, releasing any
     * previous one, and attaches the observers to it.
     */
    fun attachImaPlayback() {
        // Needs configure to have set a handler; before that the call does nothing.
        val handler = playerHandler ?: return
        // Releases the previous player before taking the new one so two players never hold this ad
        // at once.
        adPlayer?.release()
        val player = handler.audioAdPlayerFor(audioPlayerId())
        adPlayer = player
        attachObservers(player)
        // Not inline, not active or paused by the host: keep the ad held.
        if (surface != BGInstreamAdSurface.INLINE || !active || !intentPlaying) {
            player.pause()
        }
    }

    /**
     * Entry point for the ad engine when the creative has played to its end.
     */
    fun notifyAdCompleted() {
        handlePlaybackEnded()
    }

    fun notifyAdFailed() {
        // Count a render failure if the ad never reached its impression, then finish.
        BGSDKLogger.d("IAB audio ad: IMA engine failed to play the resolved VAST for $uniqueId")
        // No impression means the ad never started, so this counts as a render failure; after an
        // impression only onFinished runs, with no render failure and no completion events.
        if (impressionReportedFor == null) {
            adAnalytics?.trackRenderedFailed(
                adType = adType,
                renderTime = renderRequestedAt?.let { SystemClock.elapsedRealtime() - it },
                adId = resolvedCreative?.adId,
                adSource = adSource,
                positionMs = resolvedRequestPositionMs,
                adContext = adContext,
            )
        }
        _isPlaying.value = false
        // Marks the end so the next activate resets before resolving again.
        presentationEnded = true
        onFinished()
    }

    /**
     * Reports an error raised by the ad engine. Playback errors are always tracked
     * as playback failures; the generic error is tracked for playback errors and
     * for any error after the impression was reported.
     */
    fun notifyAdError(errorCode: String, errorMessage: String, isPlaybackError: Boolean) {
        // True once the impression has been reported, which stands for the ad having started
        // playing.
        val playing = impressionReportedFor != null
        if (isPlaybackError) {
            adAnalytics?.trackPlaybackFailed(
                adType = adType,
                errorMessage = errorMessage.ifBlank { errorCode },
                adSource = adSource,
                elapsedMs = renderRequestedAt?.let { SystemClock.elapsedRealtime() - it },
                adsUrl = resolvedAdsUrl,
                adContext = adContext,
            )
        }
        // A non-playback error before the impression is dropped without any report.
        if (!isPlaybackError && !playing) return
        adAnalytics?.trackError(
            adType = adType,
            errorMessage = errorMessage.ifBlank { errorCode },
            adId = resolvedCreative?.adId,
            adSource = adSource,
            adsUrl = resolvedAdsUrl,
            elapsedMs = renderRequestedAt?.let { SystemClock.elapsedRealtime() - it },
            positionMs = resolvedRequestPositionMs,
            adContext = adContext,
        )
    }

    /**
     * Also clears the playing flag, since the released player can no longer emit it.
     */
    private fun releasePlayer() {
        adPlayer?.release()
        adPlayer = null
        _isPlaying.value = false
    }

    /** Id under which the player handler keeps this ad's audio player. */
    fun audioPlayerId(): String = "iab_audio_$uniqueId"

    /**
     * Null until a slot resolves and again after a reset.
     */
    fun analyticsAdsUrl(): String? = resolvedAdsUrl

    fun analyticsAdSource(): String? = adSource

    fun analyticsAdContext(): BGInstreamAdContext? = adContext

    // region waterfall

    private fun resolveCreative() {
        // A creative already resolved is reused without a new request; playback is only restarted.
        if (resolvedCreative != null) {
            beginPlayback()
            return
        }
        // No URLs means no request at all and an immediate no fill.
        if (adsUrls.isEmpty()) {
            handleNoFill()
            return
        }
        _state.value = BGInstreamAudioAdState.Loading
        // Cancels a walk still running so two walks never race to set the creative.
        waterfallJob?.cancel()
        waterfallJob = safeLaunch(Dispatchers.IO) {
            runWaterfall()
        }
    }

    /**
     * Runs on the IO dispatcher; state and player calls are switched to the main thread before
     * they run.
     */
    private suspend fun runWaterfall() {
        // Walk the slots in order until one resolves to an audio creative.
        val location = try {
            // A failing location lookup is not fatal; the macros are expanded with no location.
            locationInfoRepository.getLocationInfo()
        } catch (error: Throwable) {
            null
        }
        renderRequestedAt = SystemClock.elapsedRealtime()
        for (adsUrl in adsUrls) {
            // Stops between slots once the walk is cancelled, so a reset during a slow request
            // prevents further slots.
            if (!currentCoroutineContext().isActive) return
            val macroContext = AdMacroContext(
                appContext = application,
                density = IntSize(adFormat.width, adFormat.height),
                locationInfo = location,
                sharedPrefProvider = sharedPrefProvider,
                analyticsTracker = analyticsTracker,
            )
            // Each slot URL has its macros expanded before the request; the raw URL is what
            // analytics reports.
            val resolvedUrl = Utility.fetchMacros(adsUrl, macroContext)
            // A failing slot has already been reported inside resolveSlot, so the walk simply
            // moves to the next URL.
            val creative = resolveSlot(resolvedUrl, adsUrl) ?: continue
            // Publishing Playing, the render report and the player calls run on the main thread.
            // The creative is kept there too, so a reset that cancelled this walk meanwhile (also
            // on the main thread) is not undone.
            withContext(Dispatchers.Main) {
                resolvedCreative = creative
                WaterfallPlaybackCoroutine(this@BGInstreamAudioAdViewModel, creative)(this)
            }
            // The first slot that resolves ends the walk; later URLs are never requested.
            return
        }
        // Reached only when every slot failed.
        withContext(Dispatchers.Main) {
            WaterfallNoFillCoroutine(this@BGInstreamAudioAdViewModel)(this)
        }
    }

    /**
     * Three stages, each with its own failure code: a null fetch is an HTTP error, a null load a
     * parse error, and a creative that cannot be turned into audio is a no fill; any exception is
     * an unknown error.
     */
    private suspend fun resolveSlot(resolvedUrl: String, adsUrl: String): BGInstreamAudioCreative? {
        val requestStart = SystemClock.elapsedRealtime()
        // The position provider is read on the main thread, since it is supplied by the host.
        val positionMs = withContext(Dispatchers.Main) { playbackPositionMsProvider() }
        // Every slot attempt is reported as requested, before its fetch.
        adAnalytics?.trackRequested(
            adType = adType,
            adSource = adSource,
            adsUrl = adsUrl,
            adContext = adContext,
        )
        return try {
            val vastXml = repository?.fetchVastXml(resolvedUrl)
            if (vastXml == null) {
                reportApiFailure(
                    resourceUrl = adsUrl,
                    httpMethod = HTTP_GET,
                    error = VAST_FETCH_ERROR,
                    startTime = requestStart,
                )
                reportRequestFailed(BGInstreamAdRequestError.HTTP_ERROR, requestStart, positionMs)
                return null
            }
            val loaded = repository?.loadVastCreative(vastXml)
            if (loaded == null) {
                reportApiFailure(
                    resourceUrl = "/goservices/dsp/creative/vastxml/triton",
                    httpMethod = HTTP_POST,
                    error = TRITON_RESOLVE_ERROR,
                    startTime = requestStart,
                )
                reportRequestFailed(BGInstreamAdRequestError.PARSE_ERROR, requestStart, positionMs)
                return null
            }
            val creative = loaded.toAudioCreative(vastXml) ?: run {
                reportRequestFailed(BGInstreamAdRequestError.NO_FILL, requestStart, positionMs)
                return null
            }
            // Only stored on success, so a failed slot leaves the URL and position of the previous
            // state untouched.
            resolvedAdsUrl = adsUrl
            resolvedRequestPositionMs = positionMs
            adAnalytics?.trackResponseReceived(
                adType = adType,
                latencyMs = SystemClock.elapsedRealtime() - requestStart,
                adSource = adSource,
                adId = creative.adId,
                adsUrl = adsUrl,
                positionMs = positionMs,
                adContext = adContext,
            )
            creative
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            BGSDKLogger.d("IAB waterfall slot failed for $resolvedUrl: ${throwable.message}")
            reportApiFailure(
                resourceUrl = adsUrl,
                httpMethod = null,
                error = throwable.message ?: VAST_FETCH_ERROR,
                startTime = requestStart,
                throwable = throwable,
            )
            reportRequestFailed(BGInstreamAdRequestError.UNKNOWN, requestStart, positionMs, throwable.message)
            null
        }
    }

    /**
     * timeTakenMs is measured from the start of the slot, not from when the failure was detected.
     */
    private fun reportApiFailure(
        resourceUrl: String,
        httpMethod: String?,
        error: String,
        startTime: Long,
        throwable: Throwable? = null,
    ) {
        adAnalytics?.trackApiFailure(
            errorLabel = error,
            resourceUrl = resourceUrl,
            httpMethod = httpMethod,
            errorMessage = throwable?.toString(),
            adType = adType,
            adSource = adSource,
            timeTakenMs = SystemClock.elapsedRealtime() - startTime,
            adContext = adContext,
        )
    }

    /** Starts the resolved creative on the current player, if there is one. */
    internal fun beginPlayback() {
        // With no player yet nothing happens; attachImaPlayback later attaches the observers and
        // applies the same gating.
        val player = adPlayer ?: return
        // Observers are attached again so a player taken before the creative resolved still feeds
        // impressions and quartiles.
        attachObservers(player)
        // Play inline only while active and the host wants playback.
        if (surface == BGInstreamAdSurface.INLINE && active && intentPlaying) {
            player.play()
        }
    }

    // endregion

    // region observers

    private fun attachObservers(player: BGAudioAdPlayer) {
        // Detaching first keeps a single set of collectors even when the same player is attached
        // twice.
        detachObservers()
        observerJobs += player.isPlaying
            .onEach {
                _isPlaying.value = it
                // The first true emission for a creative triggers the impression; later ones are
                // ignored by reportImpressionIfNeeded.
                if (it) reportImpressionIfNeeded()
            }
            .launchIn(viewModelScopeSafe)
        observerJobs += player.currentTime
            .onEach {
                _currentTime.value = it
                // Uses the last duration seen; until the duration flow emits a positive value no
                // quartile is reported.
                reportInterimQuartiles(it, _duration.value)
            }
            .launchIn(viewModelScopeSafe)
        observerJobs += player.duration.onEach { _duration.value = it }.launchIn(viewModelScopeSafe)
    }

    private fun detachObservers() {
        observerJobs.forEach { it.cancel() }
        observerJobs.clear()
    }

    private fun applyMute(controlState: AudioControlState) {
        // Both the user mute and a mute caused by losing audio focus count as muted.
        _isMuted.value = controlState == AudioControlState.MUTED ||
            controlState == AudioControlState.MUTED_BY_AUDIO_FOCUS
    }

    // endregion

    // region reporting

    private fun reportRequestFailed(
        error: BGInstreamAdRequestError,
        startTime: Long,
        positionMs: Long,
        message: String? = null,
    ) {
        // Without an explicit message the error's own message is reported.
        adAnalytics?.trackRequestFailed(
            adType = adType,
            error = error,
            errorMessage = message ?: error.message,
            timeTakenMs = SystemClock.elapsedRealtime() - startTime,
            adSource = adSource,
            positionMs = positionMs,
            adContext = adContext,
        )
    }

    /** Reports the render once per creative. */
    internal fun reportRenderedIfNeeded(creative: BGInstreamAudioCreative) {
        // Skips a second report for the same creative, so repeated playback starts report the
        // render once.
        if (renderReportedFor == creative) return
        renderReportedFor = creative
        adAnalytics?.trackRendered(
            adType = adType,
            renderTime = renderRequestedAt?.let { SystemClock.elapsedRealtime() - it },
            adId = creative.adId,
            adSize = "${adFormat.width}x${adFormat.height}",
            adSource = adSource,
            adsUrl = resolvedAdsUrl,
            positionMs = resolvedRequestPositionMs,
            adContext = adContext,
        )
    }

    /** Fired on first PLAY: impression + media-play + media-session + viewable timer. */
    private fun reportImpressionIfNeeded() {
        // No resolved creative means nothing has played that could be counted.
        val creative = resolvedCreative ?: return
        if (impressionReportedFor == creative) return
        impressionReportedFor = creative
        val renderTime = renderRequestedAt?.let { SystemClock.elapsedRealtime() - it }
        // A duration of zero or less is sent as null rather than as zero.
        val duration = creative.durationSeconds.takeIf { it > 0 }

        adAnalytics?.trackImpression(
            adType = adType,
            adId = creative.adId,
            adSource = adSource,
            renderTime = renderTime,
            inStreamDuration = duration,
            adsUrl = resolvedAdsUrl,
            positionMs = resolvedRequestPositionMs,
            adContext = adContext,
        )
        // The media-play event takes the duration in milliseconds, e.g. 15.5 s becomes 15500.
        adAnalytics?.trackMediaPlay(
            adType = adType,
            muted = _isMuted.value,
            inStreamDuration = duration?.times(MILLIS_PER_SECOND)?.toLong(),
            adId = creative.adId,
            adSource = adSource,
            renderTime = renderTime,
            adsUrl = resolvedAdsUrl,
            positionMs = resolvedRequestPositionMs,
            adContext = adContext,
        )
        // The media session key falls back to the view ids when the creative has no ad id.
        val sessionKey = creative.adId ?: "$globalId/$uniqueId"
        BGInstreamAdMediaTracker.startSession(sessionKey)
        // Setting the key here is what lets reportInterimQuartiles and handlePlaybackEnded report
        // quartiles.
        mediaSessionKey = sessionKey

        // The viewable impression is reported after VIEWABLE_DELAY_MS.
        startViewableTimer(creative.adId)
    }

    private fun reportPausedIfPlaying() {
        // Skips ads already ended or not playing, so pausing an idle player sends no event.
        if (presentationEnded || !_isPlaying.value) return
        val creative = resolvedCreative ?: return
        adAnalytics?.trackPaused(
            adType = adType,
            adId = creative.adId,
            adSource = adSource,
            renderTime = renderRequestedAt?.let { SystemClock.elapsedRealtime() - it },
            positionMs = _currentTime.value.takeIf { it > 0.0 },
            inStreamDuration = _duration.value.takeIf { it > 0.0 }
                ?: creative.durationSeconds.takeIf { it > 0.0 },
            adsUrl = resolvedAdsUrl,
            adContext = adContext,
        )
    }

    private fun startViewableTimer(adId: String?) {
        // Replaces any pending delay so only one viewable report can be waiting.
        viewableJob?.cancel()
        viewableJob = safeLaunch {
            // The report fires after the delay unless deactivate, reset or onCleared cancels it
            // first; a pause through onPlaybackIntent does not cancel it.
            delay(VIEWABLE_DELAY_MS)
            adAnalytics?.trackViewableImpression(
                adType = adType,
                adId = adId,
                adSource = adSource,
                renderTime = renderRequestedAt?.let { SystemClock.elapsedRealtime() - it },
                inStreamDuration = resolvedCreative?.durationSeconds?.takeIf { it > 0 },
                adsUrl = resolvedAdsUrl,
                positionMs = resolvedRequestPositionMs,
                adContext = adContext,
            )
        }
    }

    /**
     * The percent is truncated, e.g. 7.6 s of 30 s gives 25, which passes the first mark; a jump
     * past several marks offers each of them in one call, and the media tracker's shouldFire
     * decides per session key and mark whether to report.
     */
    private fun reportInterimQuartiles(currentTime: Double, duration: Double) {
        if (duration <= 0.0) return
        val sessionKey = mediaSessionKey ?: return
        val percent = (currentTime / duration * PERCENT_SCALE).toInt()
        for (mark in INTERIM_QUARTILES) {
            if (percent >= mark && BGInstreamAdMediaTracker.shouldFire(sessionKey, mark)) {
                adAnalytics?.trackMediaQuartile(
                    adType = adType, quartile = mark,
                    seekTimeMs = (currentTime * MILLIS_PER_SECOND).toLong(),
                    adId = resolvedCreative?.adId, adSource = adSource,
                    renderTime = renderRequestedAt?.let { SystemClock.elapsedRealtime() - it },
                    duration = duration.takeIf { it > 0.0 },
                    adsUrl = resolvedAdsUrl, positionMs = resolvedRequestPositionMs,
                    adContext = adContext,
                )
            }
        }
    }

    /**
     * Clears the playing flag and marks the end before reporting, so a pause arriving afterwards
     * is not reported.
     */
    private fun handlePlaybackEnded() {
        _isPlaying.value = false
        presentationEnded = true

        // The completion quartile is only offered once a media session started, i.e. after an
        // impression.
        mediaSessionKey?.let { key ->
            if (BGInstreamAdMediaTracker.shouldFire(key, QUARTILE_COMPLETE)) {
                adAnalytics?.trackMediaQuartile(
                    adType = adType, quartile = QUARTILE_COMPLETE,
                    seekTimeMs = (_duration.value * MILLIS_PER_SECOND).toLong(),
                    adId = resolvedCreative?.adId, adSource = adSource,
                    renderTime = renderRequestedAt?.let { SystemClock.elapsedRealtime() - it },
                    duration = _duration.value.takeIf { it > 0.0 },
                    adsUrl = resolvedAdsUrl, positionMs = resolvedRequestPositionMs,
                    adContext = adContext,
                )
            }
        }
        // Completion is reported even without an impression; its duration falls back to the
        // creative's declared one.
        adAnalytics?.trackCompleted(
            adType = adType,
            adId = resolvedCreative?.adId,
            adSource = adSource,
            renderTime = renderRequestedAt?.let { SystemClock.elapsedRealtime() - it },
            duration = _duration.value.takeIf { it > 0.0 }
                ?: resolvedCreative?.durationSeconds?.takeIf { it > 0.0 },
            adsUrl = resolvedAdsUrl,
            positionMs = resolvedRequestPositionMs,
            adContext = adContext,
        )
        onFinished()
    }

    // endregion

    // region failure / no-fill

    internal fun handleNoFill() {
        // Marks the end so a later activate resets and walks the URLs again.
        _state.value = BGInstreamAudioAdState.NoFill
        presentationEnded = true
        onFinished()
    }

    /**
     * Tears down the same jobs and player as a reset, without publishing a new state.
     */
    override fun onCleared() {
        waterfallJob?.cancel()
        viewableJob?.cancel()
        detachObservers()
        releasePlayer()
        super.onCleared()
    }

    // endregion

    private companion object {
        /**
         * Converts seconds from the player into milliseconds for analytics.
         */
        const val MILLIS_PER_SECOND = 1000
        /**
         * Scales the played fraction to a whole percent for the quartile marks.
         */
        const val PERCENT_SCALE = 100

        // Playback time before the viewable impression is reported.
        const val VIEWABLE_DELAY_MS = 2_000L

        /**
         * Percent marks for media quartile events.
         */
        const val QUARTILE_FIRST = 25
        const val QUARTILE_MID = 50
        const val QUARTILE_THIRD = 75
        const val QUARTILE_COMPLETE = 100
        /**
         * The 100 mark is left out here; it is only offered when playback ends.
         */
        val INTERIM_QUARTILES = intArrayOf(QUARTILE_FIRST, QUARTILE_MID, QUARTILE_THIRD)
        const val HTTP_GET = "GET"
        const val HTTP_POST = "POST"
        /**
         * Error label for a failed or empty fetch and for exceptions without a message.
         */
        const val VAST_FETCH_ERROR = "VAST request failed"
        /**
         * Error label for a failure at the load stage.
         */
        const val TRITON_RESOLVE_ERROR = "Triton resolve failed"
    }
}
