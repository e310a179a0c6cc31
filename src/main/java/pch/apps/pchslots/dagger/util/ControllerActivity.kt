package pch.apps.pchslots.dagger.util

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

/**
 * What the content-path controllers ask of the activity that hosts them (MainActivity).
 */
interface ControllerActivity {
    /**
     * ActivityHandler.controllerActivity is null for any activity that does not implement this
     * interface.
     */
    fun resumeMainPresenter()
    fun refreshPresenter()
    fun returnToHome()
    fun hideProgressDialog()
    fun onPermissionRequired(permissionsRequired: UserTypePermission)
}
