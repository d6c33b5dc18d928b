/*
 * Names the target of a tapped description link: a member id, a community id, or a URL.
 */
package com.lanmedor.feedCore.widgets

sealed class DescriptionLinkAction {
    data class Member(val id: String) : DescriptionLinkAction()
    data class Community(val id: String) : DescriptionLinkAction()
    data class Url(val url: String) : DescriptionLinkAction()
}
