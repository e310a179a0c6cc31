/*
 * Mixin whose default method grants full access only to FULL_REG_GOLD and FULL_REG_SILVER; every
 * other permission yields false.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission

interface UserPermissionsUtil {
  fun doesUserHaveFullAccess(userTypePermission: UserTypePermission): Boolean {
    return userTypePermission == UserTypePermission.FULL_REG_GOLD || userTypePermission == UserTypePermission.FULL_REG_SILVER
  }
}
