/*
 * Renders VideoDetailView with a five-paragraph description and checks the collapse cycle. Folded,
 * the text ends with the expand label and hides the last paragraph; a tap on that label expands
 * it, and a tap on the collapse label folds it back to the same text. The expanded flag lives in
 * test state that onExpandedChange writes, so each tap goes through the model and a recomposition.
 */
package com.lanmedor.feedCore.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class VideoDetailViewTest {
    @get:Rule
    val rule = createComposeRule()

    // Robolectric's text layout does not wrap, so the lines are paragraphs here.
    private val description = List(5) { "line$it of the description" }.joinToString("\n")

    /**
     * Reads the laid-out text through the GetTextLayoutResult semantics action, which fills the
     * list it is given; first() fails if no layout was added.
     */
    private fun SemanticsNodeInteraction.text(): TextLayoutResult {
        val layouts = mutableListOf<TextLayoutResult>()
        fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.first()
    }

    /** Taps the middle of the last [label] in the node's text. */
    private fun SemanticsNodeInteraction.tapOn(label: String) {
        val layout = text()
        // Picks the character in the middle of the label's last occurrence, so for " more", which
        // has 5 characters, the offset is its start plus 2; lastIndexOf picks the label appended
        // at the end.
        val box = layout.getBoundingBox(layout.layoutInput.text.text.lastIndexOf(label) + label.length / 2)
        performTouchInput { click(box.center) }
    }

    @Test
    fun anOverflowingDescriptionFoldsBehindMoreAndUnfoldsBehindLess() {
        var expanded by mutableStateOf(false)
        rule.setContent {
            Box(Modifier.width(300.dp)) {
                VideoDetailView(
                    VideoDetailModel(
                        date = null, time = null, description = description, isExpanded = expanded,
                        expandText = " more", collapseText = " less", onExpandedChange = { expanded = it },
                    ),
                )
            }
        }
        // line0 shows in both states, so the same node is found before and after each tap.
        val node = rule.onNodeWithText("line0", substring = true)
        val collapsed = node.text().layoutInput.text.text
        assertTrue(collapsed.endsWith(" more"))
        assertFalse(collapsed.contains("line4"))

        node.tapOn(" more")
        rule.waitForIdle()
        assertTrue(expanded)
        assertEquals("$description less", node.text().layoutInput.text.text)

        node.tapOn(" less")
        rule.waitForIdle()
        assertFalse(expanded)
        assertEquals(collapsed, node.text().layoutInput.text.text)
    }
}
