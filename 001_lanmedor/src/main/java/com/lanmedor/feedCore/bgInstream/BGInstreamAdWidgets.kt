/*
 * Compose widgets that draw the chrome around a sponsored in-feed video: a remaining-time chip,
 * watch buttons in two sizes, a call-to-action button and a brand logo. The text-bearing widgets
 * take their text styles from LocalDesignSystem and draw through BGText or BGImage, while the logo
 * uses BGNetworkImage. The CTA button is shown only when hasSponsoredCta passes. A tap on it sends
 * click analytics, when an analytics instance exists, with the playhead and ad length in seconds,
 * and then hands the link to openUrl. The countdown chip takes duration minus current time and
 * formats it as minutes and seconds.
 */
package com.lanmedor.feedCore.bgInstream

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmedor.core.ads.instream.InstreamAdsFactory
import com.lanmedor.core.ads.instream.analytics.BGInstreamAdType
import com.lanmedor.core.ads.instream.model.getContentVideoUrl
import com.lanmedor.core.ads.instream.toInstreamAdContext
import com.lanmedor.core.components.bgImage.BGImage
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgNetworkImage.BGNetworkImage
import com.lanmedor.core.components.bgText.BGText
import com.lanmedor.core.components.bgText.BGTextModel
import com.lanmedor.core.components.bgText.with
import com.lanmedor.core.designsystem.LocalDesignSystem
import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.model.FeedItem
import com.lanmedor.core.player.LocalPlayerHandler
import com.lanmedor.feedCore.theme.darkOverlay
import com.lanmedor.feedCore.theme.Gray900
import com.lanmedor.feedCore.theme.lightOverlay
import com.lanmedor.v3.core.R
import java.util.Locale

private const val SECONDS_PER_MINUTE = 60
/**
 * Kept as a Double so that dividing a millisecond count gives fractional seconds, for example 2500
 * / 1000.0 = 2.5.
 */
private const val MILLIS_PER_SECOND = 1000.0

/**
 * IAB ad chrome: countdown chip, watch / CTA buttons and brand logo.
 */
@Composable
fun BGInstreamBrandLogo(
    url: String?,
    size: Dp,
    modifier: Modifier = Modifier,
    isCircle: Boolean = true,
) {
    // A null or blank URL renders nothing at all, so the logo takes no space.
    if (url.isNullOrBlank()) return
    // The 6.dp border is applied only to the non-circular variant.
    BGNetworkImage(
        model = BGImageModel(
            imageUrl = url,
            contentDescription = "",
            isCircle = isCircle,
            contentScale = ContentScale.Crop,
            borderWidth = if (isCircle) 0.dp else 6.dp,
        ),
        modifier = modifier.size(size),
    )
}

/**
 * Gives true only when a CTA exists, showUrlMeta is set and the link is non-blank; a null cta
 * makes the let yield null, and comparing null with true gives false.
 */
fun FeedItem.hasSponsoredCta(): Boolean = cta?.let { it.showUrlMeta && !it.link.isNullOrBlank() } == true

@Composable
fun BGInstreamWatchButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val designSystem = LocalDesignSystem.current
    // The clip comes before background so the gray fill follows the rounded corners, and clickable
    // comes before padding so the whole padded area responds to taps.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Gray900)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BGImage(
            source = BGImageModel(
                drawable = coreDrawable(BGDrawables.IC_FSP_PLAY),
                tint = Color.White,
            ),
            modifier = Modifier.size(16.dp),
        )

        BGText(
            model = BGTextModel(
                text = stringResource(R.string.iab_watch),
                contentDescription = stringResource(R.string.iab_watch),
                textStyle = designSystem.body2SemiBoldTextStyle.with(color = Color.White),
                maxLines = 1,
            ),
        )
    }
}

/**
 * This is the compact form of the watch button, with a smaller corner radius, padding, icon size
 * and text style.
 */
@Composable
fun BGInstreamWatchCompactButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val designSystem = LocalDesignSystem.current
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(Gray900)
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BGImage(
            source = BGImageModel(
                drawable = coreDrawable(BGDrawables.IC_FSP_PLAY),
                tint = Color.White,
            ),
            modifier = Modifier.size(14.dp),
        )
        BGText(
            model = BGTextModel(
                text = stringResource(R.string.iab_watch),
                contentDescription = stringResource(R.string.iab_watch),
                textStyle = designSystem.body3SemiBoldTextStyle.with(color = Color.White),
                maxLines = 1,
            ),
        )
    }
}

