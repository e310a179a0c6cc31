package pch.apps.pchslots.persistence.dao.user_details

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import pch.apps.pchslots.mvp.model.services.rewards.TokenBalance

/**
 * The member's rewards level, token balance and the credentials that reward web pages take.
 */
interface UserDetailsDAO {

    /**
     * Keyed by the names the app-load configuration uses: "af" (AppsFlyer id) and "jeb" (the
     * encrypted gmt); a value not known yet is empty.
     */
    fun getUserUrlCredentials(): Single<HashMap<String, String>>

    fun getCachedUserLevel(): Single<String>

    fun updateUserLevel(levelName: String): Completable

    /**
     * Writes both the current balance and the all-time total; neither is read back through this
     * interface.
     */
    fun updateUserTokenBalance(tokenBalance: TokenBalance): Completable
}
