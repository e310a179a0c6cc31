/*
 * Nullable response fields: error code and text, frames, and metadata.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.frames

data class FramesResponse(
    val errorCode: Int?,
    val errorDescription: String?,
    val frames: FramesDefinition?,
    val meta: MetaDefinition?
)
