/*
 * Models the three states an instream audio ad can be in: loading, playing a creative, or no fill.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.ads.instream.model.BGInstreamAudioCreative

/**
 * UI-oriented state for [BGInstreamAudioAdViewModel].
 */
sealed interface BGInstreamAudioAdState {
    data object Loading : BGInstreamAudioAdState

    /**
     * Carries the creative being played.
     */
    data class Playing(val creative: BGInstreamAudioCreative) : BGInstreamAudioAdState

    data object NoFill : BGInstreamAudioAdState
}
