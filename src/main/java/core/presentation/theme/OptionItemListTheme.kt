/*
 * Default look of an option list row; the check tint, text colour and divider all derive from the
 * shared core colours, and the divider uses the hint colour at 30% alpha.
 */
package core.presentation.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

data class OptionItemListTheme(
    val optionItemBackgroundColor: Color = Color.White,
    val optionItemHorizontalPadding: Dp = 16.dp,
    val optionItemCheckIconTint: Color = corePrimaryColor,
    val optionItemTextStyle: TextStyle = TextStyle(color = coreCustomBlackColor, fontSize = 16.sp),
    val dividerColor: Color = coreCustomGrayHintColor.copy(alpha = 0.3f),
)
