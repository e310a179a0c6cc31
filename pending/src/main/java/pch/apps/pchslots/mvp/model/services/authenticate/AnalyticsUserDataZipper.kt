package pch.apps.pchslots.mvp.model.services.authenticate

import java.util.HashMap

import kotlin.Pair

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.persistence.dao.authenticate.model.UserData

import rx.functions.Func4

/**
 * Joins cloud variables, user data, subscriptions and session id into one map of analytics user
 * fields, sent as signed in.
 */
class AnalyticsUserDataZipper(private val setter: AnalyticsUserDataSetter,
                                     private val userType: UserTypePermission) : Func4<Pair<UserCredentials, HashMap<String, Any>>, UserData, String, String, Unit> {
    override fun call(pair: Pair<UserCredentials, HashMap<String, Any>>,
                      userData: UserData, subscriptions: String, oat: String) {
        val fileValues = HashMap<String, Any>()
        fileValues["DaysReturned"] = setter.service.mAppPref.getUserDaysReturned()
        // One more than the current count, for example 4 when DaysReturned is 4.
        fileValues["UDaysReturnedTomorrow"] = setter.service.mAppPref.getUserDaysReturned() + 1
        fileValues["UCurrentPCHLevel"] = setter.service.mAppPref.getUserLevel()
        fileValues["UCurrentTokens"] = setter.service.mAppPref.getUserDetailCurrentTokenBalance()
        fileValues["UCurrentSegments"] = setter.segments
        fileValues["USessionStatus"] = "Signed_In"
        fileValues["UPCHRegLevel"] = userType.toString()

        fileValues["UCity"] = userData.city
        fileValues["UFirstName"] = userData.firstName
        fileValues["UState"] = userData.state
        fileValues["UAge"] = userData.age

        // Only the exact title "Mr." maps to Male, and every other title, a missing one included,
        // maps to Female.
        if (userData.title == "Mr.") {
            fileValues["UGender"] = "Male"
        } else {
            fileValues["UGender"] = "Female"
        }
        fileValues["UBirthday"] = userData.birthday
        fileValues["UBirthmonth"] = userData.birthdayMonth
        fileValues["ULastInitial"] = userData.lastInitial

        fileValues["USubscriptions"] = subscriptions
        val credentials = pair.first
        fileValues["UGMT"] = credentials.gmt

        val cloudVariables = pair.second
        // The two registration dates are copied only when the cloud variables hold them, so absent
        // keys leave the fields unset.
        val miniRegDate      = cloudVariables["pchSlots.firstTimeUser.UMiniRegPlus_Date"]
        if (miniRegDate != null)
            fileValues["UMiniRegPlus_Date"] = miniRegDate

        val fullRegDate      = cloudVariables["pchSlots.firstTimeUser.UFullReg_Date"]
        if (fullRegDate != null)
            fileValues["UFullReg_Date"] = fullRegDate

        // false marks a signed-in user, unlike the guest path in AnalyticsUserDataSetter.
        setter.service.mAnalyticsManagerEngine.setAnalyticsUserData(false, oat, fileValues, setter.isNewUser)
    }


}
