/*
 * Serializable optional width and height; either stays null when missing from input.
 */
package com.lanmedor.feedCore.widgets

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePillSize(
  val width: Int? = null,
  val height: Int? = null
)
