package com.lanmedor.example

import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.lanmedor.core.di.BGSdkComponent
import com.lanmedor.core.di.provideInternalComponent
import com.lanmedor.feedCore.FeedInitializer
import com.lanmedor.stubs.server.ApiStubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The example host as each test gets it: Robolectric builds a new ExampleApplication (a new core
 * and API server) per test, so the feed component that FeedInitializer keeps for the process is
 * dropped before the test and after it. The emulated device gets the ANDROID_ID a device has.
 */
class ExampleHostRule : ExternalResource() {
    val app: ExampleApplication get() = ApplicationProvider.getApplicationContext()
    val server: ApiStubServer get() = app.server
    val core: BGSdkComponent get() = provideInternalComponent()

    override fun before() {
        // A device has an ANDROID_ID; Robolectric's has none until it is set.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "example-device")
        dropFeedComponent()
    }

    override fun after() {
        dropFeedComponent()
        server.stop()
    }

    private fun dropFeedComponent() {
        FeedInitializer::class.java.getDeclaredField("feedComponent").apply { isAccessible = true }.set(FeedInitializer, null)
    }
}

/**
 * Runs the main looper (where view models collect) until [condition] holds, while IO work goes on
 * in the background; fails after [timeoutMs].
 */
fun awaitMain(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "condition not met within $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Destroys an activity a test built, then runs what its destruction posted to the main looper:
 * Compose applies state changes through a dispatch posted there, and one left queued when
 * Robolectric clears the looper after the test never runs again, so no later composition gets idle.
 */
fun ActivityController<*>.end() {
    pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Keeps [flow] collected on the main looper (as a screen would) until the returned job is cancelled. */
fun subscribe(flow: Flow<*>): Job = CoroutineScope(Dispatchers.Main.immediate).launch { flow.collect {} }
