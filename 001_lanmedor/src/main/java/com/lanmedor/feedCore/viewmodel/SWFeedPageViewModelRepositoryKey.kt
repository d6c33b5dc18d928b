package com.lanmedor.feedCore.viewmodel

import com.lanmedor.feedCore.standardwall.SWFeedOptionModel

/**
 * Repository key for the active [option] of [wallId], or empty when either is absent.
 */
internal fun repositoryKey(wallId: String, option: SWFeedOptionModel?): String =
    if (wallId.isNotEmpty() && option != null) {
        // Keyed on the option's stableId rather than the option object itself.
        SWFeedPageViewModel.pageKey(wallId, option.stableId)
    } else {
        ""
    }
