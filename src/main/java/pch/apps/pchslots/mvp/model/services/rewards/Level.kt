/*
 * Describes a rewards level through display texts, a colour and a token range whose upper bound
 * maxTokens may be null.
 */
package pch.apps.pchslots.mvp.model.services.rewards

interface Level {
    fun getlevelId(): String
    val name: String
    val messageTitle: String
    val messageBody: String
    val levelUpMessageTitle: String
    val levelUpMessageBody: String
    val minTokens: Long
    val maxTokens: Long?
    val colorHex : String
}
