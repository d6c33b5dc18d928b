package com.lanmedor.feedCore.viewmodel

import java.util.concurrent.CancellationException

/**
 * Loads brand configs and the placement only when they are not cached yet, then loads the feed.
 */
internal class PlacementLoadAction(
    private val viewModel: PlacementViewModel
) {
    suspend operator fun invoke() {
        // ensure brand configs are cached
        val existingBrands = viewModel.brandConfigRepository.findByKey("DEFAULT").value
        // Only the DEFAULT entry is checked; any cached value there skips the reload.
        if (existingBrands == null) {
            viewModel.brandConfigRepository.loadBrandConfigs()
        }

        // check-if-cached then conditional load (skip if already available)
        val alreadyCached = viewModel.placementDataRepository.findByKey(viewModel.placementId).value != null
        if (!alreadyCached) {
            viewModel._placementIsLoading.value = true
            // Clears the old error so a stale message does not outlive a new attempt.
            viewModel._placementError.value = null
            try {
                viewModel.loadPlacementUseCase(viewModel.placementId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                viewModel._placementError.value = e.message
            } finally {
                // Runs on every exit from the try, so the loading flag never stays true.
                viewModel._placementIsLoading.value = false
            }
        }
        // Load feed whether the placement was cached, loaded or failed
        viewModel.loadFeed()
    }
}
