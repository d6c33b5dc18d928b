/*
 * Shows the feed reaction's animated asset as a 180 dp network image, meant to be called from an
 * AnimatedVisibility content block.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgNetworkImage.BGNetworkImage
import com.lanmedor.core.model.ReactionKeysModel

class BGFSFeedItemReactionAnimation(
    private val reactionKeys: ReactionKeysModel?
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // When reactionKeys or its feedAnimate is null the model gets a null PNG path, and the
        // image still receives the 180 dp size.
        BGNetworkImage(
            BGImageModel(
                assetPathPng = reactionKeys?.feedAnimate?.assetPathPng
            ),
            modifier = Modifier.size(180.dp)
        )
    }
}
