package core.presentation.component.lazyswipecards

/**
 * Signed progress of a swipe towards its threshold, the fraction [threshold] of [width]: 1 or -1
 * once the offset reaches it, and 0 while the width is unknown.
 */
internal fun calculateRatio(offset: Float, width: Int, threshold: Float): Float =
    if (width <= 0) 0f else (offset / (width * threshold)).coerceIn(-1f, 1f)
