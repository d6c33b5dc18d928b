package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.CtaButtonModel
import com.lanmedor.core.model.PlacementModel

/**
 * Header data of a placement.
 *
 * Takes the title and subtitle from the first style and the CTA button
 * and text colors from the app's configure view.
 */
internal class PlacementHeaderData(model: PlacementModel?) :
    HeaderData {
    /**
     * Values are read once at construction. get(0) throws if styles is present but empty.
     */
    override val title: String? = model?.styles?.get(0)?.title
    override val subTitle: String? = model?.styles?.get(0)?.subTitle
    /**
     * Any null link in this chain makes the field null.
     */
    override val ctaButton: CtaButtonModel? = model?.environments?.app?.configureView?.ctaButton
    override val headingTextColor: String? =
        model?.environments?.app?.configureView?.headingTextColor
    override val subHeadingTextColor: String? =
        model?.environments?.app?.configureView?.subHeadingTextColor

}
