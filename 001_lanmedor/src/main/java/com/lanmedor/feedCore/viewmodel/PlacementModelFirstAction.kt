/*
 * Suspends until the view model's placement model flow yields its first non-null value, then
 * returns it.
 */
package com.lanmedor.feedCore.viewmodel

import com.lanmedor.core.model.PlacementModel
import kotlinx.coroutines.flow.first

internal class PlacementModelFirstAction(
    private val viewModel: PlacementViewModel
) {
    suspend operator fun invoke(): PlacementModel {
        return NonNullPlacementModelFlow(viewModel.model).first()
    }
}
