package pch.apps.pchslots.utils.logging.exceptions

/**
 * An exception kept in the app's exception log: when it happened and its text.
 */
class LoggedException(val millis: Long, val exception: String)
