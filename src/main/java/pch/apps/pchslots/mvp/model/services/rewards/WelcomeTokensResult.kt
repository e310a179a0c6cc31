/*
 * timeOut sits outside the constructor, so it starts null and is left out of equals, hashCode and
 * copy.
 */
package pch.apps.pchslots.mvp.model.services.rewards

data class WelcomeTokensResult(val tokens: Int, val color: String, val levelUp: Boolean) {

    var timeOut: Long? = null
}
