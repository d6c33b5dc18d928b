/*
 * Reports player config ready only when both host and sec are non-empty.
 */
package com.lanmedor.feedCore.viewmodel

private fun isPlayerConfigReady(host: String, sec: String): Boolean =
    host.isNotEmpty() && sec.isNotEmpty()
