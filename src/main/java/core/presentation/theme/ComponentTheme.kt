package core.presentation.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Defaults of every component; arguments a component is given override these.
 */
data class ComponentTheme(
    val scrollbarWithScrollState: ScrollbarWithScrollStateTheme = ScrollbarWithScrollStateTheme(),
    val optionItemList: OptionItemListTheme = OptionItemListTheme(),
    val reviewStack: ReviewStackTheme = ReviewStackTheme(),
)

/**
 * Static local: providing a different theme recomposes the whole subtree below the provider, not
 * only the components that read it.
 */
val LocalComponentTheme = staticCompositionLocalOf { ComponentTheme() }
