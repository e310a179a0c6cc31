/*
 * Builds the level-up drop-down content from UserDetails, copying the level's fields and putting
 * the level name into the message body.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.user_level_up

import pch.apps.pchslots.mvp.model.services.rewards.UserDetails
import pch.apps.pchslots.mvp.view.drop_down.UserLevelUpDropDownView

class ContentImpl
(userDetails: UserDetails) : UserLevelUpDropDownView.Content {
    
    override val title: String
    override val description: String
    override val color: String
    override val levelName: String
    override val animate: Boolean
    
    // userLevel must be non-null here, or the first !! throws a NullPointerException.
    init {
        this.title = userDetails.userLevel!!.levelUpMessageTitle
        val desc = userDetails.userLevel!!.levelUpMessageBody
        // Each _LEVEL_ token becomes the upper-cased name, e.g. "Reach _LEVEL_!" with name "Gold"
        // gives "Reach GOLD!".
        this.description = desc.replace("_LEVEL_", userDetails.userLevel!!.name.uppercase())
        this.color = userDetails.userLevel!!.colorHex
        this.levelName = userDetails.userLevel!!.getlevelId()
        this.animate = userDetails.pendingLevelUpNotification
    }
}
