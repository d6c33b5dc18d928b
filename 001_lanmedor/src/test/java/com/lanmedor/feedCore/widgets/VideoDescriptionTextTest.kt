/*
 * Checks buildVideoDescription and withExpandCollapseText on plain AnnotatedStrings: which parts
 * become clickable, with which annotation tag and span colour, and what text the expand and
 * collapse labels produce.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VideoDescriptionTextTest {
    private val link = SpanStyle(color = Color.Blue)
    private val styles = VideoDetailTextStyles(
        date = SpanStyle(), meta = SpanStyle(), description = SpanStyle(color = Color.White),
        tag = SpanStyle(color = Color.Green), hashtag = SpanStyle(color = Color.Yellow), link = link,
        expandCollapse = ExpandCollapseTextStyles(expand = link, collapse = link),
    )

    /**
     * Lists each string annotation as its tag paired with the text it covers, in order.
     */
    private fun AnnotatedString.clickable() = getStringAnnotations(0, length).map { it.tag to text.substring(it.start, it.end) }

    private fun AnnotatedString.colorOf(part: String) =
        spanStyles.first { text.substring(it.start, it.end) == part }.item.color

    @Test
    fun marksMentionsHashtagsAndLinks() {
        val model = VideoDetailModel(date = null, time = null, description = "Run with @alex #fitness, see https://example.com/run. a@b.com")
        val text = buildVideoDescription(model, styles)
        assertEquals(model.description, text.text)
        assertEquals(
            listOf("@alex" to "@alex", "#fitness" to "#fitness", "https://example.com/run" to "https://example.com/run"),
            text.clickable(),
        )
        assertEquals(Color.Green, text.colorOf("@alex"))
        assertEquals(Color.Yellow, text.colorOf("#fitness"))
        assertEquals(Color.Blue, text.colorOf("https://example.com/run"))
    }

    @Test
    fun descriptionDataWinsOverTheText() {
        val data = """["Hi ", {"text": "@sam", "member_id": 7}, " in ", {"text": "#one", "community_id": "c-1"}]"""
        // Strings in the JSON array become plain text, and objects add their text with a
        // member:<member_id> or community:<community_id> tag; the description text is not used.
        val text = buildVideoDescription(VideoDetailModel(date = null, time = null, description = "ignored", descriptionData = data), styles)
        assertEquals("Hi @sam in #one", text.text)
        assertEquals(listOf("member:7" to "@sam", "community:c-1" to "#one"), text.clickable())
    }

    @Test
    fun collapsedTextEndsWithExpandAndExpandedWithCollapse() {
        val description = buildVideoDescription(VideoDetailModel(date = null, time = null, description = "one two three"), styles)
        val collapsed = description.withExpandCollapseText(false, 8, "more", "less", styles.expandCollapse)
        // Cut at 8 while collapsed, "one two three" shows as "one twomore": the label follows the
        // kept text with no space added, and only the label is clickable, tagged description_more.
        assertEquals("one twomore", collapsed.text)
        assertEquals(listOf("description_more" to "more"), collapsed.clickable())
        val expanded = description.withExpandCollapseText(true, 8, "more", "less", styles.expandCollapse)
        assertEquals("one two threeless", expanded.text)
        assertTrue(expanded.clickable() == listOf("description_less" to "less"))
    }
}
