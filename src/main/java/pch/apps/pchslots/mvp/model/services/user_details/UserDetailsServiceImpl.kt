/*
 * Serves user profile data from three sources: preference reads wrapped in Observable.just, DAO
 * calls converted to RxJava 1 through the toV1 extension helpers, and a cloud variable for the
 * first-time check. Preference-backed values are read when the method is called, not on
 * subscription, so a preference change made later is not seen by an Observable already built.
 */
package pch.apps.pchslots.mvp.model.services.user_details

import pch.apps.pchslots.utils.ktx.toV1Completable
import pch.apps.pchslots.utils.ktx.toV1Observable
import pch.apps.pchslots.utils.ktx.toV1Single

import java.util.HashMap

import android.text.format.DateUtils

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.rewards.TokenBalance
import pch.apps.pchslots.persistence.dao.cloud_variables.CloudVariablesDao
import pch.apps.pchslots.persistence.dao.user_details.UserDetailsDAO
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.TimeUtils

import rx.Completable
import rx.Observable
import rx.Single

class UserDetailsServiceImpl(private val mUserDetailsDAO: UserDetailsDAO,
                             private val mAppPref: AppPref,
                             private val mCloudVariablesDao: CloudVariablesDao)
    : UserDetailsService {

    /**
     * Keys of the map built by getKeyMap, each paired there with one preference getter.
     */
    object UserData {
        const val FIRST_NAME_KEY = "firstname"
        const val LAST_NAME_KEY = "lastname"
        const val LAST_INITIAL_KEY = "lastinitial"
        const val CITY_KEY = "city"
        const val STATE_KEY = "state"
    }

    /**
     * Builds a new HashMap on every call, reading all five values from preferences at that moment.
     */
    override fun getKeyMap(): Map<String, String> = HashMap<String, String>().apply {
        put(UserData.FIRST_NAME_KEY, mAppPref.getUserFirstName())
        put(UserData.LAST_NAME_KEY, mAppPref.getUserLastName())
        put(UserData.LAST_INITIAL_KEY, mAppPref.getUserLastInitial())
        put(UserData.CITY_KEY, mAppPref.getUserCity())
        put(UserData.STATE_KEY, mAppPref.getUserState())
    }

    override fun getUserEmailDecrypted(): Observable<String> = Observable.just(mAppPref.getUserEmailDecrypted())

    /**
     * Joins first and last name with one space, so "Ann" and "Lee" give "Ann Lee".
     */
    override fun getUserFullName(): Observable<String> = Observable.just("${mAppPref.getUserFirstName()} ${mAppPref.getUserLastName()}")

    /**
     * Adapts the DAO's cached level to an RxJava 1 Observable through toObservable and then
     * toV1Observable.
     */
    override fun getUserLevel(): Observable<String> = mUserDetailsDAO.getCachedUserLevel()
            .toObservable()
            .toV1Observable()

    override fun getUserUrlCredentials(): Observable<HashMap<String, String>> =
            mUserDetailsDAO.getUserUrlCredentials()
                    .toObservable()
                    .toV1Observable()

    /**
     * Reports whether the Day-0 date stored in the cloud variable falls on the device's current
     * day. An empty string makes the Single fail, while a string that TimeUtils.parseDate cannot
     * turn into a date yields false rather than an error.
     */
    override fun isUserFirstTimeRegDay0(userCredentials: UserCredentials, userTypePermission: UserTypePermission): Single<Boolean> {
        return mCloudVariablesDao.getVariable<String>(userCredentials, "pchSlots.firstTimeUser.Day0")
                .toV1Single()
                .map { dateString ->
                    if (dateString.isNotEmpty()) {
                        val date = TimeUtils.parseDate(dateString)
                        // DateUtils.isToday checks the epoch millis against today in the device's
                        // local time zone, so a date parsed as yesterday noon gives false.
                        return@map date?.time?.let { DateUtils.isToday(it) } ?: false
                    } else {
                        // Throwing inside map becomes onError on the returned Single, so
                        // subscribers must handle the not-yet-configured case.
                        throw RuntimeException("pchSlots.firstTimeUser.Day0 is not setup yet.")
                    }
                }
    }

    /**
     * Level and token balance updates pass through to the DAO, only converting its Completable to
     * RxJava 1.
     */
    override fun updateUserLevel(levelName: String): Completable = mUserDetailsDAO.updateUserLevel(levelName).toV1Completable()

    override fun updateUserTokenBalance(tokenBalance: TokenBalance): Completable =
            mUserDetailsDAO.updateUserTokenBalance(tokenBalance)
                    .toV1Completable()
}
