/*
 * Reads email, gmt and game id from an activity result's intent, falling back to stored
 * preferences for email and gmt.
 */
package pch.apps.pchslots.ui.web

import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.ui.util.PendingActivityOnResult
import timber.log.Timber

class SpectrumData(pendingActivityOnResult: PendingActivityOnResult, appPref: AppPref) {
    val email: String
    val gmt: String
    val gameId: String

    init {
        // The intent extra wins when present; otherwise the decrypted stored email is used if
        // non-empty, else an empty string, so email is never null. gmt follows the same rule.
        pendingActivityOnResult.data?.getStringExtra("email").let {
            email = when {
                it != null -> it
                appPref.getUserEmailDecrypted() != "" -> appPref.getUserEmailDecrypted()
                else -> ""
            }
        }
        Timber.d("Email: %s", email)

        pendingActivityOnResult.data?.getStringExtra("gmt").let {
            gmt = when {
                it != null -> it
                appPref.getPlainGmt() != "" -> appPref.getPlainGmt()
                else -> ""
            }
        }

        // gameId has no stored fallback: a missing extra and an empty one both give an empty
        // string.
        pendingActivityOnResult.data?.getStringExtra("gameID").let {
            gameId = when {
                !it.isNullOrEmpty() -> it
                else -> ""
            }
        }

        pendingActivityOnResult.data?.getStringExtra("storeRedirectCp")
    }
}
