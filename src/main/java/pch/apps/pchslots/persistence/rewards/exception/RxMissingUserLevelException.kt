package pch.apps.pchslots.persistence.rewards.exception

/**
 * Whenever user's level is not set, we will end up with this exception.
 */
class RxMissingUserLevelException : RuntimeException()
