/*
 * Core SDK stand-in: design-system text.
 */
package com.lanmedor.core.components.bgText

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.lanmedor.core.designsystem.IDesignSystemProvider

/** A named text style of the design system. */
data class BGTextStyle(val textStyle: TextStyle)

data class BGTextModel(
    val text: String,
    val contentDescription: String? = null,
    val textStyle: BGTextStyle = BGTextStyle(TextStyle.Default),
    val maxLines: Int = Int.MAX_VALUE,
)

@Composable
fun BGText(model: BGTextModel, modifier: Modifier = Modifier) {
    BasicText(
        text = model.text,
        modifier = modifier.semantics { model.contentDescription?.let { contentDescription = it } },
        style = model.textStyle.textStyle,
        maxLines = model.maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}

fun BGTextStyle.with(color: Color): BGTextStyle = copy(textStyle = textStyle.copy(color = color))

fun IDesignSystemProvider.textStyleByName(name: String): BGTextStyle? = textStyles[name]
