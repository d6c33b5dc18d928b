package com.lanmedor.feedCore.widgets

import androidx.compose.ui.graphics.Color
import com.lanmedor.core.model.CtaButtonModel

// Header title and subtitle, their optional colors and an optional CTA button.
data class HeaderModel(
    val title: String? = null,
    val subTitle: String? = null,
    val titleColor: Color? = null,
    val subTitleColor: Color? = null,
    val ctaButtonModel: CtaButtonModel? = null
)
