package com.lanmedor.feedCore.standardwall

import com.lanmedor.feedCore.viewmodel.BaseViewModel
import com.lanmedor.feedCore.viewmodel.FeedViewModel
import com.lanmedor.feedCore.viewmodel.SectionFeedPageViewModel

/**
 * Routes the playback handoff between a selected section's [SectionFeedPageViewModel]
 * and the host feed's [FeedViewModel], which owns the PlayerManager.
 *
 * The coordinator carries no Compose state — it just forwards signals between the two ViewModels.
 */
class SWSectionCoordinator(
    private val hostBaseViewModel: BaseViewModel<*>,
    private val hostFeedViewModel: FeedViewModel
) {

    /**
     * A section page became active. If it replaces a different section, capture the previous
     * section's handoff and set it as the page's resume source. On the first selection the host
     * feed's own handoff is captured instead. The new section is then recorded as active.
     */
    fun onSectionActivated(sectionViewModel: SectionFeedPageViewModel) {
        val incoming = sectionViewModel.globalId
        val previous = hostBaseViewModel.activeSectionGlobalId
        // Switching sections captures the outgoing section's handoff so the new page resumes from
        // it. Re-activating the same section captures nothing.
        if (previous != null && previous != incoming) {
            hostFeedViewModel.playerManager.captureSectionHandoff(previous)
            sectionViewModel.setResumeSource(previous)
        } else if (previous == null) {
            // First selection: capture from the host feed itself, with no resume source set.
            hostFeedViewModel.playerManager.captureSectionHandoff(hostFeedViewModel.globalId)
        }
        // Written last so the checks above still see the previous owner.
        hostBaseViewModel.activeSectionGlobalId = incoming
    }

    /** The wall went to the background; hands playback back to the host if this section owns it. */
    fun onWallBackgrounded(sectionGlobalId: String) {
        // Only the current owner may release. A section that was already replaced leaves the new
        // owner intact.
        if (hostBaseViewModel.activeSectionGlobalId == sectionGlobalId) {
            releaseToHost(sectionGlobalId)
        }
    }

    /** A section page left the composition while it still owned the host playhead. */
    fun onSectionDisposed(sectionGlobalId: String) {
        if (hostBaseViewModel.activeSectionGlobalId == sectionGlobalId) {
            releaseToHost(sectionGlobalId)
        }
    }

    /**
     * Sync the host to the section's representative card: mirror the representative's host index
     * into the host focus signals and scroll the host to it. Negative indices are ignored.
     */
    fun syncHostToRepresentative(representativeHostIndex: Int) {
        // Keeps invalid indices out of both the focus sync and the scroll request.
        if (representativeHostIndex < 0) return
        hostFeedViewModel.syncCardFocusIndex(representativeHostIndex)
        hostFeedViewModel.requestScrollFeedToIndex(representativeHostIndex, false)
    }

    private fun releaseToHost(sectionGlobalId: String) {
        // Cleared first, so the next activation takes the first-selection path and captures from
        // the host.
        hostBaseViewModel.activeSectionGlobalId = null
        hostFeedViewModel.handOffActiveSectionToCard(sectionGlobalId)
        hostFeedViewModel.clearSectionResume()
        // End a fullscreen playback handoff that is still in progress.
        if (hostFeedViewModel.isPlaybackHandoffActive) {
            hostFeedViewModel.endFullscreenPlaybackHandoff()
        }
    }
}
