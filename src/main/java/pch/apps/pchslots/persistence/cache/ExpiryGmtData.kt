/*
 * Cached data whose validity depends on a gmt string and time.
 */
package pch.apps.pchslots.persistence.cache

interface ExpiryGmtData<T> {
    fun isValid(gmt: String, validUntil : Long): Boolean
    val data: T
}
