/*
 * A TextInputLayout for form fields that shows an end drawable in its edit text whenever an error
 * is set. It can render an HTML error with tappable links, and can act as a date field. Styled
 * attributes read in init supply the error drawable, the date-on-focus flag and the required flag.
 * The error label is looked up when error display is enabled and kept to one ellipsized line,
 * widening while the field is focused. With date-on-focus, focusing opens a date picker seeded
 * from the MM/dd/yyyy text or from today, and keyboard input is turned off.
 */
package pch.apps.pchslots.ui.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import pch.apps.pchslots.utils.ktx.FormInput
import com.google.android.material.textfield.TextInputLayout
import com.ibotta.android.support.pickerdialogs.SupportedDatePickerDialog
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import pch.apps.pchslots.R

class PchFormTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs), HtmlTextUtils {
    private var errorDrawable: Drawable? = null
    /**
     * Bound in setErrorEnabled(true), which TextInputLayout calls when a non-null error is first
     * set; reading it before then throws.
     */
    private lateinit var errorLabel: TextView
    private var pickDateOnFocus: Boolean = false
    private var required: Boolean = true

    /**
     * Null is written only when an error is present.
     */
    fun clearError() {
        if (error != null) {
            error = null
        }
    }

    /**
     * The plain error is set first so that the label is bound, then its text is replaced by
     * formatted HTML whose links report their index to callback. Unlimited lines show all of it,
     * and LinkMovementMethod lets the links take taps.
     */
    fun setHtmlError(text: CharSequence?, callback: ((Int) -> Unit)?) {
        error = text
        errorLabel.text = formatHtml(text.toString(), callback)
        errorLabel.setLinkTextColor(Color.BLUE)
        errorLabel.maxLines = Int.MAX_VALUE
        errorLabel.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan, position: Int, callback: ((Int) -> Unit)?) = super<HtmlTextUtils>.makeLinkClickable(strBuilder, span, position, callback)

    /**
     * The end drawable mirrors error state, showing errorDrawable for non-null text and nothing
     * otherwise; all other compound drawables are cleared either way.
     */
    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)
        if (errorText != null) {
            editText?.setCompoundDrawables(null, null, errorDrawable, null)
        } else {
            editText?.setCompoundDrawables(null, null, null, null)
        }
    }

    override fun setErrorEnabled(enabled: Boolean) {
        super.setErrorEnabled(enabled)
        if (!enabled) return
        try {
            // The error TextView is found by textinput_error, and any failure is only logged.
            errorLabel = findViewById(R.id.textinput_error)
            errorLabel.maxLines = 1
            errorLabel.ellipsize = TextUtils.TruncateAt.END
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the label to one line, for example after setHtmlError has widened it.
     */
    fun setNormalError(serverError: CharSequence?) {
        error = serverError
        errorLabel.maxLines = 1
    }

    val isRequired: Boolean
        get() = required

    fun setRequired(required: Boolean) {
        this.required = required
    }

    init {
        run {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.PchFormTextInputLayout, 0, 0)
            try {
                // The attribute's drawable resource id is used, ic_bullet by default.
                val errorDrawRes = a.getResourceId(0, R.drawable.ic_bullet)
                // Indexes 1 and 2 follow the styleable's attribute order.
                pickDateOnFocus = a.getBoolean(1, false)
                required = a.getBoolean(2, true)
                val drawable = ContextCompat.getDrawable(context, errorDrawRes)
                // setCompoundDrawables needs bounds, so the drawable gets its intrinsic size; a
                // missing resource throws here.
                drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                errorDrawable = drawable
            } finally {
                a.recycle()
            }
        }
        // Posting defers this until editText exists, so the listener and input type reach it.
        post {
            editText?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!TextUtils.isEmpty(error)) {
                    // A shown error expands fully while the field is focused and collapses to one
                    // line otherwise.
                    errorLabel.maxLines = if (hasFocus) Int.MAX_VALUE else 1
                }
                if (hasFocus && pickDateOnFocus) run {
                    var year: Int
                    var month: Int
                    var day: Int
                    if (FormInput.getInputText(this@PchFormTextInputLayout).length == 0) {
                        // if no text has been entered jump to today in date picker
                        val dateTime = Calendar.getInstance()
                        year = dateTime[Calendar.YEAR]
                        month = dateTime[Calendar.MONTH]
                        day = dateTime[Calendar.DAY_OF_MONTH]
                    } else {
                        // if there is a date in this editText then jump to it in date picker
                        val dateParts = FormInput.getInputText(this@PchFormTextInputLayout).split("/").toTypedArray()
                        // Parts are split as MM/dd/yyyy and the month is made zero-based for the
                        // picker; text of another shape throws here.
                        year = dateParts[2].toInt()
                        month = dateParts[0].toInt() - 1
                        day = dateParts[1].toInt()
                    }
                    // The picked month is zero-based, so it is shifted up by one and each part is
                    // padded to two digits: month 2 and day 5 give 03/05/ followed by the year.
                    val datePicker = SupportedDatePickerDialog(context, R.style.Theme_AppCompat_Dialog_Alert, { _, cYear, cMonth, dayOfMonth ->
                        // adjust to MM/dd/yyyy text format
                        FormInput.setInputText(this@PchFormTextInputLayout,
                                "${(DecimalFormat("00").format(cMonth + 1))}/" +
                                        "${(DecimalFormat("00").format(dayOfMonth))}/" +
                                        cYear.toString()
                        )
                        // Dropping focus lets a later focus open the picker again, and the new
                        // text clears any error.
                        clearFocus()
                        clearError()
                    }, year, month, day)
                    datePicker.a.maxDate = Date().time
                    // Cancelling also drops focus, so refocusing reopens the picker.
                    datePicker.setOnCancelListener { dialog -> clearFocus() }
                    datePicker.show()
                }
            }
            // TYPE_NULL keeps the soft keyboard away, so the date comes only from the picker.
            if (pickDateOnFocus) editText?.inputType = InputType.TYPE_NULL
        }
    }
}
