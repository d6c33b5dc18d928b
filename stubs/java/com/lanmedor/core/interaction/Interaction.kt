/*
 * Core SDK stand-in: interactions the feed hands to the host (e.g. profile taps); recorded, then
 * answered as handled.
 */
package com.lanmedor.core.interaction

import android.app.Activity

class InteractionInterface {
    data class Interaction(val data: Map<String?, Any?>, val activity: Activity)

    private val recorded = mutableListOf<Interaction>()

    val interactions: List<Interaction> get() = synchronized(recorded) { recorded.toList() }

    fun onInteraction(data: Map<out String?, Any?>, activity: Activity, callback: () -> Unit) {
        synchronized(recorded) { recorded += Interaction(HashMap(data), activity) }
        callback()
    }
}

class InteractionManager {
    val interactionInterface = InteractionInterface()
}
