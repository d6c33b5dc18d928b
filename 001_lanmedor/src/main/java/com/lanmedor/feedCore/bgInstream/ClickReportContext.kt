/*
 * Groups three nullable values (ad source, ads URL, ad context) into one immutable holder.
 */
package com.lanmedor.feedCore.bgInstream

import com.lanmedor.core.ads.instream.BGInstreamAdContext

internal class ClickReportContext(
    val adSource: String?,
    val adsUrl: String?,
    val adContext: BGInstreamAdContext?,
)
