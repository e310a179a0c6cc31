package pch.apps.pchslots.mvp.presenter

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.presenter.MainPresenterImpl.CheckUserPermissionsActionHolder

import rx.functions.Func2

/**
 * Used to zip two separate streams [Boolean] and [UserTypePermission]
 * into new object: [CheckUserPermissionsActionHolder]
 */
internal object PermissionsCheckZipper : Func2<Boolean, UserTypePermission, CheckUserPermissionsActionHolder> {

    /**
     * Arguments go to the holder in the order received. Swapping the two sources would not
     * compile, since their types differ.
     */
    override fun call(permissions: Boolean, userTypePermission: UserTypePermission): CheckUserPermissionsActionHolder {
        return CheckUserPermissionsActionHolder(permissions, userTypePermission)
    }
}
