package com.lanmedor.feedCore.standardwall

import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.model.BGFullScreenPlayerConfig

/**
 * Configuration for full-screen viewer
 */
data class SWFullScreenConfig(
    val component: BGComponentModel?,
    val playerConfig: BGFullScreenPlayerConfig?
)
