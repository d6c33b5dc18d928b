package com.lanmedor.example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import java.io.File
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the example host under Robolectric, showing the view named by the system property
 * `example.view` (embed, placement, page...), and writes a PNG of the screen. Not part of the
 * test suite (its name is no test's): the README's command runs it. Drawing needs Robolectric's
 * native graphics, which the pinned runtime has for x86-64 Linux.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExampleHostRun {
    private val host = ExampleHostRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(host).around(compose)

    @Test
    fun showTheExampleHost() {
        val view = System.getProperty("example.view") ?: ExampleActivity.VIEW_EMBED
        val scenario = ActivityScenario.launch<ExampleActivity>(
            Intent(host.app, ExampleActivity::class.java).putExtra(ExampleActivity.EXTRA_VIEW, view),
        )
        // The screen runs as on a device, the main looper and the frames moving on together: until
        // the feed has loaded from the API server stand-in, then three seconds for the player.
        val frame = { compose.mainClock.advanceTimeBy(16) }
        awaitMain(timeoutMs = 15_000) { frame(); host.server.requests.size >= 3 }
        val until = System.currentTimeMillis() + 3_000
        awaitMain { frame(); System.currentTimeMillis() > until }
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "example-$view.png")
            out.parentFile!!.mkdirs()
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Example host ($view) drawn to ${out.absolutePath}")
        }
    }
}
