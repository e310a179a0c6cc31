/*
 * w and h are Int; x and y are nullable Double.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.frames

data class SizeDefinition(
    val w: Int,
    val h: Int,
    val x: Double?,
    val y: Double?
)
