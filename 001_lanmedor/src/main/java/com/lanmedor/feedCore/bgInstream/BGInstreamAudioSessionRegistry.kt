package com.lanmedor.feedCore.bgInstream

import com.lanmedor.feedCore.di.FeedScope
import com.lanmedor.feedCore.viewmodel.BGInstreamAudioAdViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Registry of active audio ad sessions, keyed by pooled playerId.
 *
 * Scoped to FeedScope — one instance per feed graph, so a FeedManager only
 * ever sees its own sessions.
 */
@FeedScope
internal class BGInstreamAudioSessionRegistry @Inject constructor() {

    private val _sessions = MutableStateFlow<Map<String, BGInstreamAudioAdViewModel>>(emptyMap())
    val sessions: StateFlow<Map<String, BGInstreamAudioAdViewModel>> = _sessions.asStateFlow()

    fun register(playerId: String, session: BGInstreamAudioAdViewModel) {
        // Assigning a new map rather than mutating makes the StateFlow emit; registering an
        // existing playerId replaces its earlier session.
        _sessions.value = _sessions.value + (playerId to session)
    }

    /**
     * Callers must pass the same instance they registered, since removal compares by identity, not
     * equality.
     */
    fun unregister(playerId: String, session: BGInstreamAudioAdViewModel) {
        val current = _sessions.value[playerId]
        // Only remove if it's the same instance — prevents removing a new session on the same playerId
        if (current === session) {
            _sessions.value = _sessions.value - playerId
        }
    }
}
