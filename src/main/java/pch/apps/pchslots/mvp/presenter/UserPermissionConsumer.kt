package pch.apps.pchslots.mvp.presenter


import io.reactivex.functions.Consumer

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.use_cases.auth.RegistrationEventsUseCase.EventSource
import pch.apps.pchslots.mvp.presenter.MainPresenterImpl.CheckUserPermissionsActionHolder

import timber.log.Timber

internal class UserPermissionConsumer(
        private val presenter: MainPresenterImpl,
        private val permission: UserTypePermission
) : Consumer<CheckUserPermissionsActionHolder> {

    @Throws(Exception::class)
    override fun accept(holder: CheckUserPermissionsActionHolder) {

        if (holder.permissionsGranted) {

            // If permissions were already granted, just continue with the action path
            Timber.d("Permissions has already been granted. Continue with the next action of the content path")
            presenter.updateStatusAndExecuteActionPath(3)

        } else {

            // Saved before either prompt opens, so it is set whichever branch runs.
            presenter.pendingPermission = permission

            // Enum constants are singletons, so the identity check matches equality.
            if (holder.currentUserType === UserTypePermission.GUEST) {

                // User is signed as guest, therefore show registration dialog
                Timber.d("Permissions has not been granted yet. Show registration dialog. Sign in and Sign up enabled")
                // A detached view shows no dialog, yet the pending permission stays set.
                presenter.view?.let {
                    // The two false flags are the defaults for showing sign-in first and the
                    // sign-in ad preferences.
                    it.startGuestUpgrade(
                            holder.currentUserType,
                            permission,
                            false,
                            false, true,
                            EventSource.ACTION)
                }

            } else {

                // User is already signed in, therefore show upgrade form
                Timber.d("Permissions has not been granted yet, although user is already signed. Show upgrade form")
                // The fourth argument is true for MINI_REG_PLUS, or when a MINI_REG user asks for
                // FULL_REG_GOLD; && binds tighter than ||.
                presenter.view?.startSignInUpgrade(holder.currentUserType,
                        permission, false, permission === UserTypePermission.MINI_REG_PLUS || holder.currentUserType === UserTypePermission.MINI_REG && permission === UserTypePermission.FULL_REG_GOLD, false, null, EventSource.ACTION)
            }
        }
    }
}
