/*
 * Holds a mutable date value (0 by default) and a mutable list of user strings.
 */
package pch.apps.pchslots.mvp.model.services.log.model

data class TodaysUsers(var date: Long = 0, val users: MutableList<String> = ArrayList())
