package unnamed

import android.graphics.Bitmap

/**
 * Bitmap callback that accepts the bitmap and does nothing with it.
 */
class BitmapIgnoreLambda(val action: Int) : ((kotlin.Any?) -> Unit) {
    /**
     * The argument must be a Bitmap even though it is ignored; a non-Bitmap argument throws
     * ClassCastException before the action is checked.
     */
    override fun invoke(bitmap: Any?) {
        bitmap as Bitmap
        when(action) {
            0 -> {}
            1 -> {}
            else -> throw NullPointerException()
        }
    }

    /**
     * Shared instances, so callers need not create a new one per callback.
     */
    companion object {
        @JvmField
        val primary = BitmapIgnoreLambda(0)

        @JvmField
        val secondary = BitmapIgnoreLambda(1)
    }
}
