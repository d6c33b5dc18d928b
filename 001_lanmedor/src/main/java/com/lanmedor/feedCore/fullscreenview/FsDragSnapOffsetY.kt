/*
 * Snaps a drag offset by dragAmount without animation, never below zero: 10 plus -30 gives 0.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

private suspend inline fun snapOffsetY(
    offsetY: Animatable<Float, AnimationVector1D>,
    dragAmount: Float
) {
    offsetY.snapTo((offsetY.value + dragAmount).coerceAtLeast(0f))
}