@Composable
fun BGInstreamCtaButton(
    feedItem: FeedItem,
    context: Context,
    compact: Boolean,
    tagId: String?,
    modifier: Modifier = Modifier,
) {
    val cta = feedItem.cta
    // Returns early and renders nothing when there is no CTA or its link is null.
    val link = cta?.link ?: return
    // The hasSponsoredCta check also requires showUrlMeta, so a CTA with a valid link still stays
    // hidden without it.
    if (!feedItem.hasSponsoredCta() || link.isBlank()) return
    // A null or blank CTA text falls back to the localized learn-more string, and the same text is
    // sent to analytics.
    val ctaText = cta?.text?.takeIf { it.isNotBlank() } ?: stringResource(R.string.iab_learn_more)

    // This is remembered per context and can be null when the factory provides nothing; in that
    // case a tap only opens the link.
    val instreamAnalytics = remember(context) { InstreamAdsFactory.provide()?.analytics() }
    // The ad context is rebuilt only when the feed item id or tagId change, not on every
    // recomposition.
    val adContext = remember(feedItem.id, tagId) { feedItem.toInstreamAdContext(tagId) }
    val playerHandler = LocalPlayerHandler.current

    val designSystem = LocalDesignSystem.current
    BGText(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(lightOverlay.copy(alpha = 0.4f))
            .clickable {
                // The player position is read for the item's content video URL and converted to
                // seconds, for example 12340 ms gives 12.34. A missing URL or a position of zero
                // or less leaves playheadSec null.
                instreamAnalytics?.let { analytics ->
                    val playheadSec = feedItem.getContentVideoUrl()
                        ?.let { playerHandler.getCurrentPosition(it) }
                        ?.div(MILLIS_PER_SECOND)
                        ?.takeIf { it > 0.0 }
                    // Tracking runs before the link opens, while the player position still
                    // reflects the moment of the tap.
                    analytics.trackClicked(
                        adType = BGInstreamAdType.SPONSORED_POST,
                        adUrl = link,
                        ctaText = ctaText,
                        playheadSec = playheadSec,
                        adVideoLengthSec = adDurationMs(feedItem)?.div(MILLIS_PER_SECOND),
                        adContext = adContext,
                    )
                }
                // The link opens whether or not analytics exist.
                openUrl(context, link)
            }
            .padding(
                horizontal = if (compact) 8.dp else 12.dp,
                vertical = if (compact) 4.dp else 6.dp,
            ),
        model = BGTextModel(
            text = ctaText,
            contentDescription = ctaText,
            textStyle = (if (compact) designSystem.body3SemiBoldTextStyle else designSystem.body2SemiBoldTextStyle).with(color = Color.White),
            maxLines = 1,
        ),
    )
}

@Composable
fun BGInstreamAdTagChip(
    currentTime: Double,
    duration: Double,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    // The value is clamped so the chip never counts below zero; with a duration of 30.0 and a
    // current time of 31.5, remaining is 0.0 and the chip shows 0:00.
    val remaining = (duration - currentTime).coerceAtLeast(0.0)
    val designSystem = LocalDesignSystem.current
    val text = stringResource(R.string.iab_ad_countdown, formatAdCountdown(remaining))
    BGText(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(Color.White)
            .padding(
                horizontal = if (compact) 8.dp else 10.dp,
                vertical = if (compact) 3.dp else 5.dp,
            ),
        model = BGTextModel(
            text = text,
            contentDescription = text,
            textStyle = (if (compact) designSystem.body3SemiBoldTextStyle else designSystem.body2SemiBoldTextStyle).with(color = darkOverlay.copy(alpha = 0.6f)),
            maxLines = 1,
        ),
    )
}

/**
 * The fraction is truncated, so 75.9 seconds becomes 75, giving 1 minute and 15 seconds, shown as
 * 1:15. Locale.US keeps the digits ASCII whatever the device locale.
 */
private fun formatAdCountdown(seconds: Double): String {
    val total = seconds.toInt()
    val minutes = total / SECONDS_PER_MINUTE
    val sec = total % SECONDS_PER_MINUTE
    return String.format(Locale.US, "%d:%02d", minutes, sec)
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer. runCatching turns any
 * exception, such as no app handling the URI, into a log entry instead of a crash.
 */
fun openUrl(context: Context, url: String) {
    runCatching {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }.onFailure { BGSDKLogger.e("IABAdView: failed to open $url", throwable = it) }
}
