/*
 * Plain holder for drop-down content; both values must be non-null when it is constructed.
 */
package pch.apps.pchslots.mvp.model.use_cases.rewards

import pch.apps.pchslots.mvp.model.services.rewards.Reward
import pch.apps.pchslots.mvp.model.services.rewards.UserDetails

class RewardsDropDownContentImpl(override val reward: Reward, override val userDetails: UserDetails) : RewardsDropDownContent
