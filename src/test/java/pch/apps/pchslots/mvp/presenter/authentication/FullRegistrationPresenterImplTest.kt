/*
 * Tests the upgrade of a signed-up member to full registration. FullRegistrationPresenter is built
 * from the real use cases and services of PresenterRig. A recording fake view stores each view
 * call by name and arguments in the shared calls list. Because the presenter answers
 * asynchronously, tests wait with await for the expected call to appear. The cached member type
 * shows whether the upgrade took effect: FULL_REG_GOLD after success, MINI_REG_PLUS after a
 * rejected form. setUp attaches the view before any test calls the presenter, so no view call is
 * missed.
 */
package pch.apps.pchslots.mvp.presenter.authentication

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pch.apps.pchslots.mvp.model.services.authenticate.error_handler.model.FieldCode
import pch.apps.pchslots.mvp.model.services.authenticate.model.FullRegFormData
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase.EventSource
import pch.apps.pchslots.mvp.model.use_cases.auth.registration.model.InitFullRegUpgradeData
import pch.apps.pchslots.mvp.presenter.Call
import pch.apps.pchslots.mvp.presenter.PresenterRig
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.PASSWORD
import pch.apps.pchslots.mvp.presenter.PresenterRig.Companion.await
import pch.apps.pchslots.mvp.presenter.names
import pch.apps.pchslots.mvp.presenter.newCalls
import pch.apps.pchslots.mvp.presenter.of
import pch.apps.pchslots.mvp.presenter.recording
import pch.apps.pchslots.mvp.view.authentication.FormError
import pch.apps.pchslots.mvp.view.authentication.FullRegistrationView
import server.StandInServer

/**
 * The upgrade of a signed-up (MiniReg+) member to full registration against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class FullRegistrationPresenterImplTest {
    /**
     * Every view method goes to the recorder except eventSource, which is given a fixed value.
     */
    private class FakeFullRegView(calls: MutableList<Call>) : FullRegistrationView by recording(calls) {
        override val eventSource = EventSource.UNRECOGNIZED_SCREEN
    }

    /**
     * One list shared by the fake view and the assertions; each test instance gets a new one.
     */
    private val calls = newCalls()
    private lateinit var rig: PresenterRig
    private lateinit var presenter: FullRegistrationPresenter

    @Before
    fun setUp() {
        rig = PresenterRig.standIn()
        rig.signUp(EMAIL)
        val c = rig.c
        presenter = rig.presenters.provideFullRegistrationPresenter(rig.pathHelper,
                rig.useCases.provideInitFullRegUpgradeUseCase(c.getSessionService(), c.getAppDataService()),
                rig.useCases.provideUpgradeToFullRegUseCase(c.getSessionService(), c.getRegistrationService(),
                        c.getUserRegistrationErrorHandlerService(), c.getAppDataService(), c.getLogService()),
                rig.useCases.provideRegistrationEventsUseCase(c.getLogService()))
        presenter.attachView(FakeFullRegView(calls))
    }

    @After
    fun tearDown() = StandInServer.stop()

    /**
     * Builds a complete form in which only the zip code varies, so a test can make exactly one
     * field invalid.
     */
    private fun form(zip: String) = FullRegFormData("Mr", "Ann", "Lee", "1 Main St", "", "Springfield", "IL", zip, "",
            "PCHCOM", "01/02/1980")

    @Test
    fun theFormIsFilledInAndTheMemberBecomesGold() {
        // Called with the member's password; the populateForm call that follows carries the e-mail
        // and names the form is filled with.
        presenter.initialize(PASSWORD)
        await { "populateForm" in calls.names() }
        val data = calls.of("populateForm")[0] as InitFullRegUpgradeData
        assertEquals(listOf(EMAIL, "Ann", "Lee"), listOf(data.plainEmail, data.firstName, data.lastName))

        // The form sends no names: they come from what it was filled with.
        presenter.submitForm(true, form("62701").copy(firstName = "", lastName = ""))
        // Waits for either outcome so that a failed registration also ends the wait; the next
        // assertion prints the recorded names if the registration did not complete.
        await { "onRegistrationCompleted" in calls.names() || "showFormErrors" in calls.names() }
        assertTrue(calls.names().toString(), "onRegistrationCompleted" in calls.names())
        assertEquals(UserTypePermission.FULL_REG_GOLD, rig.c.getSessionService().getUserTypeCached().toBlocking().value())
    }

    @Test
    fun aBadZipCodeIsShownOnTheForm() {
        presenter.initialize(PASSWORD)
        // Submitted right after initialize without waiting for populateForm; the zip "abc" should
        // be the only field in error.
        presenter.submitForm(true, form("abc"))
        await { "showFormErrors" in calls.names() || "onRegistrationCompleted" in calls.names() }
        @Suppress("UNCHECKED_CAST")
        val errors = calls.of("showFormErrors")[0] as List<FormError>
        assertEquals(listOf(FieldCode.ZIP_CODE), errors.map { it.fieldCode })
        // A rejected form leaves the member at MINI_REG_PLUS.
        assertEquals(UserTypePermission.MINI_REG_PLUS, rig.c.getSessionService().getUserTypeCached().toBlocking().value())
    }

    @Test
    fun aWrongPasswordIsAskedForAgain() {
        // Submitting with false, and without initialize, makes the presenter ask for the password:
        // togglePasswordDialog is the first recorded call.
        presenter.submitForm(false, form("62701"))
        presenter.submitPassword("wrong-password")
        await { "dismissPasswordDialog" in calls.names() || "onRegistrationCompleted" in calls.names() }
        // The exact order checked: the dialog opens, progress is shown twice, the dialog is
        // toggled and then dismissed, and onRegistrationCompleted never appears.
        assertEquals(listOf("togglePasswordDialog", "showProgress", "showProgress", "togglePasswordDialog", "dismissPasswordDialog"),
                calls.names())
    }

    companion object {
        const val EMAIL = "ann.lee@example.com"
    }
}
