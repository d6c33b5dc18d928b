/*
 * Suspends until the view model's model flow yields its first non-empty string, then returns it.
 */
package com.lanmedor.feedCore.viewmodel

import kotlinx.coroutines.flow.first

internal class RegisterPlayerConfigEmbed(private val viewModel: EmbedViewModel) {
    suspend fun embed(): String {
        return NonEmptyFilterFlow(viewModel.model)
            .first()
    }
}
