package pch.apps.pchslots.mvp.view

import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content

interface TilesSubscreenView : View {
    fun showTiles(tiles: List<String>)
    fun showEmptyState()
    /**
     * Receives all contents by key along with the id of the active child tab.
     */
    fun showContent(contents: Map<String, Content>, activeChildTabId: String)
    fun clearTiles()
}
