/*
 * Lets a view hand its offscreen-rendered bitmap to an observer callback.
 */
package pch.apps.libraries.ui.common.crop

import android.graphics.Bitmap

interface CropView {

    fun setBitmapToCropObserver(onBitmapUpdate: (bitmap: Bitmap) -> Unit)
}
