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
