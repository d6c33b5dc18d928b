/*
 * Core SDK stand-in: the in-stream ad slot's format and the events it reports to the host.
 */
package com.lanmedor.core.model

/** Ad slot sizes in dp. */
enum class BGInstreamAdFormat(val width: Int, val height: Int) {
    SIZE_300X250(300, 250),
}

/** What an ad reel pager tells the host: a page change (1-based) or a page that appeared. */
sealed class BGInstreamAdEvent {
    data class Changed(val from: Int, val to: Int) : BGInstreamAdEvent()
    data class Appeared(val index: Int, val total: Int, val eventType: String) : BGInstreamAdEvent()
}
