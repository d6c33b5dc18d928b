/*
 * Builds HeaderData from a possibly null EmbedModel by copying header fields from its
 * customization, where a null model or customization leaves every field null.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.CtaButtonModel
import com.lanmedor.core.model.EmbedModel

class EmbedHeaderData(model: EmbedModel?) : HeaderData {
    /**
     * Each value is read once, when the object is constructed.
     */
    override val title: String? = model?.customization?.heading
    override val subTitle: String? = model?.customization?.subHeading
    override val ctaButton: CtaButtonModel? = model?.customization?.ctaButton
    override val headingTextColor: String? = model?.customization?.headingTextColor
    override val subHeadingTextColor: String? = model?.customization?.subHeadingTextColor
}
