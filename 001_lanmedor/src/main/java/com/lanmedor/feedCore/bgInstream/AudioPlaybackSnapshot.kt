/*
 * Immutable playback state of an audio ad at one moment.
 */
package com.lanmedor.feedCore.bgInstream

internal class AudioPlaybackSnapshot(
    val isPlaying: Boolean,
    val isMuted: Boolean,
    val currentTime: Double,
    val duration: Double,
)
