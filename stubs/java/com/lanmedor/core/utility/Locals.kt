/*
 * Core SDK stand-in: what the core hands down the composition to buttons and screens (the action
 * interceptor, the playback state) and a listener for the host's lifecycle.
 */
package com.lanmedor.core.utility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.enums.PlaybackControlState

/** Where a control sends the action a tap means; the screen that shows it decides what it does. */
val LocalActionInterceptor = staticCompositionLocalOf<(UIAction?) -> Unit> { {} }

/** The playback state of the player the controls below belong to. */
val LocalPlaybackStateProvider = staticCompositionLocalOf<State<PlaybackControlState>> { mutableStateOf(PlaybackControlState.PAUSE) }

/** Calls [onEvent] with each lifecycle event of the host while in the composition. */
@Composable
fun BGLifecycleListener(onEvent: (Lifecycle.Event) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnEvent = rememberUpdatedState(onEvent)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> currentOnEvent.value(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
