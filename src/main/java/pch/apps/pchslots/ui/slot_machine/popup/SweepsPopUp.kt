/*
 * Shows a sweepstake offer as a dialog styled from the Sweepstake's colors and image, and reports
 * the user's choice through two callbacks keyed by its content path name. The overridden getters
 * give GenericDialog the layout and size fractions, and onDialogViewCreated styles the inflated
 * view and wires both buttons to ClickListener instances that hold this dialog.
 */
package pch.apps.pchslots.ui.slot_machine.popup

import pch.apps.pchslots.utils.ktx.TextStyles.underlineText
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.pchslots.R
import pch.apps.pchslots.mvp.model.use_cases.sweep.model.Sweepstake

class SweepsPopUp(context: Context,
                  val sweepsPopUpBundle: Sweepstake,
                  val onWinItClick : (String) -> Unit,
                  val onNoThanksClick : (String) -> Unit) : GenericDialog(context){

    init {
        // Dismissing the dialog is reported like a "no thanks" click
        onDismissCallback = { onNoThanksClick.invoke(sweepsPopUpBundle.contentPathName)}
    }

    override fun getLayoutId() = R.layout.dialog_sweep
    /**
     * Height is 0.6 and width is 0.9, given to GenericDialog as fractions.
     */
    override fun getHeightRatio() = 0.6f
    override fun getWidthRatio() = 0.9f

    override fun onDialogViewCreated(view: View) {
        // Color.parseColor throws IllegalArgumentException on a string it can't parse, so every
        // color field of the bundle must be valid, e.g. "#RRGGBB".
        view.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor(sweepsPopUpBundle.gradientStart),Color.parseColor(sweepsPopUpBundle.gradientEnd))
        )

        val target = Picasso.with(context).load(sweepsPopUpBundle.imageUrl)
        // NO_CACHE skips Picasso's memory-cache lookup, so the image isn't reused from memory.
        target.memoryPolicy(MemoryPolicy.NO_CACHE)
        target.into(view.findViewById<ImageView>(R.id.ivSweep))

        val d: Drawable? = ResourcesCompat.getDrawable(context.resources, R.drawable.rounded_button, null)
        // SRC_ATOP tints only the drawable's drawn pixels, so the rounded shape survives; if
        // getDrawable returns null, the button background becomes null.
        d?.setColorFilter(Color.parseColor(sweepsPopUpBundle.buttonBorderColor), PorterDuff.Mode.SRC_ATOP)
        view.findViewById<AnimatedButton>(R.id.btnWinIt).background = d
        view.findViewById<AnimatedButton>(R.id.btnWinIt).setTextColor(Color.parseColor(sweepsPopUpBundle.buttonTextColor))
        view.findViewById<AnimatedButton>(R.id.btnWinIt).setOnClickListener(
            ClickListener(
                0,
                this
            )
        )

        underlineText(view.findViewById<TextView>(R.id.lblNoThanks))
        view.findViewById<TextView>(R.id.lblNoThanks).setOnClickListener(
            ClickListener(
                1,
                this
            )
        )
    }
}
