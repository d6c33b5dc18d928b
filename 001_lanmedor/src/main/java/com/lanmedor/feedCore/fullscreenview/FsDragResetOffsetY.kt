/*
 * Animates a drag offset back to zero, suspending until that animation ends.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

private suspend inline fun resetOffsetY(offsetY: Animatable<Float, AnimationVector1D>) {
    offsetY.animateTo(0f)
}
