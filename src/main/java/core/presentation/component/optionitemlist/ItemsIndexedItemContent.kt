package core.presentation.component.optionitemlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import core.presentation.theme.OptionItemListTheme

import org.jetbrains.compose.resources.DrawableResource

/**
 * Option item content provider with configuration parameters.
 *
 * @property items List of items to provide
 * @property optionText Function to extract option text
 * @property leadingIcon Function to extract leading icon resource
 * @property selectedOption Currently selected option
 * @property isCheckIconsVisible Whether to show check icons
 * @property onOptionItemClick Callback for option item clicks
 * @property finalOptionItemBackgroundColor Background color
 * @property finalOptionItemHorizontalPadding Horizontal padding
 * @property finalOptionItemCheckIconTint Check icon tint color
 * @property finalOptionItemTextStyle Text style configuration
 * @property optionsList List of all options for divider logic
 * @property optionListTheme Theme configuration
 * @property optionId Function to extract unique identifier
 * @property leadingOptionSlot Content provider for leading slot
 */
internal class ItemsIndexedItemContent(
    private val items: List<Any?>,
    private val optionText: (Any?) -> String,
    private val leadingIcon: ((Any?) -> DrawableResource?)?,
    private val selectedOption: Any?,
    private val isCheckIconsVisible: Boolean,
    private val onOptionItemClick: (Any?) -> Unit,
    private val finalOptionItemBackgroundColor: Color,
    private val finalOptionItemHorizontalPadding: Dp,
    private val finalOptionItemCheckIconTint: Color,
    private val finalOptionItemTextStyle: TextStyle,
    private val optionsList: List<Any?>,
    private val optionListTheme: OptionItemListTheme,
    private val optionId: (Any?) -> Any,
    private val leadingOptionSlot: @Composable (Any?) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be valid for items; it is read before anything is drawn.
        val item = items[index]
        val optionText = optionText(item)
        val optionImageResource = leadingIcon?.invoke(item)
        // Selection compares optionId values rather than the items themselves, so an equal id
        // marks the item selected; a null selectedOption selects nothing.
        val isSelected = selectedOption?.let { optionId(it) == optionId(item) } ?: false
        // Wraps the slot so OptionItem receives a parameterless composable bound to this item.
        val handleOptionSlot: @Composable () -> Unit = { leadingOptionSlot(item) }
        OptionItem(
            text = optionText,
            imageResource = optionImageResource,
            isCheckIconVisible = isCheckIconsVisible,
            isSelected = isSelected,
            itemContent = handleOptionSlot,
            onClick = remember(onOptionItemClick, item) {
                { onOptionItemClick(item) }
            },
            backgroundColor = finalOptionItemBackgroundColor,
            horizontalPadding = finalOptionItemHorizontalPadding,
            checkIconTint = finalOptionItemCheckIconTint,
            textStyle = finalOptionItemTextStyle
        )
        // Divider check uses optionsList, not items; with three options, indices 0 and 1 get a
        // divider and index 2 does not. An empty optionsList gives size - 1 = -1, so no divider is
        // drawn.
        if (index < optionsList.size - 1) {
            HorizontalDivider(
                modifier = Modifier.height(1.dp),
                color = optionListTheme.dividerColor
            )
        }
    }
}
