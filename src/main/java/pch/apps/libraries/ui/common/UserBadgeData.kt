/*
 * Values read by StatusBadgeView.setUpBadge: image resource, initials, tint and accessibility
 * name.
 */
package pch.apps.libraries.ui.common

import androidx.annotation.ColorInt

data class UserBadgeData(
    val resourceId: Int,
    val userInitials: String,
    @ColorInt val levelColor: Int,
    val badgeStatusName: String
)
