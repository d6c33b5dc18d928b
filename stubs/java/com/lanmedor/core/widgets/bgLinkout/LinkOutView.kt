/*
 * Core SDK stand-in: the link-out (shoppable link) overlay: its variants, its layout for a player
 * size, the entries with their metadata and a plain list of link cards.
 */
package com.lanmedor.core.widgets.bgLinkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import com.lanmedor.core.components.bgDraggableSheet.LocalBGDraggbleSheetState
import com.lanmedor.core.model.LinkoutsModel
import com.lanmedor.core.repository.LinkOutDataRepository
import kotlinx.coroutines.flow.flowOf

enum class LinkoutVariant { DEFAULT_ACTIVE, EXPANDED, PANEL, FULL_SCREEN }

/** Card width and the height the player takes, for a parent width and video aspect ratio. */
data class LinkoutResponsiveConfig(val cardWidth: Dp, val playerHeight: Dp)

object BGLinkOutVariantManager {
    fun resolve(parentWidth: Dp, aspectRatio: Float): LinkoutResponsiveConfig = LinkoutResponsiveConfig(
        cardWidth = min(parentWidth - 32.dp, 480.dp).coerceAtLeast(0.dp),
        playerHeight = if (aspectRatio > 0f) parentWidth / aspectRatio else 0.dp,
    )
}

data class BGLinkOutParams(
    val linkOuts: List<LinkoutsModel>,
    val openInApp: Boolean,
    val linkOutPostId: String,
    val shareUuid: String?,
)

val LocalLinkOutDataRepository = staticCompositionLocalOf<LinkOutDataRepository?> { null }

val LocalLinkOutBoundsReporter = compositionLocalOf<(Rect?) -> Unit> { {} }

/** The links of [linkOuts] (one per url), each with the metadata stored for it; null when there are none. */
@Composable
fun rememberLinkOutsWithMeta(linkOuts: List<LinkoutsModel>?): List<LinkOut>? {
    val links = remember(linkOuts) { linkOuts.orEmpty().flatMap { it.links }.distinctBy { it.link } }
    val repository = LocalLinkOutDataRepository.current
    val stored by remember(repository, links) {
        repository?.findByIds(links.map { it.link }) ?: flowOf(null)
    }.collectAsState(null)
    if (links.isEmpty()) return null
    return links.mapIndexed { index, link ->
        stored?.getOrNull(index)?.let { row -> link.copy(meta = row.meta ?: link.meta, metaLoaded = row.metaLoaded ?: link.metaLoaded) } ?: link
    }
}

/** A column of link cards (title or address); a tap on one reports it with the layout and, in a sheet, opens it full screen there. */
@Composable
fun BGLinkOutView(
    characterizedSize: LinkoutResponsiveConfig,
    alpha: Float,
    onAlphaChange: (Float) -> Unit,
    contentHorizontalPadding: Dp,
    onLinkOutClick: (LinkOut, LinkoutResponsiveConfig, Boolean) -> Unit,
    onPlayerHeightChanged: (Dp) -> Unit,
    backdrop: (@Composable () -> Unit)?,
    linkOutEntries: List<LinkOut>,
    maxPanelHeight: Dp,
    useThemedSupportingHtmlText: Boolean,
    onOverlayAlphaChanged: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    val reportBounds = LocalLinkOutBoundsReporter.current
    val sheetState = LocalBGDraggbleSheetState.current
    backdrop?.invoke()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = maxPanelHeight.takeIf { it > 0.dp } ?: Dp.Infinity)
            .padding(horizontal = contentHorizontalPadding, vertical = 8.dp)
            .alpha(alpha)
            .onGloballyPositioned { reportBounds(it.boundsInWindow()) },
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        linkOutEntries.forEach { linkOut ->
            BasicText(
                text = linkOut.meta?.title ?: linkOut.title ?: linkOut.link,
                style = TextStyle(color = Color.Black, fontSize = 14.sp),
                maxLines = 1,
                modifier = Modifier
                    .width(characterizedSize.cardWidth)
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .clickable {
                        // Inside a sheet, a tapped link opens full screen in it.
                        sheetState?.shouldOpenFullScreen = true
                        onLinkOutClick(linkOut, characterizedSize, false)
                    }
                    .padding(12.dp),
            )
        }
    }
}
