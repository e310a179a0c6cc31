package pch.apps.pchslots.mvp.model.services.authenticate

import java.util.HashMap

import rx.functions.Func2

/**
 * Sends the gmt, the signed-in status and the A/B side to AppsFlyer.
 */
class AppsFlyerUserDataZipper(private val setter: AppsFlyerUserDataSetter) : Func2<String, String, Unit> {
    override fun call(gmt: String, oat: String) {
        val fileValues = HashMap<String, Any>()
        fileValues["UGMT"] = gmt
        fileValues["USessionStatus"] = "Signed_In"
        // The side is the Char 'b' when the postfix flag is on, and 'a' otherwise.
        fileValues["AB_Test_Side"] = if (setter.service.mAppDataDao.isABTestClientVersionPostFixEnabled()) 'b' else 'a'
        setter.service.mAnalyticsManagerEngine.setAppsFlyerUserData(false, oat, fileValues)
    }
}
