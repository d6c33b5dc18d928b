/*
 * Core SDK stand-in: what the ad-URL macros are filled from.
 */
package com.lanmedor.core.utility

import android.content.Context
import androidx.compose.ui.unit.IntSize
import com.lanmedor.core.analytics.BGAnalyticsTracker
import com.lanmedor.core.analytics.LocationInfo
import com.lanmedor.core.sharedPrefs.BGSharedPrefProvider

data class AdMacroContext(
    val appContext: Context,
    val density: IntSize,
    val locationInfo: LocationInfo?,
    val sharedPrefProvider: BGSharedPrefProvider?,
    val analyticsTracker: BGAnalyticsTracker,
)
