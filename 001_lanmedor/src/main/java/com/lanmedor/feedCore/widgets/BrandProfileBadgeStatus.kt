/*
 * Maps an integer badge code to a status, returning NONE for null or unknown codes.
 */
package com.lanmedor.feedCore.widgets

enum class BrandProfileBadgeStatus(val value: Int) {
    NONE(0),
    NORMAL(1),
    WHITE_LABELED(2),
    CONTRACT_SIGNED(3);

    companion object {
        fun from(value: Int?): BrandProfileBadgeStatus {
            return entries.firstOrNull { it.value == value } ?: NONE
        }
    }
}
