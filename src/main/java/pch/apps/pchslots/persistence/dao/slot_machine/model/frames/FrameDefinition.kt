/*
 * Holds one named sprite frame's geometry; FramesDefinitionDeserializer fills every field, none
 * null.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.frames

data class FrameDefinition(
    val name: String,
    val spriteSourceSize: SizeDefinition,
    val pivot: SizeDefinition,
    val rotated: Boolean,
    val sourceSize: SizeDefinition,
    val trimmed: Boolean,
    val frame: SizeDefinition
)
