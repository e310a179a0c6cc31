/*
 * Metadata fields, all nullable; size reuses SizeDefinition.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.frames

data class MetaDefinition(
    val version: String?,
    val image: String?,
    val format: String?,
    val size: SizeDefinition?,
    val scale: String?
)
