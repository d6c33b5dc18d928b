/*
 * Core SDK stand-in: a small DSL that builds styled text with clickable runs.
 */
package com.lanmedor.core.components.bgTextBuilder

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle

/**
 * Appends runs to one [AnnotatedString]. A clickable run carries a string annotation under its
 * [clickableText] tag (the annotation's item is the run's text), which a click handler looks up.
 */
class BGTextDsl {
    internal val builder = AnnotatedString.Builder()

    fun normalText(text: String, style: SpanStyle) {
        builder.withStyle(style) { append(text) }
    }

    fun clickableText(text: String, tag: String, specialTextStyle: SpanStyle) {
        builder.pushStringAnnotation(tag = tag, annotation = text)
        builder.withStyle(specialTextStyle) { append(text) }
        builder.pop()
    }

    fun annotatedText(text: AnnotatedString) {
        builder.append(text)
    }
}

fun bgTextBuilderHelper(block: BGTextDsl.() -> Unit): AnnotatedString =
    BGTextDsl().apply(block).builder.toAnnotatedString()
