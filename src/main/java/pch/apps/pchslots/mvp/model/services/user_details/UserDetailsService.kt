/*
 * Declares read and update access to the current user's stored profile data through RxJava 1
 * Observable, Single and Completable types; only the key map is returned synchronously. The
 * first-time check takes the user's credentials and permission type and answers with a Boolean.
 */
package pch.apps.pchslots.mvp.model.services.user_details

import java.util.HashMap

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserTypePermission
import pch.apps.pchslots.mvp.model.services.rewards.TokenBalance

import rx.Completable
import rx.Observable
import rx.Single

interface UserDetailsService {

    fun getUserEmailDecrypted(): Observable<String>

    fun getUserFullName(): Observable<String>

    fun isUserFirstTimeRegDay0(userCredentials: UserCredentials, userTypePermission: UserTypePermission): Single<Boolean>

    fun updateUserLevel(levelName: String): Completable

    fun getUserLevel(): Observable<String>

    fun updateUserTokenBalance(tokenBalance: TokenBalance): Completable

    fun getUserUrlCredentials(): Observable<HashMap<String, String>>

    fun getKeyMap(): Map<String, String>
}
