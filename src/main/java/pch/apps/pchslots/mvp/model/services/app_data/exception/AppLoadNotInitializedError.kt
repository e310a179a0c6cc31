/*
 * Unchecked exception type built from either a message or an IOException cause.
 */
package pch.apps.pchslots.mvp.model.services.app_data.exception

import java.io.IOException

class AppLoadNotInitializedError : RuntimeException {
    constructor(msg: String) : super(msg)

    constructor(throwable: IOException) : super(throwable)
}
