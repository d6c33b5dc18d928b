/*
 * Wraps the embed repository as a suspend callable use case that loads one embed by its id.
 */
package com.lanmedor.feedCore.usecase.embed

import com.lanmedor.feedCore.di.FeedScope
import com.lanmedor.feedCore.repository.EmbedDataRepository
import javax.inject.Inject

@FeedScope
class LoadEmbedUseCase @Inject constructor(
    private val embedRepository: EmbedDataRepository
) {
    suspend operator fun invoke(embedId: String) = embedRepository.loadEmbed(embedId)
}
