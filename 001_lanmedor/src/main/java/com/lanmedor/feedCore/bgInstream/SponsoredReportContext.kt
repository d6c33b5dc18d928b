package com.lanmedor.feedCore.bgInstream

import com.lanmedor.core.ads.instream.BGInstreamAdContext
import com.lanmedor.core.ads.instream.InstreamAdAnalytics

/**
 * Data needed to report the outcome of a sponsored ad.
 *
 * @property adAnalytics Analytics data of the ad.
 * @property adContext Context of the ad.
 * @property loadStartedAt Time at which the media load began.
 */
internal class SponsoredReportContext(
    val adAnalytics: InstreamAdAnalytics?,
    val adContext: BGInstreamAdContext?,
    val loadStartedAt: Long
)
