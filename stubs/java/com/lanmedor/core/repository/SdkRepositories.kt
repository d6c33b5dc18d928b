/*
 * Core SDK stand-in: the location and theme repositories of the core.
 */
package com.lanmedor.core.repository

import com.lanmedor.core.analytics.LocationInfo
import com.lanmedor.core.analytics.LocationInfoProvider
import com.lanmedor.core.model.ThemeModel
import com.lanmedor.core.network.BGNetworkManager
import javax.inject.Inject

/** The device location for ad macros; the stand-in asks only the provider, not the network. */
class LocationInfoRepository @Inject constructor(
    private val locationInfoProvider: LocationInfoProvider,
    @Suppress("unused") networkManager: BGNetworkManager,
) {
    suspend fun getLocationInfo(): LocationInfo? = locationInfoProvider.currentLocation()
}

/** The host's theme. It is not user-scoped, so logout leaves it as it is. */
class ThemeRepository(val theme: ThemeModel) {
    fun clear() = Unit
}
