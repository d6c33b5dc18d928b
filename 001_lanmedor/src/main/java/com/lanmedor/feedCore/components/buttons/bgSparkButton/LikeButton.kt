/*
 * Draws a like toggle as one of two network images, chosen by whether the current feed item's
 * video is sparked. It sizes the button from the component model's layout and decodes the model's
 * content key map into selected and deselected sources. Those sources are resolved to image URLs
 * through the passed resolver. A tap sends clickAction to the interceptor and bumps a counter,
 * which plays a shrink-and-restore pulse. Nothing is drawn when the key map is missing or fails to
 * decode.
 */
package com.lanmedor.feedCore.components.buttons.bgSparkButton

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.lanmedor.core.actions.UIAction
import com.lanmedor.core.actions.VideoControlAction
import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.bgColumn.toModifier
import com.lanmedor.core.components.bgImage.BGImageModel
import com.lanmedor.core.components.bgNetworkImage.BGNetworkImage
import com.lanmedor.core.feed.LocalFeedItem
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.states.FeedCellUIState
import com.lanmedor.core.states.contentVideo
import com.lanmedor.core.utility.LocalActionInterceptor
import kotlinx.serialization.json.JsonPrimitive

/**
 * A pulse shrinks the button to 80% of its size and then restores it.
 */
private const val LIKE_SCALE_DOWN = 0.8f
/**
 * Used only for the crossfade; the pulse runs its own two 150 ms steps, which also total 300 ms.
 */
private const val LIKE_ANIM_DURATION_MS = 300

@Composable
fun LikeButton(
    layoutScope: Any?,
    contentResolver: ContentResolver, // Resolver instance passed in
    componentModel: BGComponentModel? = null,
    clickAction: UIAction? = VideoControlAction.Like(),
) {
    // toModifier is called on a possibly null layout, and 30x30 dp is passed as defaultSize.
    val commonModifier =
        componentModel?.layout.toModifier(
            scope =
                layoutScope,
            defaultSize =
                DpSize(30.dp, 30.dp),
        )
    // The raw map is turned into a JsonElement first so the serializer can decode it; any
    // exception is logged and gives null, which hides the button.
    val contentKeyMap =
        componentModel
            ?.contentKeyMap
            ?.let { map ->
                try {
                    val jsonElement =
                        com.lanmedor.core.utility.Parser
                            .toJsonElement(map)
                    com.lanmedor.core.utility.Parser.json.decodeFromJsonElement(
                        BGSparkButtonContentKeyMap.serializer(),
                        jsonElement,
                    )
                } catch (e: Exception) {
                    BGSDKLogger.e("TAG_error", "decode: ${e.message}")
                    null
                }
            }
    // Resolve the image sources through the injected contentResolver
    val selectedImage = (contentResolver.resolve(contentKeyMap?.selectedSource) as? JsonPrimitive)?.content
    val deselectedImage = (contentResolver.resolve(contentKeyMap?.deselectedSource) as? JsonPrimitive)?.content

    // The cast requires the current feed item to be a FeedCellUIState and throws otherwise.
    val feedCellUIState = LocalFeedItem.current as FeedCellUIState
    val contentVideo = contentVideo(feedCellUIState)
    // With no video or a null isSparked, the deselected image is shown.
    val isLiked = contentVideo?.isSparked ?: false
    val updateInteractions = LocalActionInterceptor.current

    val scale = remember { Animatable(1f) }
    // Starting at 0 keeps the effect from pulsing on first composition. A first tap moves it from
    // 0 to 1, so the scale goes 1 → 0.8 → 1. A tap during a pulse restarts the effect from the
    // current scale.
    val count = remember { mutableIntStateOf(0) }
    LaunchedEffect(count.intValue) {
        if (count.intValue > 0) {
            scale.animateTo(LIKE_SCALE_DOWN, animationSpec = tween(150))
            scale.animateTo(1f, animationSpec = tween(150))
        }
    }
    if (contentKeyMap != null) {

        Crossfade(
            targetState = isLiked,
            modifier =
                Modifier.graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                },
            animationSpec = tween(durationMillis = LIKE_ANIM_DURATION_MS),
            label = "LikeButtonCrossfade",
        ) { state ->
            if (state) {
                BGNetworkImage(
                    model =
                        BGImageModel(
                            imageUrl = selectedImage, // From injected resolver
                        ),
                    modifier =
                        commonModifier.clickable {
                            // isLiked is read from the feed item and not set here, so the image
                            // switches only when that state changes.
                            updateInteractions(clickAction)
                            count.intValue += 1
                        },
                )
            } else {
                BGNetworkImage(
                    model =
                        BGImageModel(
                            imageUrl = deselectedImage, // From injected resolver
                        ),
                    modifier =
                        commonModifier.clickable {
                            updateInteractions(clickAction)
                            count.intValue += 1
                        },
                )
            }
        }
    }
}
