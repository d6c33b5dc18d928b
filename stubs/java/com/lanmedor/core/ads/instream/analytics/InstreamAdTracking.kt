/*
 * Core SDK stand-in: ad analytics vocabulary and the media session tracker that lets each
 * quartile mark of a session fire once.
 */
package com.lanmedor.core.ads.instream.analytics

import java.util.concurrent.ConcurrentHashMap

enum class BGInstreamAdType { AUDIO, SPONSORED_POST }

enum class BGInstreamAdRequestError(val message: String?) {
    HTTP_ERROR("VAST request failed"),
    PARSE_ERROR("VAST could not be parsed"),
    NO_FILL("No audio creative"),
    UNKNOWN(null),
}

/** Which marks of a media session already fired. */
object BGInstreamAdMediaTracker {
    private val fired = ConcurrentHashMap<String, MutableSet<Int>>()

    /** A new session under [sessionKey]: every mark may fire again. */
    fun startSession(sessionKey: String) {
        fired[sessionKey] = ConcurrentHashMap.newKeySet()
    }

    /** True the first time [mark] is asked for in the session (a key without a session counts as one). */
    fun shouldFire(sessionKey: String, mark: Int): Boolean =
        fired.getOrPut(sessionKey) { ConcurrentHashMap.newKeySet() }.add(mark)
}
