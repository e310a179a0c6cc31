/*
 * Maps an encrypted auth ticket to plain text by calling EncryptionUtils.decrypt with a constant
 * key.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import pch.apps.pchslots.utils.EncryptionUtils
import rx.functions.Func1

internal object DecryptAuthTicketFunc : Func1<String, String> {
    override fun call(encryptedAuthTicket: String): String {
        return EncryptionUtils.decrypt(encryptedAuthTicket, "ENCRYPTION_KEY_PLACEHOLDER")
    }
}
