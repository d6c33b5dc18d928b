/*
 * Bundles an audio creative, its render format and a playback snapshot for display.
 */
package com.lanmedor.feedCore.bgInstream

import com.lanmedor.core.ads.instream.model.BGInstreamAudioCreative
import com.lanmedor.core.model.BGInstreamAdFormat

internal class AudioAdPresentation(
    val creative: BGInstreamAudioCreative,
    val renderFormat: BGInstreamAdFormat,
    val playback: AudioPlaybackSnapshot,
)
