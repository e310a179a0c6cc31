/*
 * Builds paths to a slot machine's asset files under one root directory. Image paths are rebuilt
 * from bundlePath on every access without checking that the file exists. Each animation list
 * rescans its folder for .png files on every call, so a reassigned bundlePath affects all later
 * lookups.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model

import java.io.File
import java.io.FilenameFilter
import java.util.Locale

class SlotMachineBundle(bundlePath: String) {
    var bundlePath: String

    /**
     * Joins the two parts with no separator: ("/a/", "b") gives "/a/b", but ("/a", "b") gives
     * "/ab".
     */
    constructor(bundlePath: String, bundleName: String = "") : this(bundlePath + bundleName) {}

    val slotFrameDir: String
        get() = "$bundlePath/SlotsFrame.png"

    private val blurAnimDir: String
        private get() = "$bundlePath/blur"

    val blurAnimFilePaths: ArrayList<String>
        get() {
            return getAnimFilePaths(blurAnimDir)
        }

    private val leftAnimDir: String
        private get() = "$bundlePath/LeftAnim"

    val leftAnimFilePaths: ArrayList<String>
        get() {
            return getAnimFilePaths(leftAnimDir)
        }

    private val rightAnimDir: String
        private get() = "$bundlePath/RightAnim"

    val rightAnimFilePaths: ArrayList<String>
        get() {
            return getAnimFilePaths(rightAnimDir)
        }

    val bgStatic: String
        get() = "$bundlePath/BGstatic.png"

    val icon: String
        get() = "$bundlePath/icon.png"

    val reelSprite: String
        get() = "$bundlePath/ReelSprite.png"

    val promoHeader: String
        get() = "$bundlePath/PromoHeader.png"

    /**
     * Returns an empty list when the path is missing or is not a directory.
     */
    private fun getAnimFilePaths(path: String?): ArrayList<String> {
        val animFiles = ArrayList<String>()
        val dir = File(path)
        if (dir.exists() && dir.isDirectory()) {
            // The extension check ignores case, so Frame1.PNG is included; listFiles guarantees no
            // order, so frames are not sorted.
            val pngFiles = dir.listFiles(FilenameFilter { file, name -> name.lowercase(Locale.getDefault()).endsWith(".png") })
            for (file in pngFiles) {
                animFiles.add(file.absolutePath)
            }
        }
        return animFiles
    }

    init {
        this.bundlePath = bundlePath
    }
}
