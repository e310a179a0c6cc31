package pch.apps.libraries.ui.drop_down

/**
 * A drop-down shown under the toolbar; its host asks it to close, and the drop-down plays its own
 * closing animation.
 */
interface DropDown {
    fun close()
}
