/*
 * Holds a possibly null value so that an absent property can still be emitted.
 */
package pch.apps.pchslots.persistence.dao.content_path_data.model

data class PropertyWrapper(val value: Any?)
