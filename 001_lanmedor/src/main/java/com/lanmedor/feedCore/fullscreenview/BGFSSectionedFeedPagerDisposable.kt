/*
 * Cleanup for the sectioned full-screen pager, run when its disposable effect leaves composition.
 */
package com.lanmedor.feedCore.fullscreenview

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.DisposableEffectResult

import com.lanmedor.core.model.SectionModel
import com.lanmedor.feedCore.standardwall.utils.PagedViewModelStoreCache

class BGFSSectionedFeedPagerDisposable(
    private val sections: List<SectionModel>,
    private val pagerState: PagerState,
    private val pageViewModelStoreCache: PagedViewModelStoreCache,
    private val param: SectionedFeedParam,
) : DisposableEffectResult {

    override fun dispose() {
        // getOrNull skips the handoff when settledPage is outside sections, for example an empty
        // list; the two clears below run in either case.
        sections.getOrNull(pagerState.settledPage)?.let {
            reverseHandoffToCard(param, it)
        }
        pageViewModelStoreCache.clear()
        param.hostBaseViewModel.sectionScrollStore.clear()
    }
}
