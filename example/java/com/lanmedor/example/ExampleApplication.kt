package com.lanmedor.example

import android.app.Application
import com.lanmedor.core.analytics.LocationInfo
import com.lanmedor.core.di.BGSdk
import com.lanmedor.core.di.BGSdkSettings
import com.lanmedor.stubs.server.ApiStubServer

/**
 * The example host app: sets the core up against the API server stand-in, which it starts
 * in-process on a free loopback port.
 */
class ExampleApplication : Application() {
    val server = ApiStubServer()

    override fun onCreate() {
        super.onCreate()
        BGSdk.initialize(this, BGSdkSettings(baseUrl = server.start(), location = LocationInfo(52.52, 13.40, "DE")))
    }
}
