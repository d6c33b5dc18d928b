/*
 * Renders a video's meta line and description as one annotated text and handles its expanding and
 * collapsing. The description is built once per model and styles. While collapsed, each layout is
 * checked to learn whether the text overflows and where to cut it. The expand or collapse label is
 * added only when the model allows expanding and that check found an overflow. A tap is matched to
 * the annotation tag at the touched offset and becomes an expansion request or a link action;
 * expansion itself lives in the model, which the view only asks to change.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanmedor.core.designsystem.LocalDesignSystem

/** Expansion of the description, owned by whoever shows the video detail component. */
val localVideoDescriptionExpansionState = compositionLocalOf<VideoDescriptionExpansionState?> { null }

/**
 * Date · duration and the description with its @mention, #hashtag and link runs. Collapsed, it
 * shows [VideoDetailModel.maxLines] lines cut before the expand label; a tap on the label (or on
 * the collapsed text) expands it, a tap on the collapse label folds it again.
 */
@Composable
fun VideoDetailView(model: VideoDetailModel, modifier: Modifier = Modifier) {
    val designSystem = LocalDesignSystem.current
    // The styles are rebuilt only when the special-text config or the design system changes.
    val styles = remember(model.specialText, designSystem) {
        VideoDetailTextStyles(
            meta = SpanStyle(color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp),
            description = SpanStyle(color = Color.White, fontSize = 14.sp),
            link = SpanStyle(color = Color.White, fontWeight = FontWeight.Bold),
            specialTextConfig = model.specialText,
            designSystem = designSystem,
        )
    }
    // The built description is also the key of the measured state and of the scroll reset, so a
    // new text starts unmeasured and scrolled to the top.
    val description = remember(model, styles) { buildVideoDescription(model, styles) }
    // Measured on the full text: once it overflows, the cut point is kept for this text.
    var layoutState by remember(description) { mutableStateOf(DescriptionLayoutState(canExpand = false, collapsedTextEnd = null)) }
    // The latest layout gives tap offsets and the line height for scrolling; before the first
    // layout it is null, so taps are ignored and the line height is 0.
    var textLayout by remember { mutableStateOf<TextLayoutResult?>(null) }
    // Needs both the model's permission and a measured overflow; a text that fits never gets a
    // label.
    val canToggle = model.isExpandable && layoutState.canExpand
    val text = if (canToggle) {
        description.withExpandCollapseText(
            isExpanded = model.isExpanded,
            collapsedTextEnd = layoutState.collapsedTextEnd,
            expandText = model.expandText,
            collapseText = model.collapseText,
            styles = styles.expandCollapse,
        )
    } else {
        description
    }
    // pointerInput restarts only when the text changes, so the gesture block reads the latest
    // model and toggle flag through these states.
    val currentModel by rememberUpdatedState(model)
    val currentCanToggle by rememberUpdatedState(canToggle)
    BasicText(
        text = text,
        modifier = modifier
            .expandedDescriptionScroll(
                isExpanded = model.isExpanded,
                overlayContainerHeightPx = rememberOverlayContainerHeightPx(),
                expandableMaxLines = model.expandableMaxLines,
                expandableMaxRatio = model.expandableMaxRatio,
                expandedLineHeightPx = textLayout?.lineHeightPx() ?: 0f,
                resetScrollOnChangeKey = description,
            )
            .pointerInput(text) {
                detectTapGestures { position ->
                    val offset = textLayout?.getOffsetForPosition(position) ?: return@detectTapGestures
                    // Only the first annotation at the tapped offset counts, and the more and less
                    // tags are checked before any link tag.
                    val tag = text.getStringAnnotations(offset, offset).firstOrNull()?.tag
                    when {
                        tag == DESCRIPTION_MORE_TAG -> currentModel.onExpandedChange?.invoke(true)
                        tag == DESCRIPTION_LESS_TAG -> currentModel.onExpandedChange?.invoke(false)
                        // A tag that maps to no link action gives null, and the tap then does
                        // nothing.
                        tag != null -> tag.toDescriptionLinkAction()?.let(currentModel.onDescriptionLinkClick)
                        // A tap on untagged text flips the current expansion, but only when
                        // toggling is allowed.
                        currentCanToggle -> currentModel.onExpandedChange?.invoke(!currentModel.isExpanded)
                    }
                }
            },
        maxLines = currentMaxLines(model.isExpanded, model.maxLines),
        onTextLayout = { layout ->
            textLayout = layout
            if (!model.isExpanded) {
                // Measured only while collapsed. takeIfChanged gives null when canExpand and the
                // cut point are unchanged, so the state, and the recomposition that follows,
                // change only on a real difference.
                layout.collapsedDescriptionLayoutState(layoutState.collapsedTextEnd, model.maxLines, model.expandText)
                    .takeIfChanged(layoutState.canExpand, layoutState.collapsedTextEnd)
                    ?.let { layoutState = it }
            }
        },
    )
}

/** Tags of parsed description items carry their kind; inline runs are tagged with their own text. */
private fun String.toDescriptionLinkAction(): DescriptionLinkAction? = when {
    // The kind prefix is stripped; for example, "member:abc" becomes Member("abc").
    startsWith("member:") -> DescriptionLinkAction.Member(removePrefix("member:"))
    startsWith("community:") -> DescriptionLinkAction.Community(removePrefix("community:"))
    // URL tags are passed on whole, scheme included.
    startsWith("http://") || startsWith("https://") -> DescriptionLinkAction.Url(this)
    else -> null
}
