package pch.apps.pchslots.persistence.rewards.exception

/**
 * Whenever user's welcome tokens are not set, we will end up with this exception.
 */
class RxMissingWelcomeTokensException : RuntimeException()
