/*
 * Exposes a token string with its time stamp and life span.
 */
package pch.apps.pchslots.persistence.dao.authenticate.model.access_token

interface AccessToken {
    fun getToken(): String

    fun getTimeStamp(): Long

    fun getLifeSpan(): Int
}
