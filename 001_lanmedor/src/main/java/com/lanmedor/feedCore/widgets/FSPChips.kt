/*
 * Draws small rounded label chips for an item's community and loop. Both public chips work out a
 * title and colours, then hand off to the private FSPChip row, which lays out an optional leading
 * image before a one-line label. A chip with no title is not drawn at all.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgNetworkImage.BGNetworkImage
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.with
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.model.CommunityModel
import com.lanmedor.core.model.LoopModel
import com.lanmedor.core.utility.Utility
import com.lanmedor.feedCore.theme.black50
import com.lanmedor.feedCore.utility.FSPDimens

/** The item's community: its picture and name on the community's colours. */
@Composable
fun CommunityChip(community: CommunityModel) {
    // The colour code goes through Utility's converter; a missing code, or a null result from the
    // conversion, falls back to black50.
    val background = with(Utility) { community.colorCode?.toComposeColorOrNull() } ?: black50
    val textColor = with(Utility) { community.textColorCode?.toComposeColorOrNull() } ?: Color.White
    // The name is preferred over the handle; when both are null, return leaves the composable
    // before anything is drawn.
    FSPChip(title = community.name ?: community.handle ?: return, background = background, textColor = textColor) {
        BGNetworkImage(
            BGImageModel(imageUrl = community.dp, isCircle = true),
            modifier = Modifier.size(FSPDimens.sizeIconMedium - FSPDimens.spacingCompact),
        )
    }
}

/** The loop the item belongs to. */
@Composable
fun LoopChip(loop: LoopModel) {
    // Loop chips have no leading image and return without drawing when the loop has no name.
    FSPChip(title = loop.name ?: return, background = black50, textColor = Color.White, leading = null)
}

@Composable
private fun FSPChip(title: String, background: Color, textColor: Color, leading: (@Composable () -> Unit)?) {
    Row(
        modifier = Modifier
            .height(FSPDimens.sizeComponentHeight)
            .background(background, RoundedCornerShape(FSPDimens.repostedByCornerRadius))
            .padding(horizontal = FSPDimens.repostedByPaddingHorizontal, vertical = FSPDimens.paddingComponentVertical),
        horizontalArrangement = Arrangement.spacedBy(FSPDimens.spacingCompact),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Any leading content comes before the title, and spacedBy puts the compact spacing
        // between them.
        leading?.invoke()
        // Limited to one line, so a long title cannot grow the chip's fixed height.
        BGText(BGTextModel(text = title, textStyle = LocalDesignSystem.current.body3SemiBoldTextStyle.with(textColor), maxLines = 1))
    }
}
