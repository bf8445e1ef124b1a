package core.presentation.theme

/**
 * The overlay fades to [overlayAlpha] while a decision's first phase runs, and the card shrinks to
 * [exitScale] as it leaves.
 */
data class ReviewStackTheme(
    val overlayAlpha: Float = 0.4f,
    val exitScale: Float = 0.8f,
)
