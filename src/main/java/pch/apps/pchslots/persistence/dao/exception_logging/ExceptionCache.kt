/*
 * Declares how cached logged exceptions are read; the result may be a null array.
 */
package pch.apps.pchslots.persistence.dao.exception_logging

import pch.apps.pchslots.utils.logging.exceptions.LoggedException

interface ExceptionCache {
    fun readExceptions(): Array<LoggedException>?
}
