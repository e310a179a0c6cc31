package pch.apps.pchslots.persistence.dao.token.exception

/**
 * A simple marker-exception signalling that the current player
 * does not have a token balance.
 */
class RxMissingTokenBalanceException : RuntimeException()
