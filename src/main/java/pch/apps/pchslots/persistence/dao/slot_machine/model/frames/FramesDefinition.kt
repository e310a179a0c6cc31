/*
 * Maps each frame name to its FrameDefinition, as built by FramesDefinitionDeserializer.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model.frames

import java.util.HashMap

data class FramesDefinition (
    val hmFrames: HashMap<String, FrameDefinition>
)
