package pch.apps.pchslots.ui.slot_machine

import android.graphics.Bitmap

/**
 * The images of a machine, cut out of its reel sprite sheet by frame name (e.g. "7.png").
 */
interface SlotMachineResources {

    /**
     * The frame names the sprite sheet holds.
     */
    val listOfSpriteNames: List<String>

    /**
     * A new bitmap of the named frame; null until the sprite sheet is loaded.
     */
    fun getSpriteBitmap(name: String): Bitmap?

    /**
     * Like getSpriteBitmap, but gives null for a null name or a name the sheet doesn't hold.
     */
    fun getBitmap(name: String?): Bitmap?
}
