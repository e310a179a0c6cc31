/*
 * Unchecked exception that is raised either with no cause or wrapping an IOException.
 */
package pch.apps.pchslots.mvp.model.services.exception

import java.io.IOException

class RxInvalidSweepSubmission : RuntimeException {

    constructor() : super()

    constructor(throwable: IOException) : super(throwable)

}
