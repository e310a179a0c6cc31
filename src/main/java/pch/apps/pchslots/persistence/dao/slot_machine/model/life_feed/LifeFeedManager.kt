package pch.apps.pchslots.persistence.dao.slot_machine.model.life_feed

import java.util.Locale

import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.LifeFeedConfig

/**
 * Holds the live feed ready to show: each event written with its configured format and icon.
 */
class LifeFeedManager {

    class Entry(val text: String, val iconUrl: String)

    /**
     * Null until the feed is first loaded.
     */
    var lifeFeed: List<Entry>? = null

    /**
     * Events with no configuration for their name are left out; icon paths are relative to
     * baseUrl.
     */
    fun init(items: List<LifeFeedItem>, configs: Map<String, LifeFeedConfig>, baseUrl: String) {
        // Replaces the whole list. A null or unknown event name drops the event. Null values mean
        // no format arguments, and fewer values than the format needs make String.format throw.
        // Example: format "%s won %s" with values ["A", "5"] gives "A won 5".
        lifeFeed = items.mapNotNull { item ->
            configs[item.eventName?.uppercase(Locale.getDefault())]?.let { config ->
                Entry(String.format(config.format, *(item.values ?: emptyList()).toTypedArray()), baseUrl + config.icon)
            }
        }
    }
}
