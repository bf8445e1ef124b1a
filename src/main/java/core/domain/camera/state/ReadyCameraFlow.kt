/*
 * Narrows a CameraKState flow to its Ready states by collecting the source through a filtering
 * ReadyCameraCollector.
 */
package core.domain.camera.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadyCameraFlow(private val source: Flow<CameraKState>) : Flow<CameraKState.Ready> {
    override suspend fun collect(collector: FlowCollector<CameraKState.Ready>) {
        source.collect(ReadyCameraCollector(collector))
    }
}
