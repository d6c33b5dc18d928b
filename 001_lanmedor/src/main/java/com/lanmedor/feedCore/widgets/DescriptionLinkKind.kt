/*
 * Classifies description links as tags, hashtags, or plain links.
 */
package com.lanmedor.feedCore.widgets

enum class DescriptionLinkKind { TAG, HASHTAG, LINK }
