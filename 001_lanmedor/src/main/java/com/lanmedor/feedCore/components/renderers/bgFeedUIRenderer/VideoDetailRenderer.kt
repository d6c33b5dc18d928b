/*
 * Resolves a video detail model from the component through the resolver, then rebuilds it as a
 * VideoDetailModel for VideoDetailView, adding expansion state read from the composition.
 */
package com.lanmedor.feedCore.components.renderers.bgFeedUIRenderer

import androidx.compose.runtime.Composable
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.feedCore.widgets.VideoDetailModel
import com.lanmedor.feedCore.widgets.VideoDetailView
import com.lanmedor.feedCore.widgets.localVideoDescriptionExpansionState
import com.lanmedor.feedCore.widgets.resolveFSPVideoDetailModel

internal object VideoDetailRenderer {
    @Composable operator fun invoke(model: BGComponentModel, resolver: ContentResolver, data: Any) {
        val detailModel = model.resolveFSPVideoDetailModel(resolver)
        // Nullable, so both expansion fields below fall back to defaults when it is absent.
        val expansionState = localVideoDescriptionExpansionState.current
        VideoDetailView(
            model = VideoDetailModel(
                date = detailModel.date, time = detailModel.time,
                description = detailModel.description, descriptionData = detailModel.descriptionData,
                showDate = detailModel.showDate, showDuration = detailModel.showDuration,
                maxLines = detailModel.maxLines,
                expandableMaxLines = detailModel.expandableMaxLines,
                expandableMaxRatio = detailModel.expandableMaxRatio,
                isExpandable = detailModel.isExpandable,
                expandText = detailModel.expandText, collapseText = detailModel.collapseText,
                specialText = detailModel.specialText,
                isExpanded = expansionState?.isExpanded == true,
                onExpandedChange = expansionState?.onExpandedChange
            )
        )
    }
}
