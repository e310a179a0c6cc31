/*
 * Ranks user registration levels from GUEST up to FULL_REG_GOLD, and gives each level a numeric
 * value and two text labels. isEqualOrGreater checks whether this level covers a required one. The
 * companion lookups map a value, an action label or a menu label back to a level, and return null
 * when nothing matches.
 */
package pch.apps.pchslots.mvp.model.services.authenticate.model

enum class UserTypePermission private constructor(val value: Int, val actionDesc: String, val menuItemDesc: String) {
    GUEST(0, "Guest", "Guest"),
    MINI_REG(1, "MiniReg", "MiniReg"),
    MINI_REG_PLUS(2, "MiniRegPlus", "MiniRegPlus"),
    /**
     * Its action label differs from its menu label, so fromAction("NoPassword") and
     * fromMenuItem("FullRegSilver") both yield FULL_REG_SILVER.
     */
    FULL_REG_SILVER(3, "NoPassword", "FullRegSilver"),
    FULL_REG_GOLD(4, "FullReg", "FullReg");

    /**
     * Returns true when the given permission is at or below this level in declaration order. For
     * example, MINI_REG_PLUS checked against FULL_REG_SILVER gives false, and against MINI_REG
     * gives true.
     */
    fun isEqualOrGreater(permission: UserTypePermission?): Boolean {
        // A missing permission counts as satisfied
        if (permission == null) return true
        return when (this) {

            GUEST -> permission == GUEST

            MINI_REG -> permission == GUEST || permission == MINI_REG

            MINI_REG_PLUS -> permission == GUEST || permission == MINI_REG || permission == MINI_REG_PLUS

            FULL_REG_SILVER -> permission == GUEST || permission == MINI_REG || permission == MINI_REG_PLUS || permission == FULL_REG_SILVER

            FULL_REG_GOLD -> true

        }
    }

    companion object {

        /**
         * Scans the levels linearly and returns the first whose value matches, so 3 gives
         * FULL_REG_SILVER and 7 gives null.
         */
        fun fromValue(value: Int): UserTypePermission? {
            val len = UserTypePermission.values().size
            for (i in 0 until len) {
                if (UserTypePermission.values()[i].value == value) {
                    return UserTypePermission.values()[i]
                }
            }
            return null
        }

        /**
         * Matches by exact, case-sensitive equality; a null argument matches no entry and yields
         * null.
         */
        fun fromAction(actionDesc: String?): UserTypePermission? {
            val len = UserTypePermission.values().size
            for (i in 0 until len) {
                if (UserTypePermission.values()[i].actionDesc == actionDesc) {
                    return UserTypePermission.values()[i]

                }
            }
            return null
        }

        fun fromMenuItem(menuItemDesc: String?): UserTypePermission? {
            val len = UserTypePermission.values().size
            for (i in 0 until len) {
                if (UserTypePermission.values()[i].menuItemDesc == menuItemDesc) {
                    return UserTypePermission.values()[i]

                }
            }
            return null
        }
    }
}
