package core.presentation.component.lazyswipecards

/**
 * Returns the swipe direction for the given horizontal offset.
 */
internal fun getSwipeDirection(offset: Float): SwipeDirection =
    if (offset < 0) SwipeDirection.LEFT
    else SwipeDirection.RIGHT
