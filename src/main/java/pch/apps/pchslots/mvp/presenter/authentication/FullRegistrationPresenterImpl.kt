/*
 * Runs the Gold upgrade form. initialize loads the form data and keeps it, and submitForm copies
 * the names from that data into the form, then either upgrades at once or opens the password
 * prompt. submitPassword finishes a pending submit. password, formData and formInitData are the
 * state shared by these calls; a submitPassword before any submitForm only stores the password.
 * Each request runs on the io scheduler and is handled on the main thread. HTTP failures show the
 * network error and every other failure shows the general one, both after progress is hidden.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.SpecialCaseTypes
import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.InitFullRegUpgradeUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.UpgradeToFullRegUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.InitFullRegUpgradeData
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.authentication.FormError
import pch.apps.pchslots.mvp.view.authentication.FullRegistrationView
import pch.apps.pchslots.utils.cons.Constants.ERRORS
import retrofit2.HttpException
import timber.log.Timber

class FullRegistrationPresenterImpl(
    pathInterface: ActionPathHelper,
    private val initFullRegUpgradeUseCase: InitFullRegUpgradeUseCase,
    private val upgradeToFullRegUseCase: UpgradeToFullRegUseCase,
    private val registrationEventsUseCase: RegistrationEventsUseCase
) : Rx2PresenterImpl<FullRegistrationView>(pathInterface), FullRegistrationPresenter, OnRegistrationEvent {

    /**
     * Kept between the form submit and the password prompt, so either may come first.
     */
    private var password: String? = null
    private var formData: FullRegFormData? = null

    /**
     * What the form was filled with; the form sends no names, so they are taken from here.
     */
    private var formInitData: InitFullRegUpgradeData? = null

    /**
     * A null or empty password here means the prompt will be asked for on submit.
     */
    override fun initialize(password: String?) {
        this.password = password
        view?.showProgress(true)
        val initData = RxJavaInterop.toV2Observable(initFullRegUpgradeUseCase.getInitData())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscribeWithNext(initData, Consumer { data ->
            formInitData = data
            view?.showProgress(false)
            view?.populateForm(data)
        }, Consumer { e ->
            Timber.e(e, "Could not read the full registration form data")
            showError(e)
        })
    }

    override fun submitForm(shouldProvidePassword: Boolean, formData: FullRegFormData) {
        // Until initialize's data has arrived, formInitData is null and the names stay as the form
        // set them.
        formInitData?.let {
            formData.firstName = it.firstName
            formData.lastName = it.lastName
        }
        this.formData = formData
        // The field is copied into a local so the non-null smart cast holds for the upgrade call,
        // since a var field cannot be smart cast.
        val knownPassword = password
        // When shouldProvidePassword is false the prompt opens even with a password in hand; it
        // also opens when the password is null or empty.
        if (shouldProvidePassword && !knownPassword.isNullOrEmpty()) {
            upgrade(formData, knownPassword)
        } else {
            view?.togglePasswordDialog(true)
        }
    }

    override fun submitPassword(password: String) {
        this.password = password
        // With no form submitted yet, the password is only kept, and the next submitForm with
        // shouldProvidePassword set uses it.
        formData?.let { upgrade(it, password) }
    }

    override fun trackEvent(registrationEvent: String, source: RegistrationEventsUseCase.EventSource?) {
        trackRegistrationEvent(registrationEvent, source, registrationEventsUseCase, this)
    }

    private fun upgrade(formData: FullRegFormData, password: String) {
        view?.showProgress(true)
        val upgrade = RxJavaInterop.toV2Observable(upgradeToFullRegUseCase.upgrade(formData, password))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscribeWithNext(upgrade, Consumer { result ->
            view?.showProgress(false)
            // A bad password is checked first, so a result that is both unsuccessful and has an
            // invalid password prompts again instead of listing form errors.
            if (!result.isPasswordValid) {
                // No auth ticket for this password: it is asked for again.
                this.password = null
                view?.togglePasswordDialog(true)
                view?.dismissPasswordDialog()
            } else if (result.isSuccessful) {
                view?.togglePasswordDialog(false)
                // FullReg_Complete is logged with the view's source before the view is told that
                // registration is done.
                trackEvent("FullReg_Complete", view?.eventSource)
                view?.onRegistrationCompleted()
            } else {
                view?.togglePasswordDialog(false)
                // Errors without a field go to the form as UNSPECIFIED, which it shows in a dialog.
                val formErrors = result.errorList.orEmpty()
                    .filter { it.errorMessage != null }
                    .map {
                        FormError(it.fieldCode ?: FieldCode.UNSPECIFIED, it.errorMessage!!, it.genericSuggestions,
                            it.addressSuggestions, it.specialCase == SpecialCaseTypes.AUTO_CORRECT_ADDRESS)
                    }
                // The view takes a mutable list, so the mapped list is copied into one.
                view?.showFormErrors(formErrors.toMutableList())
            }
        }, Consumer { e ->
            Timber.e(e, "The upgrade to full registration failed")
            showError(e)
        })
    }

    private fun showError(e: Throwable) {
        view?.showProgress(false)
        view?.showErrorDialogFromResource(if (e is HttpException) ERRORS.NETWORK_ERROR.code else ERRORS.UNKNOWN_GENERAL_ERROR.code)
    }
}
