package pch.apps.pchslots.mvp.model.services.authenticate

import rx.functions.Func1

/**
 * Maps the result of a successful 'setPassword' call to true
 */
object SetPasswordTrueFunc : Func1<String, Boolean> {
  /**
   * The returned password is ignored; reaching this call means the set succeeded.
   */
  override fun call(@Suppress("UNUSED_PARAMETER") initialPassword: String?): Boolean {
    return true
  }
}
