/*
 * Core SDK stand-in: images. A drawable is drawn from resources; anything fetched (a url, an
 * asset) is shown as a plain coloured box, as this stand-in loads no images.
 */
package com.lanmedor.core.components.bgImage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BGImageModel(
    val imageUrl: String? = null,
    val assetPathPng: String? = null,
    val drawable: Int? = null,
    val tint: Color? = null,
    val contentDescription: String? = null,
    val isCircle: Boolean = false,
    val contentScale: ContentScale = ContentScale.Crop,
    val borderWidth: Dp = 0.dp,
)

@Composable
fun BGImage(source: BGImageModel, modifier: Modifier = Modifier) {
    val shape = if (source.isCircle) CircleShape else RectangleShape
    val shaped = modifier.clip(shape).let {
        if (source.borderWidth > 0.dp) it.border(source.borderWidth, Color.White, shape) else it
    }
    if (source.drawable != null) {
        Image(
            painter = painterResource(source.drawable),
            contentDescription = source.contentDescription,
            modifier = shaped,
            contentScale = source.contentScale,
            colorFilter = source.tint?.let { ColorFilter.tint(it) },
        )
    } else {
        PlaceholderBox(source, shaped)
    }
}

/** A box in a colour of its own per image address, standing for the image that is not fetched. */
@Composable
internal fun PlaceholderBox(source: BGImageModel, modifier: Modifier) {
    val key = source.imageUrl ?: source.assetPathPng
    val color = if (key == null) Color.LightGray else Color(0xFF000000 or (key.hashCode().toLong() and 0x00FFFFFF))
    Box(
        modifier = modifier
            .background(color)
            .semantics { source.contentDescription?.let { contentDescription = it } },
    )
}
