/*
 * Draws one selectable row. The whole row is clickable, the text takes the remaining width, and
 * selection shows only as a trailing check icon. Every colour, padding and text style comes in as
 * a parameter, and no theme is read here.
 */
package core.presentation.component.optionitemlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * One option row: the leading icon, or the leading slot when there is no icon, the text, and a
 * check icon when the row is selected and check icons are visible.
 */
@Composable
fun OptionItem(
    text: String,
    imageResource: DrawableResource?,
    isCheckIconVisible: Boolean,
    isSelected: Boolean,
    itemContent: @Composable () -> Unit,
    onClick: () -> Unit,
    backgroundColor: Color,
    horizontalPadding: Dp,
    checkIconTint: Color,
    textStyle: TextStyle,
) {
    // Background and clickable come before padding, so both the fill and the click area cover the
    // padded row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = horizontalPadding, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and itemContent are mutually exclusive, and the slot is composed only when
        // imageResource is null.
        if (imageResource != null) {
            // Has no content description, so accessibility services skip the icon.
            Image(painterResource(imageResource), contentDescription = null, modifier = Modifier.size(24.dp))
        } else {
            itemContent()
        }
        // The weight makes the text fill the space between the leading item and the check, keeping
        // the check at the trailing edge.
        Text(text = text, style = textStyle, modifier = Modifier.weight(1f).padding(start = 12.dp))
        // Both flags must be true, so turning check icons off hides selection entirely.
        if (isCheckIconVisible && isSelected) {
            Icon(Icons.Filled.Check, contentDescription = "Selected", tint = checkIconTint)
        }
    }
}
