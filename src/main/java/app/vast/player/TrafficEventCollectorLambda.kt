package app.vast.player

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

// Consumes the controller's trampoline channel and hands every event to the controller.
internal class TrafficEventCollectorLambda(private val trafficViewController: HyprMXWebTrafficViewController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // consumeEach suspends until the channel closes and cancels the channel when it ends,
        // including on failure.
        trafficViewController.trampolineChannel.consumeEach { event -> trafficViewController.handleTrampolineEvent(event) }
    }
}
