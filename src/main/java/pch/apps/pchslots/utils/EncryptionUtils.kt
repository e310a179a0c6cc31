/*
 * Hashes text with SHA-256 and encrypts or decrypts strings with Twofish in CBC mode through the
 * BouncyCastle provider. encrypt derives a key from the caller's key string, puts a random IV in
 * front of the ciphertext and Base64-encodes the result twice. decrypt undoes those steps in
 * reverse order with the same key derivation, so the two only round-trip when given the same
 * cryptKey. Both methods reuse one ByteArrayOutputStream as a scratch buffer and return an empty
 * string on any failure.
 */
package pch.apps.pchslots.utils

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.Security
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.util.encoders.HexEncoder
import timber.log.Timber

object EncryptionUtils {

    private const val ALGORITHM = "SHA-256"
    private const val TWOFISH_ALGORITHM = "Twofish"
    private const val TWOFISH_CIPHER_TYPE = "TWOFISH/CBC/ZeroBytePadding"
    private const val MD5_CODING_METHOD = "MD5"

    /**
     * Length in bytes of the IV, matching the Twofish block size; decrypt relies on the same value
     * to split the IV off the front of the decoded data.
     */
    private const val BLOCK_SIZE = 16

    /**
     * Runs once on first access to the object, before any method body, so the BouncyCastle
     * provider is registered by the time Cipher.getInstance looks up Twofish.
     */
    init {
        //insert provider at first position
        Security.insertProviderAt(BouncyCastleProvider(), 1)
    }

    /**
     * Returns the digest as lowercase hex, padded with leading zeros to exactly 64 characters;
     * BigInteger(1, digest) treats the bytes as positive, so a high first bit gives no minus sign.
     * Returns an empty string when SHA-256 is unavailable.
     */
    fun sha256Hex(clearText: String): String {
        return try {
            val md = MessageDigest.getInstance(ALGORITHM)
            md.update(clearText.toByteArray(StandardCharsets.UTF_8))
            val digest = md.digest()
            return String.format("%064x", BigInteger(1, digest))
        } catch (e: NoSuchAlgorithmException) {
            Timber.e(e, "SHA 256 encoding failed! Algorithm is missing, check dependencies")
            return ""
        }
    }

