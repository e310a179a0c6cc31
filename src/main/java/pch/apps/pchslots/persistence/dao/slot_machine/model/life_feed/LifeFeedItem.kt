package pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed

import com.google.gson.annotations.SerializedName

/**
 * One event of the tournament's live feed: its name (which picks the LiveFeed configuration) and
 * the values its text is made of.
 */
class LifeFeedItem(
    @SerializedName("eventname")
    val eventName: String?,
    @SerializedName("values")
    val values: List<String>?
)
