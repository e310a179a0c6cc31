/*
 * Unchecked exception for an invalid featured reward, thrown bare, with a message, or wrapping a
 * cause such as a Gson JsonSyntaxException.
 */
package pch.apps.pchslots.persistence.rewards.exception

import com.google.gson.JsonSyntaxException

class RxInvalidRewardFeaturedException : RuntimeException {
    constructor() {}
    constructor(throwable: Exception) : super(throwable) {}
    constructor(throwable: JsonSyntaxException) : super(throwable) {}
    constructor(message: String) : super(message) {}
}
