/*
 * Checks that stopping a Reel and releasing a SlotMachineSprite does not cancel work that an
 * unrelated view in the same window has posted.
 */
package pch.apps.pchslots.ui.slot_machine

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pch.apps.pchslots.ui.slot_machine.reels.Reel
import pch.apps.pchslots.ui.slot_machine.sprite.SlotMachineSprite

/**
 * The slot machine's reels and side sprites share the window's handler with every other view.
 */
@RunWith(RobolectricTestRunner::class)
class SlotMachineViewsTest {
    @Test
    fun aStoppedReelAndAReleasedSpriteLeaveOtherViewsWorkPosted() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Minimal resources: no sprite names, a 4x4 ARGB bitmap for any sprite, and null for other
        // bitmaps. This is enough for the views to be built.
        val sheet = object : SlotMachineResources {
            override val listOfSpriteNames: List<String> = emptyList()
            override fun getSpriteBitmap(name: String): Bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
            override fun getBitmap(name: String?): Bitmap? = null
        }
        val reel = Reel(activity, sheet, mutableListOf(1, 2, 3, 4, 5, 6, 7, 8), 40, 40)
        val sprite = SlotMachineSprite(activity, Robolectric.buildAttributeSet().build())
        val other = View(activity)
        // All three views sit in one window, so posts from any of them go through that window's
        // shared handler.
        activity.setContentView(FrameLayout(activity).apply { addView(reel); addView(sprite); addView(other) })
        var ran = 0
        other.postDelayed({ ran++ }, 1000)

        reel.onStop()
        sprite.release()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Idling for two seconds passes the 1000 ms delay. ran stays 0 if onStop or release
        // removed messages other than their own.
        assertEquals(1, ran)
    }
}
