/*
 * Checks that the option list marks exactly one row with the Selected check and matches the
 * selection by optionId rather than by equality. It also checks that a click moves the check, that
 * hiding checks removes all of them, and that the leading slot is drawn.
 */
package core.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import core.presentation.component.optionitemlist.OptionItemList
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class OptionItemListTest {
    /**
     * As a data class its equality includes the label, so a renamed copy is not equal to the
     * listed option.
     */
    private data class Option(val id: Int, val label: String)

    @Test
    fun clickSelectsAndTheCheckFollowsTheOptionId() = runComposeUiTest {
        val options = listOf(Option(1, "One"), Option(2, "Two"), Option(3, "Three"))
        // Another object with the id of "Two": selection compares ids.
        var selected by mutableStateOf<Option?>(Option(2, "renamed"))
        var checksVisible by mutableStateOf(true)
        setContent {
            OptionItemList(
                options = options,
                selectedOption = selected,
                optionText = { it.label },
                onOptionItemClick = { selected = it },
                optionId = { it.id },
                isCheckIconsVisible = checksVisible,
                leadingOptionSlot = { Text("#${it.id}") },
            )
        }
        /**
         * The third option's leading-slot text shows that the slot is drawn per option.
         */
        onNodeWithText("#3").assertExists()
        onAllNodesWithContentDescription("Selected").assertCountEquals(1)
        onNode(hasText("Two") and hasContentDescription("Selected")).assertExists()
        onNodeWithText("Three").performClick()
        onAllNodesWithContentDescription("Selected").assertCountEquals(1)
        onNode(hasText("Three") and hasContentDescription("Selected")).assertExists()
        /**
         * Hiding the checks removes every Selected description even though a selection remains.
         */
        checksVisible = false
        onAllNodesWithContentDescription("Selected").assertCountEquals(0)
    }
}
