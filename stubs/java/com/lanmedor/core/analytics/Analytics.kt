/*
 * Core SDK stand-in: host analytics (records events in order), the user info the host set and
 * the device location, which the stand-in takes from the host's settings.
 */
package com.lanmedor.core.analytics

import androidx.compose.runtime.staticCompositionLocalOf

data class BGAnalyticsEvent(val eventName: String, val eventParameters: Map<String, Any?> = emptyMap())

class BGAnalyticsTracker {
    private val recorded = mutableListOf<BGAnalyticsEvent>()

    /** Every event tracked, in order. */
    val events: List<BGAnalyticsEvent> get() = synchronized(recorded) { recorded.toList() }

    fun track(event: BGAnalyticsEvent) {
        synchronized(recorded) { recorded += event }
    }
}

val LocalAnalyticsTracker = staticCompositionLocalOf<BGAnalyticsTracker> { error("no BGAnalyticsTracker provided") }

/** A device location. */
data class LocationInfo(val latitude: Double, val longitude: Double, val countryCode: String? = null)

/** The device location; the stand-in answers the one in the host's settings. */
class LocationInfoProvider(private val location: LocationInfo?) {
    fun currentLocation(): LocationInfo? = location
}

/** The signed-in user, as the host reported it. */
class UserInfoProvider {
    @Volatile
    var userId: String? = null
        private set

    fun set(userId: String) {
        this.userId = userId
    }

    fun clear() {
        userId = null
    }
}
