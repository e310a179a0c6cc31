/*
 * Pairs a guest flag with user details that may be null.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar.model

import pch.apps.pchslots.mvp.model.services.rewards.UserDetails

data class NavBarLevelDetails(val isGuest: Boolean, val userDetails: UserDetails?)
