/*
 * Shared colour constants that the component theme defaults build on.
 */
package core.presentation.theme

import androidx.compose.ui.graphics.Color

val coreCustomBlackColor = Color(0xFF1C1C1E)
val coreCustomGrayHintColor = Color(0xFF8E8E93)
val corePrimaryColor = Color(0xFF2F6FED)
