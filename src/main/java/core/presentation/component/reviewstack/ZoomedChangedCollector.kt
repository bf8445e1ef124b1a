/*
 * Forwards each emitted zoom flag to whatever callback the state holds at emit time, dropping it
 * when null.
 */
package core.presentation.component.reviewstack

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class ZoomedChangedCollector(
    private val onZoomedChangedRef: State<((Boolean) -> Unit)?>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onZoomedChangedRef.value?.invoke(value)
    }
}
