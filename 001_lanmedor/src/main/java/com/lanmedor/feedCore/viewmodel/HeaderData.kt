/*
 * Read-only header contract; every field is nullable, so an implementation may leave any part
 * empty.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.CtaButtonModel

interface HeaderData {
    val title: String?
    val subTitle: String?
    val ctaButton: CtaButtonModel?
    val headingTextColor: String?
    val subHeadingTextColor: String?
}
