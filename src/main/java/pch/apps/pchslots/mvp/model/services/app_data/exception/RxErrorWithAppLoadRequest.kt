/*
 * Unchecked exception type that can wrap an IOException or any other Exception, carry a message,
 * or be empty.
 */
package pch.apps.pchslots.mvp.model.services.app_data.exception

import java.io.IOException

class RxErrorWithAppLoadRequest : RuntimeException {
    constructor(throwable: IOException) : super(throwable)

    constructor(throwable: Exception) : super(throwable)

    constructor(message: String) : super(message)

    constructor() : super()

}
