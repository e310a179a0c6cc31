/*
 * Wraps the app preferences in RxJava calls: each method turns a preference read or write into a
 * Single or Completable, so nothing runs until it is subscribed to. Errors from the preferences
 * reach the subscriber.
 */
package pch.apps.pchslots.persistence.dao.user_details

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import pch.apps.pchslots.mvp.model.services.rewards.TokenBalance
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.EncryptionUtils

class UserDetailsDAOImpl(private val preferences: AppPref) : UserDetailsDAO {

    override fun getUserUrlCredentials(): Single<HashMap<String, String>> = Single.fromCallable {
        val gmt = preferences.getPlainGmt()
        // An empty gmt stays empty rather than being encrypted, which keeps the rule that an
        // unknown value is empty.
        hashMapOf(
            "af" to preferences.getAfId(),
            "jeb" to if (gmt.isEmpty()) "" else EncryptionUtils.encrypt(gmt, ENCRYPTION_KEY)
        )
    }

    override fun getCachedUserLevel(): Single<String> = Single.fromCallable { preferences.getUserLevel() }

    override fun updateUserLevel(levelName: String): Completable =
        Completable.fromAction { preferences.setUserDetailLevel(levelName) }

    override fun updateUserTokenBalance(tokenBalance: TokenBalance): Completable = Completable.fromAction {
        // The two writes are separate, so if the second one throws, the first is already stored.
        preferences.setUserDetailCurrentTokenBalance(tokenBalance.balance.toString())
        preferences.setUserDetailAllTimeTokens(tokenBalance.allTime.toString())
    }

    companion object {
        private const val ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER"
    }
}
