/*
 * Packs shared ids, section ids and secId into one Triple, in that order.
 */
package com.lanmedor.feedCore.viewmodel

internal fun feedDataTriple(
    sharedIds: List<String>,
    sectionIds: List<String>,
    secId: String,
): Triple<List<String>, List<String>, String> = Triple(sharedIds, sectionIds, secId)
