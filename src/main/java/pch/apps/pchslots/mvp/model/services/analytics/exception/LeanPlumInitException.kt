/*
 * Unchecked exception type that can carry an IOException cause, a message, or neither.
 */
package pch.apps.pchslots.mvp.model.services.analytics.exception

import java.io.IOException

class LeanPlumInitException : RuntimeException {
    constructor(throwable: IOException) : super(throwable)

    constructor(message: String) : super(message)

    constructor() : super() {}
}
