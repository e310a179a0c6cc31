/*
 * Form view for the email-detected step: the submit button sends the email field's text to the
 * presenter, and the presenter answers through onSuccess or the two dialog methods. On success it
 * shows a ValidateEmailDialog in CHECK mode whose dismissal also dismisses the host dialog held in
 * dialogRef. Dagger wiring sits in the inner injector: init inflates the layout, attaching to a
 * window calls attachView with the activity's component key, and detaching calls detachView.
 */
package pch.apps.pchslots.ui.authentication

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import pch.apps.pchslots.utils.ktx.FormInput
import pch.apps.pchslots.utils.ktx.ErrorDialogFactory
import icepick.State
import javax.inject.Inject
import pch.apps.libraries.ui.utils.ResourceHandler
import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.libraries.ui.widgets.dialogs.GenericDialog
import pch.apps.libraries.ui.widgets.dialogs.GenericDialogListener
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.components.ActivityInjectorComponent
import pch.apps.pchslots.dagger.components.ActivityViewInjectorComponent
import pch.apps.pchslots.dagger.components.base.BaseComponent
import pch.apps.pchslots.mvp.presenter.authentication.SilverRegEmailDetectedPresenter
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.ui.base.BaseDaggerView
import pch.apps.pchslots.ui.base.ComponentExposer
import pch.apps.pchslots.ui.common.PchFormTextInputLayout
import pch.apps.pchslots.utils.PCHAppProgressDialog

class SilverRegEmailDetectedView(context: Context, attrs: AttributeSet?) : FormView(context, attrs),
    pch.apps.pchslots.mvp.view.authentication.SilverRegEmailDetectedView {

    @Inject lateinit var presenter: SilverRegEmailDetectedPresenter
    @Inject lateinit var resourceHandler: ResourceHandler
    @Inject lateinit var pchAppProgressDialog: PCHAppProgressDialog
    private val viewCache = HashMap<Int, View?>()
    private val injector = DaggerInjectorForViewGroup()

    /**
     * Set through setComponentKey by the injector, and saved and restored by the Icepick class.
     */
    @State @JvmField var componentKey: String? = null
    /**
     * Must be assigned before the validate dialog is dismissed, because that dialog's listener
     * dismisses this one; SilverRegEmailDetectedDialog assigns it when its view is built.
     */
    lateinit var dialogRef: GenericDialog
    var validateDialog: ValidateEmailDialog? = null

    init {
        injector.inflateView(this, false)
        (findCachedView(R.id.btnSubmit) as AnimatedButton).setOnClickListener {
            presenter.onRegEmailDetected(FormInput.getInputText(findCachedView(R.id.inputLayoutEmail) as PchFormTextInputLayout))
        }
    }

    override fun onSuccess(email: String) {
        pchAppProgressDialog.dismiss()
        // A dialog built earlier is reused and only shown again if it is hidden; the email is
        // passed to it only when it is first created.
        validateDialog?.let {
            if(!it.showing) it.show()
        } ?: run {
            validateDialog = ValidateEmailDialog(context, ValidateEmailView.DialogType.CHECK, object : GenericDialogListener {
                override fun onDialogShowed() {
                }

                override fun onDialogDismissed(isDismissed: Boolean) {
                    dialogRef.dismiss()
                }
            }) {
                pchAppProgressDialog.show()
                presenter.onRegEmailDetected(FormInput.getInputText(findCachedView(R.id.inputLayoutEmail) as PchFormTextInputLayout))
            }
            validateDialog?.updateEmail(email)
            validateDialog?.show()
        }
    }

    /**
     * Each presenter result first dismisses the progress dialog, such as the one shown by the
     * resend path, so it does not stay over the message.
     */
    override fun showErrorDialogFromResource(messageResId: Int) {
        pchAppProgressDialog.dismiss()
        ErrorDialogFactory.createErrorDialog(this, resourceHandler, messageResId).dialog.show()
    }

    override fun showOptionDialog(message: Int, optionLabel: String, callback: () -> Unit) {
        pchAppProgressDialog.dismiss()
        ErrorDialogFactory.createOptionDialog(this, resourceHandler, message, optionLabel, callback).dialog.show()
    }

    override fun onFormReset() {

    }

    /**
     * Supplies the layout, presenter and component key to BaseDaggerView and builds the view
     * component from the activity's parent component.
     */
    inner class DaggerInjectorForViewGroup() : BaseDaggerView<pch.apps.pchslots.mvp.view.authentication.SilverRegEmailDetectedView, ViewGroup, BaseComponent, BaseComponent>() {
        override fun getView() = this@SilverRegEmailDetectedView
        override fun getViewContext() = context
        // Layout resource of the view
        override fun getLayoutId() = 2131427587
        override fun getPresenter(): Presenter<pch.apps.pchslots.mvp.view.authentication.SilverRegEmailDetectedView> = presenter
        override fun getComponentKey() = componentKey
        override fun setComponentKey(componentKey: String) {
            this@SilverRegEmailDetectedView.componentKey = componentKey
        }

        override fun createComponent(parentComponent: BaseComponent): BaseComponent {
            // Throws ClassCastException if the parent component is not an
            // ActivityInjectorComponent.
            return (parentComponent as ActivityInjectorComponent).getActivityViewInjector()
        }

        override fun injectComponent(component: BaseComponent, container: ViewGroup) {
            (component as ActivityViewInjectorComponent).injectSilverRegEmailDetectedView(this@SilverRegEmailDetectedView)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in edit mode, as in layout previews; otherwise the context must implement
        // ComponentExposer or the cast throws.
        if(!isInEditMode) {
            injector.attachView((context as ComponentExposer).componentKey, this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        injector.detachView()
    }

    // Looks up a child view by id, caching the result
    fun findCachedView(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }

        val view: View? = findViewById(id)

        viewCache.put(id, view)
        return view
    }

}
