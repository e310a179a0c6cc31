/*
 * Copies a persistence-layer Reward into this interface at construction; tokensToEnter takes the
 * source's tokens field.
 */
package pch.apps.pchslots.mvp.model.services.rewards

class RewardImpl(reward : pch.apps.pchslots.persistence.dao.rewards.model.Reward) : Reward {
    override val title : String = reward.title
    override val description : String = reward.description
    override val imageUrl : String = reward.imageUrl
    override val tokensToEnter : String = reward.tokens
}
