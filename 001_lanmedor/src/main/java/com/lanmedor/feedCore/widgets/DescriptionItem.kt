/*
 * Splits a description into plain text pieces and links that carry a tag and a kind.
 */
package com.lanmedor.feedCore.widgets

internal sealed class DescriptionItem {
    data class Text(val text: String) : DescriptionItem()
    data class Link(val text: String, val tag: String, val kind: DescriptionLinkKind) : DescriptionItem()
}
