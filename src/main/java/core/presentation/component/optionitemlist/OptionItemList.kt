/*
 * Resolves the theme defaults once per composition and builds a single item-content object that
 * every row uses, then lays the rows out lazily. The helper types work on Any, so each lambda
 * casts back to T. The casts are unchecked, so they do not fail at the cast itself even if the
 * type does not match.
 */
package core.presentation.component.optionitemlist

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import core.presentation.theme.LocalComponentTheme
import org.jetbrains.compose.resources.DrawableResource

/**
 * A list of options, one [OptionItem] each, with a divider between rows. The row whose
 * [optionId] equals that of [selectedOption] is selected; arguments left null fall back to the
 * option item list theme.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> OptionItemList(
    options: List<T>,
    selectedOption: T?,
    optionText: (T) -> String,
    onOptionItemClick: (T) -> Unit,
    modifier: Modifier = Modifier,
    optionId: (T) -> Any = { it as Any },
    leadingIcon: ((T) -> DrawableResource?)? = null,
    isCheckIconsVisible: Boolean = true,
    optionItemBackgroundColor: Color? = null,
    optionItemHorizontalPadding: Dp? = null,
    optionItemCheckIconTint: Color? = null,
    optionItemTextStyle: TextStyle? = null,
    leadingOptionSlot: @Composable (T) -> Unit = {},
) {
    // Comes from the composition local, so the nearest enclosing theme provider decides the
    // defaults.
    val theme = LocalComponentTheme.current.optionItemList
    // Every nullable style argument is replaced by its theme value here, so the row content only
    // sees non-null values. leadingIcon stays null when absent rather than being wrapped.
    val itemContent = ItemsIndexedItemContent(
        items = options,
        optionText = { optionText(it as T) },
        leadingIcon = leadingIcon?.let { icon -> { icon(it as T) } },
        selectedOption = selectedOption,
        isCheckIconsVisible = isCheckIconsVisible,
        onOptionItemClick = { onOptionItemClick(it as T) },
        finalOptionItemBackgroundColor = optionItemBackgroundColor ?: theme.optionItemBackgroundColor,
        finalOptionItemHorizontalPadding = optionItemHorizontalPadding ?: theme.optionItemHorizontalPadding,
        finalOptionItemCheckIconTint = optionItemCheckIconTint ?: theme.optionItemCheckIconTint,
        finalOptionItemTextStyle = optionItemTextStyle ?: theme.optionItemTextStyle,
        optionsList = options,
        optionListTheme = theme,
        optionId = { optionId(it as T) },
        leadingOptionSlot = { leadingOptionSlot(it as T) },
    )
    LazyColumn(modifier) {
        // Keys come from optionId, so two options with equal ids produce duplicate keys, which
        // LazyColumn rejects with an exception. Keying by id also keeps a row's state with its
        // option when the list is reordered.
        items(
            count = options.size,
            key = ItemsIndexedKey({ _, item -> optionId(item as T) }, options),
            contentType = ItemsIndexedContentType(options),
        ) { index -> itemContent(this, index) }
    }
}
