/*
 * Builds the full-screen overlay's engagement buttons. Each one is a coloured circle showing its
 * word; a tap sends a FullScreenEngagementAction to the current LocalActionInterceptor.
 * BGEngagementBar wraps its column in ProvideFSPEngagementActions, so those taps reach its
 * onAction as EngagementActions. The standalone buttons rely on whatever interceptor encloses
 * them, such as the one FSPComponentRenderer provides. The like state and spark count come from
 * the feed item's video content.
 */
package com.lanmedor.feedCore.widgets

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.with
import com.lanmedor.core.components.resolveAs
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.enums.EngagementAction
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ReactionKeysModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.contentVideo
import com.lanmedor.core.utility.LocalActionInterceptor
import com.lanmedor.feedCore.fullscreenview.BGFSFeedItemReactionAnimation
import com.lanmedor.feedCore.utility.FSPDimens

// Placeholder art: one solid circle per button with its word, its colour telling the button (and
// the like state) apart; the word is dark, readable on each colour.
private val LABEL_COLOR = Color.Black
/**
 * Only this colour and the "Liked" description tell the liked state apart from the white unliked
 * button.
 */
private val LIKED_COLOR = Color(0xFFE53935)
private val LIKE_COLOR = Color.White
private val COMMENT_COLOR = Color(0xFF90CAF9)
private val SHARE_COLOR = Color(0xFFA5D6A7)
private val REPOST_COLOR = Color(0xFFFFE082)
private val MORE_COLOR = Color(0xFFBDBDBD)

/** Like (spark) button of the full-screen overlay; a "count" content key overrides the item's spark count. */
@Composable
fun FSPLikeButton(model: BGComponentModel, resolver: ContentResolver) {
    // Null when no LocalFeedItem is provided; the like button then shows as not sparked.
    val video = LocalFeedItem.current?.let { contentVideo(it) }
    // Tried in order: the resolved "count" key, then the video's noOfSparks, then 0. For example,
    // with no key and a video with 12 sparks, the text is "12".
    val count = resolver.resolveAs<Int>(model.contentKeyMap?.get("count")) ?: video?.noOfSparks ?: 0
    // This public like button always shows its count line, at the large icon size.
    FSPLikeButton(isSparked = video?.isSparked == true, text = count.toString(), size = FSPDimens.sizeIconLarge)
}

/**
 * The standalone buttons show no count line and use the large icon size.
 */
@Composable
fun FSPRepostButton() = FSPEngagementButton(FullScreenEngagementAction.Repost, "Repost", REPOST_COLOR, null, FSPDimens.sizeIconLarge)

@Composable
fun FSPCommentButton() = FSPEngagementButton(FullScreenEngagementAction.Comment, "Comment", COMMENT_COLOR, null, FSPDimens.sizeIconLarge)

@Composable
fun FSPShareButton() = FSPEngagementButton(FullScreenEngagementAction.Share, "Share", SHARE_COLOR, null, FSPDimens.sizeIconLarge)

@Composable
fun FSPMoreButton() = FSPEngagementButton(FullScreenEngagementAction.More, "More", MORE_COLOR, null, FSPDimens.sizeIconLarge)

/**
 * The overlay's column of engagement buttons (repost only with its count shown, like with the
 * spark count, comment, share, more); the reaction image plays over it while
 * [showSparkAnimation] is on.
 */
@Composable
fun BGEngagementBar(
    modifier: Modifier = Modifier,
    feedCellUIState: FeedCellUIState,
    context: Context,
    componentGap: Dp,
    reactionKeys: ReactionKeysModel?,
    showText: Boolean,
    fixedIconSize: Dp,
    showShareCount: Boolean,
    showRepostCount: Boolean,
    showCommentCount: Boolean,
    showSparkAnimation: Boolean,
    onAction: (EngagementAction) -> Unit,
) {
    // May be null, in which case the like button shows as not sparked with a count of 0.
    val video = contentVideo(feedCellUIState)
    ProvideFSPEngagementActions(onAction) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Column(
                verticalArrangement = Arrangement.spacedBy(componentGap),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The repost button is the only one whose presence depends on a flag, and it is
                // placed above the like button.
                if (showRepostCount) {
                    FSPEngagementButton(FullScreenEngagementAction.Repost, "Repost", REPOST_COLOR, null, fixedIconSize)
                }
                // When showText is false the like button has no count line; the other buttons
                // never show one here.
                FSPLikeButton(
                    isSparked = video?.isSparked == true,
                    text = if (showText) (video?.noOfSparks ?: 0).toString() else null,
                    size = fixedIconSize,
                )
                FSPEngagementButton(FullScreenEngagementAction.Comment, "Comment", COMMENT_COLOR, null, fixedIconSize)
                FSPEngagementButton(FullScreenEngagementAction.Share, "Share", SHARE_COLOR, null, fixedIconSize)
                FSPEngagementButton(FullScreenEngagementAction.More, "More", MORE_COLOR, null, fixedIconSize)
            }
            // Placed after the Column in a centre-aligned Box, so the reaction animation plays
            // over the middle of the buttons; it is invoked with the AnimatedVisibility scope.
            AnimatedVisibility(visible = showSparkAnimation) {
                BGFSFeedItemReactionAnimation(reactionKeys)(this)
            }
        }
    }
}

/**
 * The content description and the colour switch together on isSparked.
 */
@Composable
private fun FSPLikeButton(isSparked: Boolean, text: String?, size: Dp) = FSPEngagementButton(
    action = FullScreenEngagementAction.Spark,
    contentDescription = if (isSparked) "Liked" else "Like",
    color = if (isSparked) LIKED_COLOR else LIKE_COLOR,
    text = text,
    size = size,
)

@Composable
private fun FSPEngagementButton(action: UIAction, contentDescription: String, color: Color, text: String?, size: Dp) {
    // Read during composition; the click lambda calls the interceptor captured here.
    val interceptor = LocalActionInterceptor.current
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The minimum size comes before the background, so the circle is at least size wide and
        // high. Padding comes last, so it insets the word inside the drawn shape; a wider word
        // widens the box, and CircleShape then draws a pill.
        Box(
            modifier = Modifier
                .defaultMinSize(size, size)
                .background(color, CircleShape)
                .clickable { interceptor(action) }
                .semantics { this.contentDescription = contentDescription }
                .padding(horizontal = FSPDimens.paddingComponentInner),
            contentAlignment = Alignment.Center,
        ) {
            // The word in the circle is the same text as the accessibility description.
            BGText(BGTextModel(contentDescription, textStyle = LocalDesignSystem.current.body3SemiBoldTextStyle.with(LABEL_COLOR), maxLines = 1))
        }
        text?.let {
            // The optional count sits under the circle in white and has no line limit.
            BGText(BGTextModel(text = it, textStyle = LocalDesignSystem.current.body3SemiBoldTextStyle.with(Color.White)))
        }
    }
}
