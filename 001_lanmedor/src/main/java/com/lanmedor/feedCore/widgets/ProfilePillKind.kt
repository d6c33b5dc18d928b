package com.lanmedor.feedCore.widgets

/** Profile pill kinds with their wire values. */
enum class ProfilePillKind(val value: String) {
    BRAND("brand"),
    USER("user");

    companion object {
        /**
         * Matching ignores input case; null or unknown values return null.
         */
        fun from(value: String?): ProfilePillKind? = entries.firstOrNull { it.value == value?.lowercase() }
    }
}
