/*
 * Declares a rewarded-video DAO class whose constructor takes a MyTrueTime without keeping it as a
 * property.
 */
package pch.apps.pchslots.persistence.dao.rewards

import pch.apps.libraries.utils.time.MyTrueTime

class RewardedVideoDAOImpl(
    mMyTrueTime: MyTrueTime)
