/*
 * Tests that a server-configured popup, run through the real popup controller over a plain
 * activity, shows the action's texts, header image and button labels, and that each button runs
 * its content path. The rig signs a member up and loads the app first, and the app load is handed
 * to the controller with the action. The action is parsed from JSON the way the app load would
 * supply one. Path runs are read from the rig's ran list, which records "label:action" for each
 * controller the engine invokes.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers

import android.app.Activity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pch.apps.libraries.ui.widgets.dialogs.PopupGeneric
import pch.apps.pchslots.R
import pch.apps.pchslots.dagger.modules.ControllersModule
import pch.apps.pchslots.dagger.util.ActivityHandler
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import server.StandInServer

/**
 * A server-configured popup as the popup controller shows it over an activity: its texts and
 * header image from the action and the app load, each button running the content path the action
 * names for it through the presenter.
 */
@RunWith(RobolectricTestRunner::class)
class PopupControllerTest {
    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun aGenericPopupShowsTheActionsTextsAndItsButtonsRunTheirPaths() {
        // The popup needs a signed-up member and a loaded app, because the controller takes the
        // app load and the presenter runs button paths through the rig's path helper.
        val rig = PresenterRig.standIn()
        rig.signUp("ann.lee@example.com")
        val c = rig.c
        val appLoad = rig.loadApp()
        val presenter = rig.presenters.provideTilesSubscreenPresenter(c.getAppDataService(), c.getSessionService(), rig.pathHelper)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val controller = ControllersModule().providePopupController(ActivityHandler(activity), c.getAppPref(), c.getLogService())
        // The popup's texts, labels, per-button paths, header image and close flag are all read
        // from these pch_app_popup__ fields of the action.
        val action = Gson().fromJson("""{"id":9,"name":"promo","status":1,"actioncontroller":"PopupController",
            "actionname":"PopupController-GenericPopup","pch_app_popup__text1":"Big news","pch_app_popup__text2":"Tokens await",
            "pch_app_popup__button1_label":"Watch","pch_app_popup__button2_label":"Enter",
            "pch_app_popup__button1_action":"PATH_REWARDED","pch_app_popup__button2_action":"PATH_SWEEPS_2",
            "pch_app_popup__headerimage":"popup/header.png","pch_app_popup__close_enabled":"Yes"}""", Action::class.java)

        // Runs the controller each time and returns the newest showing dialog, so a second call
        // yields a new popup after the first has closed.
        fun show(): PopupGeneric {
            controller.execute(action, presenter, appLoad)
            await { ShadowDialog.getLatestDialog()?.isShowing == true }
            return ShadowDialog.getLatestDialog() as PopupGeneric
        }

        val popup = show()
        assertEquals("Big news", popup.findViewById<android.widget.TextView>(R.id.txt_main).text.toString())
        assertEquals("Tokens await", popup.findViewById<android.widget.TextView>(R.id.txt_main_sub).text.toString())
        // The relative header path is joined to the server's origin followed by "/assets/".
        assertEquals(StandInServer.origin + "/assets/popup/header.png", popup.iconUrl)
        // The action's button1 and button2 appear on the widget's button2 and button3.
        assertEquals(listOf("Watch", "Enter"), listOf(popup.button2!!.text.toString(), popup.button3!!.text.toString()))
        // the first button runs the first path and closes the popup
        popup.button2!!.performClick()
        await { rig.ran.isNotEmpty() }
        // PATH_REWARDED's single action runs through the ad controller, recorded as
        // "ad:rewarded_video".
        assertEquals(listOf("ad:rewarded_video"), rig.ran)
        assertFalse(popup.isShowing)

        show().button3!!.performClick()
        await { rig.ran.size > 1 }
        // The second button runs PATH_SWEEPS_2, whose action is recorded through the animation
        // controller.
        assertEquals("animation:entry", rig.ran[1])
    }
}
