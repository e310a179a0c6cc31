/*
 * Immutable pairing of a gmt string with a value of any type.
 */
package pch.apps.pchslots.persistence.cache

data class GmtData<T>(val gmt: String, val data: T)
