/*
 * Pairs the current token balance with an all-time total, both as Long.
 */
package pch.apps.pchslots.mvp.model.services.rewards

interface TokenBalance {
    val balance: Long
    val allTime: Long
}
