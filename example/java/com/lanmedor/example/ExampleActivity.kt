/*
 * Shows one SDK view per launch. onCreate reads a view name from the intent, and ExampleScreen
 * maps it to an embed, placement, core page, in-stream ad, standard wall or explore view. The core
 * page is read once from a JSON resource on the classpath and shared through the companion, and
 * its first child whose component is "feed" goes to the embed and placement views. Unknown names
 * fall back to the embed view.
 */
package com.lanmedor.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lanmedor.core.components.bgComponent.BGComponentView
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.ViewConfig
import com.lanmedor.core.model.ViewTypeConfig
import com.lanmedor.core.utility.Parser
import com.lanmedor.feed.views.BGExploreView
import com.lanmedor.feedCore.bgInstream.BGInstreamAdView
import com.lanmedor.feedCore.embed.EmbedView
import com.lanmedor.feedCore.placement.PlacementView
import com.lanmedor.feedCore.standardwall.StandardWallView

/**
 * The example host's screen: shows the SDK view that the intent extra [EXTRA_VIEW] names, with
 * ids from the example data. The card and full-screen components come from the host's page.
 */
class ExampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra shows the embed view.
        val view = intent.getStringExtra(EXTRA_VIEW) ?: VIEW_EMBED
        setContent { ExampleScreen(view) }
    }

    companion object {
        const val EXTRA_VIEW = "view"
        const val VIEW_EMBED = "embed"
        const val VIEW_PLACEMENT = "placement"
        const val VIEW_PAGE = "page"
        const val VIEW_ADS = "ads"
        const val VIEW_WALL = "wall"
        const val VIEW_EXPLORE = "explore"

        /** The host's page: a core page holding one "feed" component. */
        val page: BGComponentModel by lazy {
            // The resource is read once, on first use of page; if it is missing, the !! fails
            // here.
            val json = ExampleActivity::class.java.getResourceAsStream("/example_page.json")!!.bufferedReader().use { it.readText() }
            Parser.json.decodeFromString(BGComponentModel.serializer(), json)
        }
    }
}

@Composable
fun ExampleScreen(view: String) {
    // children!! and first() fail when the page has no children or no child whose component is
    // "feed".
    val feed = ExampleActivity.page.children!!.first { it.component == "feed" }
    when (view) {
        ExampleActivity.VIEW_PLACEMENT -> PlacementView("placement-1", "style-1", "example", ViewConfig(), feed)
        ExampleActivity.VIEW_PAGE -> BGComponentView(ExampleActivity.page, LocalContext.current, 8.dp, true)
        ExampleActivity.VIEW_ADS -> BGInstreamAdView("tag-mixed")
        ExampleActivity.VIEW_WALL -> StandardWallView(ViewTypeConfig.EmbedConfig("embed-1", "example"), ViewConfig(), null)
        ExampleActivity.VIEW_EXPLORE -> BGExploreView()
        else -> EmbedView("embed-1", "example", ViewConfig(), feed)
    }
}