    fun encrypt(clearText: String, cryptKey: String): String {
        var retVal = ""
        val encoder = HexEncoder()
        val outputStream = ByteArrayOutputStream()

        try {
            // The MD5 digest of the key is 16 bytes and its hex form is 32 characters; those 32
            // ASCII bytes become the cipher key, giving a 256-bit Twofish key.
            val md5 = MessageDigest.getInstance(MD5_CODING_METHOD)
            md5.update(cryptKey.toByteArray())
            val md5CodedKeyBytes = md5.digest()
            // Each reset clears the shared buffer so earlier hex output isn't prefixed to the next
            // value.
            outputStream.reset()
            encoder.encode(md5CodedKeyBytes, 0, md5CodedKeyBytes.size, outputStream)
            val md5CodedKeyHex = outputStream.toString("UTF-8")

            val initializationVector = ByteArray(BLOCK_SIZE)
            SecureRandom().nextBytes(initializationVector)
            outputStream.reset()
            encoder.encode(initializationVector, 0, initializationVector.size, outputStream)
            Timber.d("Encryption | Initialize Vector (IV): ${outputStream.toString("UTF-8")} (HEX)")

            Timber.d("Encryption | Cipher creation ($TWOFISH_ALGORITHM Algorithm) ...")
            val cipher: Cipher

            cipher = Cipher.getInstance(TWOFISH_CIPHER_TYPE)
            cipher.init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(md5CodedKeyHex.toByteArray(), TWOFISH_ALGORITHM),
                IvParameterSpec(initializationVector)
            )
            Timber.d("Encryption | Cipher creation completed!!!")
            Timber.d("Encryption | Encrypting plain text...")
            val result = cipher.doFinal(clearText.toByteArray())
            outputStream.reset()
            encoder.encode(result, 0, result.size, outputStream)
            Timber.d("Encryption | Text encrypted: ${outputStream.toString("UTF-8")} (HEX)")
            outputStream.reset()

            // Output layout is IV then ciphertext. For a 5-byte text, zero-byte padding gives 16
            // cipher bytes, so 32 bytes in total, 44 characters after the first Base64 pass and 60
            // after the second.
            outputStream.write(initializationVector)
            outputStream.write(result)
            val ivAndTextEncrypted = outputStream.toByteArray()
            outputStream.reset()
            encoder.encode(ivAndTextEncrypted, 0, ivAndTextEncrypted.size, outputStream)
            Timber.d("Encryption | [IV, Text encrypted]: ${outputStream.toString("UTF-8")} (HEX)")

            var base64Encoded = Base64.encode(ivAndTextEncrypted, Base64.NO_WRAP)
            Timber.d(
                "Encryption | Result after FIRST (base 64) encoding: ${String(
                    base64Encoded,
                    Charset.forName("UTF-8")
                )}"
            )
            base64Encoded = Base64.encodeToString(base64Encoded, Base64.NO_WRAP).toByteArray()
            Timber.d("Encryption | Result after SECOND (base 64) encoding: ${String(base64Encoded)}")
            retVal = String(base64Encoded)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return retVal
    }

    fun decrypt(encryptedText: String, cryptKey: String): String {
        Timber.d("Decryption | Text to decrypt: $encryptedText")
        var retVal = ""
        val outputStream = ByteArrayOutputStream()

        val encoder = HexEncoder()
        try {
            // Reverses encrypt's two Base64 passes; the input must be the doubly encoded string
            // that encrypt returns.
            var base64Decoded = Base64.decode(encryptedText.toByteArray(), Base64.NO_WRAP)
            Timber.d(
                "Decryption | Result after FIRST (base 64) decoding: ${String(
                    base64Decoded,
                    Charset.forName("UTF-8")
                )}"
            )
            base64Decoded = Base64.decode(base64Decoded, Base64.NO_WRAP)
            outputStream.reset()
            encoder.encode(base64Decoded, 0, base64Decoded.size, outputStream)
            Timber.d("Decryption | Result after SECOND (base 64) decoding: ${outputStream.toString("UTF-8")} (HEX)")

            outputStream.reset()
            // The first BLOCK_SIZE bytes are the IV and the rest is the ciphertext; decoded data
            // shorter than 16 bytes makes write throw, and the catch turns that into an empty
            // result.
            outputStream.write(base64Decoded, 0, BLOCK_SIZE)
            val initializationVector = outputStream.toByteArray()
            outputStream.reset()
            encoder.encode(initializationVector, 0, initializationVector.size, outputStream)
            Timber.d("Decryption | Initialize Vector (IV): ${outputStream.toString("UTF-8")} (HEX)")

            outputStream.reset()
            outputStream.write(base64Decoded, BLOCK_SIZE, base64Decoded.size - BLOCK_SIZE)
            val encryptedData = outputStream.toByteArray()
            outputStream.reset()
            encoder.encode(encryptedData, 0, encryptedData.size, outputStream)
            Timber.d("Decryption | Text encrypted: ${outputStream.toString("UTF-8")} (HEX)")

            // Derives the key exactly as encrypt does, from the hex text of the MD5 digest.
            val md5 = MessageDigest.getInstance(MD5_CODING_METHOD)
            md5.update(cryptKey.toByteArray())
            val md5CodedKeyBytes = md5.digest()
            outputStream.reset()
            encoder.encode(md5CodedKeyBytes, 0, md5CodedKeyBytes.size, outputStream)
            val md5CodedKeyHex = outputStream.toString("UTF-8")

            Timber.d("Decryption | Cipher creation ($TWOFISH_ALGORITHM Algorithm) ...")
            val cipher = Cipher.getInstance(TWOFISH_CIPHER_TYPE)
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(md5CodedKeyHex.toByteArray(), TWOFISH_ALGORITHM),
                IvParameterSpec(initializationVector)
            )
            Timber.d("Decryption | Cipher creation completed!!!")

            val decryptedText = String(
                cipher.doFinal(encryptedData),
                Charset.forName("UTF-8")
            )
            retVal = decryptedText
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return retVal
    }
}
