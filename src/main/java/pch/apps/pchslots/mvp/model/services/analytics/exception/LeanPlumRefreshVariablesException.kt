/*
 * Unchecked exception type built from an IOException cause, a message string, or no arguments.
 */
package pch.apps.pchslots.mvp.model.services.analytics.exception

import java.io.IOException

class LeanPlumRefreshVariablesException : RuntimeException {
    constructor(throwable: IOException) : super(throwable)

    constructor(message: String) : super(message)

    constructor() : super() {}
}
