/*
 * Two themes, each carrying its lowercase string value.
 */
package com.lanmedor.feedCore.widgets

enum class ProfilePillTheme(val value: String) {
  DARK("dark"),
  LIGHT("light");

  companion object {
    /**
     * Lowercases the input before matching, so "Dark" yields DARK; null or unmatched text returns
     * null.
     */
    fun from(value: String?): ProfilePillTheme? =
      entries.firstOrNull { it.value == value?.lowercase() }
  }
}
