package pch.apps.pchslots.mvp.view

import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content

interface TilesSubscreenView : View {
    fun showPathItems(pathItems: List<String>)
    fun refreshData()
    /**
     * Receives all contents by key along with the base URL their images are appended to.
     */
    fun setContentMap(contentMap: Map<String, Content>, contentName: String?)
    fun hideProgress()
}
