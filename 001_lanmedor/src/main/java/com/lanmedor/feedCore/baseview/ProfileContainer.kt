/*
 * Builds a ProfileContainerModel from the owner of the item's content video and lays it out as a
 * row of avatar, title and an optional tag. The pill kind chooses both where the title comes from
 * and whether a tag follows. The model's resolved colours style the title and the tag, and the
 * theme is always DARK here.
 */
package com.lanmedor.feedCore.baseview

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgNetworkImage.BGNetworkImage
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.with
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.contentVideo
import com.lanmedor.feedCore.utility.FSPDimens
import com.lanmedor.feedCore.widgets.ProfileContainerModel
import com.lanmedor.feedCore.widgets.ProfilePillKind
import com.lanmedor.feedCore.widgets.ProfilePillTheme
import com.lanmedor.feedCore.widgets.profileContainerTitle
import com.lanmedor.feedCore.widgets.resolvedProfileContainerColors
import com.lanmedor.feedCore.widgets.shouldShowBrandBadge

/**
 * The owner's pill: avatar, name (users as "@nickname", brands by name) and, for a brand, its tag.
 * A tap on it calls [onProfileClick]. Nothing without an owner title.
 */
@Composable
fun ProfileContainer(
    modifier: Modifier = Modifier,
    feedCellUIState: FeedCellUIState,
    context: Context,
    onProfileClick: () -> Unit,
) {
    // Returns before drawing anything when there is no content video or it has no owner.
    val owner = contentVideo(feedCellUIState)?.owner ?: return
    val kind = if (owner.isBrandSystemUser) ProfilePillKind.BRAND else ProfilePillKind.USER
    // Brands use the brand name and users the nickname, each falling back to the owner name.
    // profileContainerTitle then formats the result per kind.
    val rawTitle = if (kind == ProfilePillKind.BRAND) owner.brand?.name ?: owner.name else owner.nickname ?: owner.name
    val model = ProfileContainerModel(
        kind = kind,
        title = rawTitle.profileContainerTitle(kind),
        imageUrl = owner.profileImage,
        theme = ProfilePillTheme.DARK,
    )
    // A null formatted title ends the composable, so no avatar is drawn on its own.
    val title = model.title ?: return
    val colors = model.resolvedProfileContainerColors()
    val textStyle = LocalDesignSystem.current.body2SemiBoldTextStyle
    // The whole row, avatar included, is the click target.
    Row(
        modifier = modifier.clickable(onClick = onProfileClick),
        horizontalArrangement = Arrangement.spacedBy(FSPDimens.profileHorizontalSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BGNetworkImage(
            BGImageModel(imageUrl = model.imageUrl, isCircle = true),
            modifier = Modifier.size(FSPDimens.profileAvatarSize),
        )
        BGText(BGTextModel(text = title, textStyle = textStyle.with(colors.text), maxLines = 1))
        // The tag text prefers the brand name and falls back to the pill title. A brand owner with
        // no brand object therefore shows its title twice.
        if (model.kind.shouldShowBrandBadge()) {
            BGText(
                BGTextModel(text = owner.brand?.name ?: title, textStyle = LocalDesignSystem.current.body3SemiBoldTextStyle.with(colors.brandTagText), maxLines = 1),
                modifier = Modifier
                    .background(colors.brandTagBackground, RoundedCornerShape(FSPDimens.repostedByCornerRadius))
                    .padding(horizontal = FSPDimens.profileBadgePaddingHorizontal, vertical = FSPDimens.profileBadgePaddingVertical),
            )
        }
    }
}
