/*
 * Read-only pairing of a reward with user details for the rewards drop-down.
 */
package pch.apps.pchslots.mvp.model.use_cases.rewards

import pch.apps.pchslots.mvp.model.services.rewards.Reward
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails

interface RewardsDropDownContent {
    val reward: Reward
    val userDetails: UserDetails
}
