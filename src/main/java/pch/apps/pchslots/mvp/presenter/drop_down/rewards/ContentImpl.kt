/*
 * Adapts a Reward and the user's UserDetails into the RewardsDropDownView.Content that the
 * drop-down renders. Every field is copied once at construction, so each getter only returns a
 * stored value.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.rewards

import pch.apps.pchslots.mvp.model.services.rewards.Reward
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import pch.apps.pchslots.mvp.view.drop_down.RewardsDropDownView

class ContentImpl(reward: Reward, userDetails: UserDetails) : RewardsDropDownView.Content {

    private val title: String = reward.title
    private val description: String = reward.description
    private val tokensToEnter: String = reward.tokensToEnter
    /**
     * Throws NullPointerException during construction if tokenBalance is null, and so does the
     * next line if userLevel is null. In RewardsDropDownPresenterImpl this happens inside map, so
     * the failure reaches that presenter's error callback.
     */
    private val tokenBalance: Long = userDetails.tokenBalance!!.balance
    private val colorHex: String = userDetails.userLevel!!.colorHex
    private val imageUrl: String = reward.imageUrl

    override fun getTitle(): String {
        return this.title
    }

    override fun getDescription(): String {
        return this.description
    }

    override fun getTokenBalance(): Long {
        return this.tokenBalance
    }

    override fun tokenCount(): String {
        return this.tokensToEnter
    }

    override fun colorCode(): String {
        return this.colorHex
    }

    override fun getImageUrl(): String {
        return this.imageUrl
    }

}
