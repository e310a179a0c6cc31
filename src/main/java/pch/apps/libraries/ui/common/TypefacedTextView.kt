package pch.apps.libraries.ui.common

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pch.apps.libraries.ui.R

/**
 * TextView whose font is the asset named by its typeface_name attribute.
 */
class TypefacedTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.UITypefacedTextView, 0, 0)
        val typefaceName = try {
            a.getString(R.styleable.UITypefacedTextView_typeface_name)
        } finally {
            a.recycle()
        }
        setTypefaceName(typefaceName)
    }

    fun setTypefaceName(typefaceName: String?) {
        // Without a name the theme's font stays.
        if (!TextUtils.isEmpty(typefaceName)) {
            typeface = Typeface.createFromAsset(context.assets, typefaceName)
        }
    }
}
