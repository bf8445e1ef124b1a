/*
 * Turns a page's zoom state into callback calls while that page is the settled one, running until
 * its coroutine is cancelled.
 */
package core.presentation.component.reviewstack

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import core.presentation.component.mediaviewer.zoom.ZoomableState
import kotlinx.coroutines.flow.distinctUntilChanged

// Only the settled page reports zoom changes.
internal suspend fun collectZoomedChanges(
    page: Int,
    settledPage: Int,
    zoomableState: ZoomableState,
    onZoomedChangedRef: State<((Boolean) -> Unit)?>,
) {
    if (page != settledPage) return
    // snapshotFlow re-reads isZoomed whenever the snapshot state it reads changes, and
    // distinctUntilChanged lets only real true/false transitions through.
    snapshotFlow { zoomableState.isZoomed() }
        .distinctUntilChanged()
        .collect(ZoomedChangedCollector(onZoomedChangedRef))
}
