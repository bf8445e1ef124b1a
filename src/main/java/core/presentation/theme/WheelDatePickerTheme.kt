/*
 * Bundles the colors and text styles of a wheel date picker and its dialog into one immutable
 * value. Every property has a default, so callers change only what they need, by named argument or
 * copy().
 */
package core.presentation.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * By default, selected items are 18sp black and unselected items 14sp gray, and the selector line
 * is gray at half alpha.
 */
data class WheelDatePickerTheme(
    // General Picker Styling
    val trailingIconTint: Color = coreCustomBlackColor,
    val dialogContainerColor: Color = Color.White,
    val dialogContentColor: Color = coreCustomBlackColor,

    val selectedItemTextStyle: TextStyle = TextStyle(
        color = coreCustomBlackColor,
        fontSize = 18.sp,
    ),
    val unselectedItemTextStyle: TextStyle = TextStyle(
        color = coreCustomGrayHintColor,
        fontSize = 14.sp,
    ),
    val labelTextStyle: TextStyle = TextStyle(
        color = coreCustomGrayHintColor,
        fontSize = 12.sp
    ),
    val selectorLineColor: Color = coreCustomGrayHintColor.copy(alpha = 0.5f),

    val confirmButtonTextColor: Color = corePrimaryColor,
    val dismissButtonTextColor: Color = corePrimaryColor,
)
