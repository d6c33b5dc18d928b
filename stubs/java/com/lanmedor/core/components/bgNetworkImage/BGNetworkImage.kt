/*
 * Core SDK stand-in: a network image, shown as a plain coloured box (nothing is fetched).
 */
package com.lanmedor.core.components.bgNetworkImage

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgImage.PlaceholderBox

@Composable
fun BGNetworkImage(model: BGImageModel, modifier: Modifier = Modifier) {
    PlaceholderBox(model, if (model.isCircle) modifier.clip(CircleShape) else modifier)
}
