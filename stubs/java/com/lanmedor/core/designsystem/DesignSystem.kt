/*
 * Core SDK stand-in: the design system's named text styles.
 */
package com.lanmedor.core.designsystem

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanmedor.core.components.bgText.BGTextStyle

interface IDesignSystemProvider {
    val body2SemiBoldTextStyle: BGTextStyle
    val body3SemiBoldTextStyle: BGTextStyle

    /** Every style by its name in component configs. */
    val textStyles: Map<String, BGTextStyle>
}

/** The default design system: system font, the two sizes the feed asks for. */
class BGDesignSystemProvider : IDesignSystemProvider {
    override val body2SemiBoldTextStyle = BGTextStyle(TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold))
    override val body3SemiBoldTextStyle = BGTextStyle(TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.SemiBold))
    override val textStyles = mapOf(
        "body2SemiBold" to body2SemiBoldTextStyle,
        "body3SemiBold" to body3SemiBoldTextStyle,
    )
}

val LocalDesignSystem = staticCompositionLocalOf<IDesignSystemProvider> { BGDesignSystemProvider() }
