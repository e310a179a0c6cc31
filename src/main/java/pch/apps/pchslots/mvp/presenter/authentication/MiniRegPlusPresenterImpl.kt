/*
 * Runs a sign-up form through three modes: a submit either registers at once or, in confirm-email
 * mode, compares the typed addresses to choose between a verification dialog and a request for the
 * password again. Registration runs the use case on an IO thread, can hold a successful result for
 * three seconds, and delivers it on the main thread, where field errors, special cases or success
 * are passed to the view. The fields submittedEmail, referenceCode and formMode carry state from
 * one submit to the next and are mostly set by the result handler. onAttached separately checks
 * whether a verification-tries limit was reached.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.Error
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.SpecialCaseDataTypes
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.SpecialCaseTypes
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.MiniRegPlusResult
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.MiniRegPlusUseCase
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.VerificationPstsupTriesUseCase
import pch.apps.pchslots.mvp.presenter.base.Rx2PresenterImpl
import pch.apps.pchslots.mvp.view.authentication.FormError
import pch.apps.pchslots.mvp.view.authentication.MiniRegPlusView
import pch.apps.pchslots.persistence.dao.authenticate.exception.IPBlockedUserException
import pch.apps.pchslots.ui.authentication.MiniRegPlusFormView.MiniRegPlusFormMode
import pch.apps.pchslots.utils.cons.Constants

import rx.Observable
import rx.internal.operators.OnSubscribeTimerOnce
import rx.internal.util.ScalarSynchronousSingle
import rx.schedulers.Schedulers

import timber.log.Timber

class MiniRegPlusPresenterImpl constructor(
    pathInterface: ActionPathHelper,
    private val miniRegUserCase: MiniRegPlusUseCase,
    private val verificationPstsupTriesUseCase: VerificationPstsupTriesUseCase,
    private val registrationEventsUseCase: RegistrationEventsUseCase) : Rx2PresenterImpl<MiniRegPlusView>(pathInterface), MiniRegPlusPresenter,
    OnRegistrationEvent {
  /**
   * Email of the last submit that went to registration, compared in CONFIRM_EMAIL mode to see
   * whether the user changed the address.
   */
  private var submittedEmail: String? = null
  /**
   * Taken from the EMAIL_VALIDATION_PSTSUP special case data and passed to the verify-email dialog
   * on a later submit.
   */
  private var referenceCode: String? = null
  /**
   * Starts at SIGN_UP, becomes CONFIRM_EMAIL after a validation special case, and becomes
   * REENTER_PASSWORD when the confirmed email differs from the submitted one.
   */
  private var formMode: MiniRegPlusFormMode = MiniRegPlusFormMode.SIGN_UP

  override fun submit(overridePauseScreen: Boolean, firstName: String, lastName: String,
                             email: String, password: String, confirmEmail: String) {
    val doProceed: Boolean
    // doProceed decides whether a registration request is sent, and only the CONFIRM_EMAIL branch
    // sets it to false.
    when (formMode) {
      MiniRegPlusFormMode.SIGN_UP -> {
        submittedEmail = email
        doProceed = true
      }

      MiniRegPlusFormMode.CONFIRM_EMAIL -> {
        doProceed = false
        // Example: after submitting "a@x", entering "b@x" in both fields switches to
        // REENTER_PASSWORD without a request, entering "a@x" in both shows the dialog, and two
        // different entries do nothing.
        if (email == confirmEmail) {
          if (email == submittedEmail) {
            view?.showVerifyEmailDialog(referenceCode)
          } else {
            // The view mode and formMode change together so that the next submit takes the
            // REENTER_PASSWORD branch and registers again.
            view?.setMode(MiniRegPlusFormMode.REENTER_PASSWORD)
            formMode = MiniRegPlusFormMode.REENTER_PASSWORD
          }
        }
      }

      MiniRegPlusFormMode.REENTER_PASSWORD -> {
        submittedEmail = email
        doProceed = true
      }
    }

    if (doProceed) {
      val observable = miniRegUserCase.register(firstName, lastName, email,
          password)
          .flatMapSingle { result: MiniRegPlusResult ->
            if (result.isSuccessful) {
              // A successful result is tracked as a completed sign-up for a new account and as a
              // sign-in for an existing one.
              val signInEvent = when (result.isNewAccount) {
                true -> "MiniRegPlus_Complete"
                false -> "SignIn_Success"
              }

              trackEvent(signInEvent, view?.getEventSource())

              // Passing true for overridePauseScreen skips the delay and emits the result at once.
              if (!overridePauseScreen) {
                // Delay the successful result by three seconds
                Observable.unsafeCreate(OnSubscribeTimerOnce(3000L, TimeUnit.MILLISECONDS, Schedulers.computation()))
                    .flatMapSingle { ScalarSynchronousSingle.create(result) }
                    .toSingle()
              } else {
                ScalarSynchronousSingle.create(result)
              }
            } else {
              ScalarSynchronousSingle.create(result)
            }

          }
      // The RxJava 1 chain is converted to RxJava 2 for subscribeWithNext, with the work
      // subscribed on the IO scheduler and the result observed on the main thread.
      val obs = RxJavaInterop.toV2Observable(observable)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())

      // The progress indicator is hidden again in both the result path and the error path, but
      // only while a view is attached.
      view?.setProgressVisible(true)

      subscribeWithNext(obs, Consumer<MiniRegPlusResult> { result ->
        if (isViewAttached()) {
          view?.setProgressVisible(false)
          if (!result.isSuccessful) {
            // A failed result must carry a non-null errors list, because !! throws otherwise.
            val errors = result.errors!!
            val fieldErrors = errors
                .filter { error -> error.fieldCode != null && !error.errorMessage.isNullOrEmpty() }
            fieldErrors
                .forEach { error ->
                  view?.let { formView ->
                    val fieldCode: FieldCode = error.fieldCode!!
                    val errorMessage: String = error.errorMessage!!
                    val suggestions: List<String>? = error.genericSuggestions
                    formView.showFormError(FormError(fieldCode, errorMessage, suggestions))
                  }
                }

            // Only the first error that carries a special case is acted on; any later special
            // cases are ignored.
            val specialCase: Error? = errors.firstOrNull { error ->
              error.specialCase != null
            }

            if (specialCase != null) {
              when (specialCase.specialCase) {
                SpecialCaseTypes.EMAIL_VALIDATION_PSTSUP ->
                  {
                    view?.setMode(MiniRegPlusFormMode.CONFIRM_EMAIL)
                    // specialCaseData must hold this key with a String value, or the !! or the
                    // cast throws; the code is kept for the next CONFIRM_EMAIL submit.
                    referenceCode = specialCase.specialCaseData!![SpecialCaseDataTypes.REF_CODE_EMAIL_VERIFICATION_PSTSUP] as String

                    formMode = MiniRegPlusFormMode.CONFIRM_EMAIL
                    trackEvent("EmailVerify_Shown", null)
                    // Returning from the Consumer skips the general error popup below.
                    return@Consumer
                  }

                SpecialCaseTypes.MANDATE_PASSWORD ->
                  {
                    view?.showEmailDetectedDialog()
                    return@Consumer
                  }

                SpecialCaseTypes.ACCOUNT_EXIST_WITH_PASSWORD2,
                SpecialCaseTypes.ACCOUNT_EXIST_WITH_PASSWORD ->
                  {
                    view?.notifySignInRequired()
                    return@Consumer
                  }

                SpecialCaseTypes.IP_BLOCK_PSTIP ->
                  {
                    view?.showErrorDialogFromResource(Constants.ERRORS.IP_BLOCK.code)
                    return@Consumer
                  }

                else ->
                  {
                    // Any other special case is reported as a general error below
                  }
              }

              // Reached only for unhandled special cases; a failure with no special case shows
              // its field errors, or this popup when it has none.
              view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code)
            } else if (fieldErrors.isEmpty()) {
              view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code)
            }
          } else {
            view?.proceedToNextStep()
          }
        }
      }, Consumer<Throwable> { throwable ->
        handleRegistrationError(throwable)
      })
    }
  }

  /**
   * Both subscriptions in this class use this handler, so a failure of the tries check in
   * onAttached also logs the registration message and shows the unknown-error dialog.
   */
  private fun handleRegistrationError(throwable: Throwable) {
    Timber.e(throwable, "There was an unexpected error while registering the MiniRegPlus account")
    if (isViewAttached()) {
      view?.setProgressVisible(false)

      // An IP block raised as an exception uses showPopupMessage, while the same case returned as
      // a result uses showErrorDialogFromResource.
      if (throwable is IPBlockedUserException) {
        view?.showPopupMessage(Constants.ERRORS.IP_BLOCK.code)
      } else {
        view?.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_ERROR.code)
      }
    }
  }

  /**
   * Only a true answer from the tries check shows the create-account message; false leaves the
   * view unchanged.
   */
  override fun onAttached() {
    val obs = RxJavaInterop.toV2Observable(verificationPstsupTriesUseCase.hasReachedNumberOfTries())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    subscribeWithNext(obs, Consumer<Boolean> { hasReachedLimit ->
      if (isViewAttached()) {
        if (hasReachedLimit) {
          view?.showCreateAccountMessage()
        }
      }
    }, Consumer<Throwable> { throwable ->
      handleRegistrationError(throwable)
    })
  }

  /**
   * Passes this presenter to trackRegistrationEvent together with the events use case.
   */
  override fun trackEvent(registrationEvent: String, source: RegistrationEventsUseCase.EventSource?) {
    trackRegistrationEvent(registrationEvent, source, registrationEventsUseCase, this)
  }
}
