/*
 * Returns the section global id, or an empty key if either part is empty.
 */
package com.lanmedor.feedCore.viewmodel

internal fun sectionFeedKey(host: String, sec: String): String =
    if (host.isNotEmpty() && sec.isNotEmpty()) {
        SectionFeedPageViewModel.sectionGlobalId(host, sec)
    } else {
        ""
    }
