// Stand-in for the HyprMX SDK's HyprMXWebTrafficViewController (HyprMX is not served): the controller of
// the web-traffic ad screen, which receives the ad's trampoline events on trampolineChannel.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import app.trampoline.TrampolineEvent
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.channels.ReceiveChannel

class HyprMXWebTrafficViewController(
    activity: Activity,
    val trampolineChannel: ReceiveChannel<TrampolineEvent>
) : HyprMXBaseViewController(activity) {
    var trafficFlag = false

    fun handleTrampolineEvent(event: TrampolineEvent) {
        HyprMXLog.d("Trampoline event: $event")
    }
}
