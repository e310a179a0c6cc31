/*
 * Decrypts an encrypted email with EncryptionUtils; a null or empty input skips decryption and
 * yields an empty string instead.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import android.text.TextUtils
import pch.apps.pchslots.utils.EncryptionUtils
import rx.functions.Func1

internal object DecryptEmailFunc : Func1<String, String> {

    override fun call(encEmail: String?): String {
        return if (!TextUtils.isEmpty(encEmail)) {
            EncryptionUtils.decrypt(encEmail!!, "ENCRYPTION_KEY_PLACEHOLDER")
        } else {
            ""
        }
    }
}
