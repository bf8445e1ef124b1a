/*
 * Copies each page index from a collected flow into the state's currentIndex, and writes it only
 * when the value differs.
 */
package core.presentation.component.reviewstack

import kotlinx.coroutines.flow.FlowCollector

internal class ReviewStackPageCollector(
    private val state: ReviewStackState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (state.currentIndex != value) {
            state.currentIndex = value
        }
    }
}
