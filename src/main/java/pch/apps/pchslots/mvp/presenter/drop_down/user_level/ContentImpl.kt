/*
 * Adapts the userLevel of a UserDetails into the view's Content by copying its fields once, at
 * construction. userLevel must be non-null, or the !! accesses throw during construction.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.user_level

import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import pch.apps.pchslots.mvp.view.drop_down.UserLevelDropDownView

class ContentImpl(userDetails: UserDetails) : UserLevelDropDownView.Content {
    override val name: String = userDetails.userLevel!!.name
    /**
     * The title and body are joined with one space, so "A" and "B" give "A B".
     */
    override val description: String = userDetails.userLevel!!.messageTitle + " " + userDetails.userLevel!!.messageBody
    override val minTokens: Long = userDetails.userLevel!!.minTokens
    override val maxTokens: Long? = userDetails.userLevel!!.maxTokens
    private val colorHex: String = userDetails.userLevel!!.colorHex
    private val levelId: String = userDetails.userLevel!!.getlevelId()

    override fun hasNoMaxTokens(): Boolean {
        // A null maxTokens marks a level with no upper bound.
        return maxTokens == null
    }

    override fun color(): String {
        return colorHex
    }

    override fun levelKey(): String {
        return levelId
    }
}
