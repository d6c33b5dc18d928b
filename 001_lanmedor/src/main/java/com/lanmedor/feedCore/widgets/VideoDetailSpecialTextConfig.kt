/*
 * Holds optional text-style settings for eight kinds of video-detail text, read through
 * kotlinx.serialization.
 */
package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so input missing a key still decodes and leaves that style null;
 * SerialName fixes each expected key.
 */
@Serializable
data class VideoDetailSpecialTextConfig(
    @SerialName("date")
    val date: VideoDetailTextStyleConfig? = null,
    @SerialName("meta")
    val meta: VideoDetailTextStyleConfig? = null,
    @SerialName("description")
    val description: VideoDetailTextStyleConfig? = null,
    @SerialName("tag")
    val tag: VideoDetailTextStyleConfig? = null,
    @SerialName("hashtag")
    val hashtag: VideoDetailTextStyleConfig? = null,
    @SerialName("link")
    val link: VideoDetailTextStyleConfig? = null,
    @SerialName("expand")
    val expand: VideoDetailTextStyleConfig? = null,
    @SerialName("collapse")
    val collapse: VideoDetailTextStyleConfig? = null
)
