/*
 * Serializable text settings for a pill; every field defaults to null, and textStyle and maxLines
 * read the snake_case keys text_style and max_lines.
 */
package com.lanmedor.feedCore.widgets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePillTextLayout(
  @SerialName("text_style")
  val textStyle: String? = null,
  val style: String? = null,
  val foreground: String? = null,
  @SerialName("max_lines")
  val maxLines: Int? = null
)
