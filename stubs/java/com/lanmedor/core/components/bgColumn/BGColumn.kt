/*
 * Core SDK stand-in: a component's common layout (padding, background, size) as a Modifier.
 */
package com.lanmedor.core.components.bgColumn

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGCommonLayout
import com.lanmedor.core.utility.Parser
import com.lanmedor.core.utility.Utility

/**
 * Padding, then background, then the layout's size (each axis falling back on [defaultSize]).
 * The parent's [scope] carries no layout rule in this stand-in's layout model.
 */
fun AnyCodable?.toModifier(scope: Any?, defaultSize: DpSize = DpSize.Unspecified): Modifier {
    val layout = this?.let {
        runCatching { Parser.json.decodeFromJsonElement(BGCommonLayout.serializer(), it.rawValue) }.getOrNull()
    }
    var modifier: Modifier = Modifier
    layout?.resolvedPadding?.let { modifier = modifier.padding(it) }
    layout?.resolvedBackground?.let { hex -> with(Utility) { hex.toComposeColorOrNull() }?.let { modifier = modifier.background(it) } }
    val width = layout?.size?.width?.dp ?: defaultSize.width
    val height = layout?.size?.height?.dp ?: defaultSize.height
    if (width.value.isFinite()) modifier = modifier.width(width)
    if (height.value.isFinite()) modifier = modifier.height(height)
    return modifier
}
