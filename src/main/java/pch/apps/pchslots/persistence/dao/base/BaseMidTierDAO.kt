/*
 * Base for mid-tier DAOs that derives request header values from the app preferences; reading the
 * client version outside alpha mode may reset the stored one.
 */
package pch.apps.pchslots.persistence.dao.base

import pch.apps.pchslots.persistence.disk.app_pref.AppPref

/*
Functions shared by the mid tier DAOs.
 */

open class BaseMidTierDAO(val appPref: AppPref) {

    fun getClientVersion(): String {
        return if (appPref.isAlphaVersionEnabled()) {
            "4.0.1a"
        } else {
            if(appPref.shouldResetClientVersion()){
                appPref.resetClientVersion()
            }
            "4.0.1"
        }
    }

    fun isAlphaVersionEnabled(): Boolean {
        return appPref.isAlphaVersionEnabled()
    }

    /**
     * Overwrites any existing Platform or ClientVersion entries already in the map.
     */
    fun addHeaders(request: MutableMap<String, String>) {
        request["Platform"] = getAppVersion()
        request["ClientVersion"] = getClientVersion()
    }

    fun getAppVersion(): String {
        return "Android"
    }


}
