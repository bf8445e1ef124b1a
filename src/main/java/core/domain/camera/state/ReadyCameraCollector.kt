/*
 * Forwards to the downstream collector only values that are CameraKState.Ready, dropping all
 * others.
 */
package core.domain.camera.state

import kotlinx.coroutines.flow.FlowCollector

class ReadyCameraCollector<T>(
    private val downstream: FlowCollector<CameraKState.Ready>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is CameraKState.Ready) downstream.emit(value)
    }
}
