/*
 * Checks the player control buttons in isolation. Each button is composed inside a composition
 * local that records the UIActions it sends, and some also get a playback state or a player
 * handler that decides which icon is shown. Clicking by content description proves both that the
 * icon matches the state and that the expected action is sent.
 */
package com.lanmedor.feedCore.components.buttons

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.enums.PlaybackControlState
import com.lanmedor.core.player.BGAudioManager
import com.lanmedor.core.player.BGPlayerHandler
import com.lanmedor.core.player.BGPlayerManager
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.core.utility.LocalActionInterceptor
import com.lanmedor.core.utility.LocalPlaybackStateProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PlayerControlButtonsTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * JUnit creates a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private val actions = mutableListOf<UIAction?>()

    @Test
    fun playPauseFollowsThePlaybackStateAndSendsPlayPause() {
        val playback = mutableStateOf(PlaybackControlState.PLAY)
        rule.setContent {
            CompositionLocalProvider(
                LocalActionInterceptor provides { action: UIAction? -> actions += action },
                LocalPlaybackStateProvider provides playback,
            ) { PlayPauseButton() }
        }
        // While the state is PLAY the button offers Pause, and setting PAUSE recomposes it to
        // offer Play. Both clicks must send PlayPause, so the action sent does not depend on the
        // state.
        rule.onNodeWithContentDescription("Pause").performClick()
        playback.value = PlaybackControlState.PAUSE
        rule.onNodeWithContentDescription("Play").performClick()
        assertEquals(2, actions.size)
        assertTrue(actions.all { it is VideoControlAction.PlayPause })
    }

    @Test
    fun shareAndExpandSendTheirActions() {
        rule.setContent {
            CompositionLocalProvider(LocalActionInterceptor provides { action: UIAction? -> actions += action }) {
                Row {
                    ShareButton()
                    ExpandButton()
                }
            }
        }
        rule.onNodeWithContentDescription("Share").performClick()
        rule.onNodeWithContentDescription("Expand").performClick()
        assertTrue(actions[0] is VideoControlAction.Share)
        assertTrue(actions[1] is VideoControlAction.Expand)
    }

    @Test
    fun fullScreenPlayPauseCallsBackInEitherState() {
        var clicks = 0
        val playback = mutableStateOf(PlaybackControlState.PAUSE)
        // playback.value is read inside setContent, so the button recomposes when the value
        // changes.
        rule.setContent { FullScreenPlayPauseButton(playbackControlState = playback.value, onPlayPauseClick = { clicks++ }) }
        rule.onNodeWithContentDescription("Play").performClick()
        playback.value = PlaybackControlState.PLAY
        rule.onNodeWithContentDescription("Pause").performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun muteUnmuteShowsTheAudioStateAndSendsMuteUnmute() {
        val audio = BGAudioManager()
        // The handler wraps a player manager built on this audio manager, so toggleAudio below
        // changes what MuteUnmuteButton shows.
        val handler = BGPlayerHandler("g", BGPlayerManager(audio)) {}
        rule.setContent {
            CompositionLocalProvider(
                LocalActionInterceptor provides { action: UIAction? -> actions += action },
                LocalPlayerHandler provides handler,
            ) { MuteUnmuteButton() }
        }
        rule.onNodeWithContentDescription("Mute").performClick()
        // The audio is toggled directly, not through the click, so the icon change comes from the
        // audio state and not from the recorded action.
        audio.toggleAudio()
        rule.onNodeWithContentDescription("Unmute").performClick()
        assertEquals(2, actions.size)
        assertTrue(actions.all { it is VideoControlAction.MuteUnmute })
    }
}
