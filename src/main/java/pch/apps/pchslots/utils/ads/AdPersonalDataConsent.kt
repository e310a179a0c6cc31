/*
 * Declares how personal-data consent and a consent status reach the ads code.
 */
package pch.apps.pchslots.utils.ads

interface AdPersonalDataConsent {
    fun setPersonalDataConsent(consent: Boolean)
    fun setConsentStatus(status : Int?)
}
