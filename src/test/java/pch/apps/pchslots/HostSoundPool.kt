package pch.apps.pchslots

import android.content.Context
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSoundPool

/**
 * The host's SoundPool reports each load as done on the main looper, as a device's does
 * (Robolectric's own never reports one, so whatever waits for its sounds waits forever).
 */
@Implements(SoundPool::class)
class HostSoundPool : ShadowSoundPool() {
    @Implementation
    override fun load(context: Context, resId: Int, priority: Int): Int {
        val id = super.load(context, resId, priority)
        // Posted rather than called at once, so load() returns its id before the load is reported.
        Handler(Looper.getMainLooper()).post { notifyResourceLoaded(resId, true) }
        return id
    }
}
