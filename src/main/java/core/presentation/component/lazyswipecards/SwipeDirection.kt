package core.presentation.component.lazyswipecards

enum class SwipeDirection {
    /**
     * Negative horizontal offsets map here.
     */
    LEFT,
    /**
     * Zero and positive offsets map here.
     */
    RIGHT;
}

/**
 * Returns the swipe direction for the given horizontal offset.
 */
internal fun getSwipeDirection(offset: Float): SwipeDirection =
    if (offset < 0) SwipeDirection.LEFT
    else SwipeDirection.RIGHT
