/*
 * Copies a LevelDetails into the Level interface once, at construction, so later changes to the
 * details are not seen. The level ID comes separately from the caller rather than from the
 * details.
 */
package pch.apps.pchslots.mvp.model.services.rewards

import pch.apps.pchslots.persistence.dao.rewards.model.LevelDetails

class LevelImpl(levelDetails: LevelDetails, private val mlevelId: String) : Level {
    override val name: String = levelDetails.name
    /**
     * The plain message pair comes from the no-spin fields; the level-up pair below comes from the
     * with-spin fields.
     */
    override val messageTitle: String = levelDetails.noSpinMsgHeadline
    override val messageBody: String = levelDetails.noSpinMsgBody
    override val levelUpMessageTitle: String = levelDetails.withSpinMsgHeadline
    override val levelUpMessageBody: String = levelDetails.withSpinMsgBody
    override val minTokens: Long = levelDetails.minTokens
    override val maxTokens: Long? = levelDetails.maxTokens
    override val colorHex: String = levelDetails.hexColor

    override fun getlevelId(): String = mlevelId
}
