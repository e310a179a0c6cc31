/*
 * Shows a server-configured popup dialog for an Action and turns the user's response into the next
 * step of the presenter's action path. Each execute overload runs the base controller step and
 * then _execute, which logs the action and builds the dialog in setUpPopUp. The dialog's layout is
 * chosen by the action name. Listeners then log the display, any button press or close through
 * LogService, and tell the presenter which action path to run next. Every log subscription is
 * handed to the hosting presenter, so RX1 and RX2 presenters both keep hold of it.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import hu.akarnokd.rxjava.interop.RxJavaInterop
import pch.apps.libraries.ui.widgets.dialogs.PopupGeneric
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.eventbus.ViewTransitionEventBus
import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionControllerImpl
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager
import pch.apps.pchslots.mvp.model.services.log.LogService
import pch.apps.pchslots.mvp.presenter.base.Presenter
import pch.apps.pchslots.mvp.presenter.base.RX1Presenter
import pch.apps.pchslots.mvp.presenter.base.RX2Presenter
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class PopupController(
    handler: ActivityHandler?, pref: AppPref?, @JvmField val mLogService: LogService
) : ActionControllerImpl(handler, pref) {
    private fun _execute(action: Action, presenter: Presenter<*>, manager: AppLoadManager) {
        // Exceptions thrown while building or showing the dialog are logged and swallowed, so the
        // caller carries on as if the action had run.
        try {
            Timber.d(
                "execute actionname=%s backgroundImage=%s action=%s closable=%s",
                action._actionName,
                action.popupBackgroundImage,
                action.popupAction1,
                action.popupCloseEnabled
            )
            setUpPopUp(action, manager, presenter)
        } catch (e: Exception) {
            Timber.e(e, "PopupController Error")
        }
    }

    override fun execute(action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager) {
        super.execute(action, presenter, appLoadManager)
        _execute(action, presenter, appLoadManager)
    }

    override fun execute(
        action: Action, presenter: Presenter<*>, appLoadManager: AppLoadManager, data: Bundle
    ) {
        // The Bundle is ignored, so both overloads behave the same.
        super.execute(action, presenter, appLoadManager)
        _execute(action, presenter, appLoadManager)
    }

    /**
     * @param presenter The presenter currently hosting the controller's functionality.
     * @param popupName name of the pop up that was closed.
     */
    private fun logGenericPopUpClosed(presenter: Presenter<*>, popupName: String?) {
        // A null popup name is logged as an empty string. The work runs on a new thread with
        // results on the main thread. onErrorComplete returning true turns a logging failure into
        // a normal completion, so nothing reaches the subscriber.
        val subscription = mLogService.onGenericPopUpClosed(popupName ?: "")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete { t: Throwable? ->
                Timber.e(
                    t, "error trying to log Generic PopUp Closed"
                )
                true
            }
            .subscribe()
        // RX2 presenters get the RxJava 1 subscription wrapped as a v2 Disposable through
        // RxJavaInterop. Other presenters receive the subscription as is.
        if (presenter is RX2Presenter<*>) {
            presenter.addDisposable(RxJavaInterop.toV2Disposable(subscription))
        } else {
            (presenter as RX1Presenter<*>).addSubscription(subscription)
        }
    }

    /**
     * @param action     represents the model object containing the information about the Generic
     * pop up.
     * @param appLoadManager app load manager (provides base url for popup backgorund image)
     * @param presenter The presenter currently hosting the controller's functionality.
     */
    private fun setUpPopUp(
        action: Action, appLoadManager: AppLoadManager, presenter: Presenter<*>
    ) {
        val dialog: PopupGeneric
        // Read once here so the close and back-key handlers resume the same activity that was
        // current when the popup was built.
        val controllerActivity = mActivityHandler.controllerActivity
        // The name match ignores case. Any name other than the two popup types returns below
        // without showing a dialog.
        if (action._actionName.equals("PopupController-GraphicalPopup", ignoreCase = true)) {
            dialog = PopupGeneric(
                mActivityHandler.activity!!, action.popupText1, action.popupText2,
                action.popupBtnLabel1, R.layout.dialog_popup_generic_graphical
            )
            // The image URL is baseUrl followed directly by the image path, with no separator
            // added.
            val backgroundSrc = appLoadManager.baseUrl + action.popupBackgroundImage
            dialog.backgroundImageUrl = backgroundSrc
            dialog.loadBackgroundImage()
            val window = dialog.window
            window?.setBackgroundDrawableResource(R.drawable.popup_graphic_shape)
        } else if (action._actionName.equals(
                "PopupController-GenericPopup", ignoreCase = true
            )
        ) {
            // A non-empty second label selects the two-button constructor, which gets an empty
            // string in its third text slot. Otherwise only one button is built.
            if (action.popupBtnLabel2 != null && action.popupBtnLabel2.isNotEmpty()) {
                dialog = PopupGeneric(
                    mActivityHandler.activity!!, action.popupText1, action.popupText2, "",
                    action.popupBtnLabel1, action.popupBtnLabel2
                )
            } else {
                dialog = PopupGeneric(
                    mActivityHandler.activity!!, action.popupText1, action.popupText2,
                    action.popupBtnLabel1
                )
            }
            val clanUrlImg = appLoadManager.baseUrl + action.popupHeaderImage
            dialog.iconUrl = clanUrlImg
            dialog.loadIcon()
            // A fallback drawable is set for when the header icon cannot be shown.
            dialog.errorImageRes = R.drawable.default_popup_image
            val window = dialog.window
            window?.setDimAmount(0.5f)
        } else {
            return
        }
        // Only "yes" in any letter case shows the close button. Every other value hides it.
        if (action.popupCloseEnabled.equals("Yes", ignoreCase = true)) {
            dialog.closeButtonHidden = false
        } else {
            dialog.closeButtonHidden = true
        }
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface) {
                // Runs each time the dialog appears. It turns off the black mask and logs the
                // display under the action's name.
                ViewTransitionEventBus.getInstance()
                    .dispatchState(ViewTransitionEventBus.BlackMaskState.DISABLE, javaClass.name)
                val subscription = mLogService.onGenericPopUpDisplayed(action._name)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorComplete { t: Throwable? ->
                        Timber.e(
                            t, "error trying to log Generic PopUp Displayed"
                        )
                        true
                    }
                    .subscribe()
                if (presenter is RX2Presenter<*>) {
                    presenter.addDisposable(RxJavaInterop.toV2Disposable(subscription))
                } else {
                    (presenter as RX1Presenter<*>).addSubscription(subscription)
                }
            }
        })
        // 1: closed without a button; 2, 3, 4: first, second or third button
        dialog.setListener { dialogCloseEvent: Int ->
            Timber.d("On complete of the PopUp!")
            // For button events, the next path comes from popupAction1 (events 2 and 3) or
            // popupAction2 (event 4). If that path is empty, updateStatusAndExecuteActionPath(3)
            // runs instead.
            if (dialogCloseEvent == 2 ||
                dialogCloseEvent == 3 ||
                dialogCloseEvent == 4
            ) {
                if (dialogCloseEvent == 2 || dialogCloseEvent == 3) {
                    if (!TextUtils.isEmpty(action.popupAction1)) {
                        presenter.executeActionPath(action.popupAction1)
                    } else {
                        presenter.updateStatusAndExecuteActionPath(3)
                    }
                } else {
                    if (!TextUtils.isEmpty(action.popupAction2)) {
                        presenter.executeActionPath(action.popupAction2)
                    } else {
                        presenter.updateStatusAndExecuteActionPath(3)
                    }
                }
                // The logged label is read back from the dialog's own button, not taken from the
                // action.
                val buttonLabel = if (dialogCloseEvent == 2) {
                    dialog.button1?.text.toString()
                } else if (dialogCloseEvent == 3) {
                    dialog.button2?.text.toString()
                } else if (dialogCloseEvent == 4) {
                    dialog.button3?.text.toString()
                } else {
                    ""
                }

                val subscription = mLogService.onGenericPopUpButtonClicked(
                    action._name, buttonLabel
                )
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorComplete { t: Throwable? ->
                        Timber.e(
                            t, "error trying to log Generic PopUp Clicked"
                        )
                        true
                    }
                    .subscribe()
                if (presenter is RX2Presenter<*>) {
                    presenter.addDisposable(RxJavaInterop.toV2Disposable(subscription))
                } else {
                    (presenter as RX1Presenter<*>).addSubscription(subscription)
                }
            } else if (dialogCloseEvent == 1) {
                // Closing without a button skips the configured actions and logs a close rather
                // than a click.
                presenter.updateStatusAndExecuteActionPath(3)
                logGenericPopUpClosed(presenter, action._name)
            }
            // Runs for every close event, including codes outside 1 to 4. The main presenter
            // resumes and the dialog is dismissed either way.
            controllerActivity?.resumeMainPresenter()
            dialog.dismiss()
        }
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                controllerActivity?.resumeMainPresenter()
                presenter.updateStatusAndExecuteActionPath(3)
                dialog.dismiss()
                logGenericPopUpClosed(presenter, action._name)
            }
            // Returning true for every key consumes all key events, not just back, while the
            // dialog is showing.
            true
        })
        // All listeners are attached before show(), so the show listener's logging is not missed.
        dialog.show()
    }
}
