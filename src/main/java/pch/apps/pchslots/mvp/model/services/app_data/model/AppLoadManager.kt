/*
 * Holds app state derived from one AppLoadResult and answers progress queries against it. init
 * fills every derived field: content grouped by name into action lists, content keyed by name and
 * by id, slot path names, screens keyed by name, and a MonetizationManager. The query methods read
 * numeric status codes, where 3 and 4 count as done. Call init before getIncompleteActionsCount or
 * isScreenComplete, because both dereference maps with !! and would throw a NullPointerException
 * otherwise. A later init replaces or clears the earlier state.
 */
package pch.apps.pchslots.mvp.model.services.app_data.model

import android.text.TextUtils
import pch.apps.pchslots.persistence.dao.app_data.model.PCHRewardsConfiguration
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.AppLoadResult
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.GameData
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.menu_links.MenuLink
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.Monetization
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.PathItem
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.Screen
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.UpgradeLogic
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.V26Config

class AppLoadManager {

    var appId: String? = null
        private set
    /**
     * Receives the previous appId on each init, so it is null after the first load and lets
     * callers tell whether the id changed between loads.
     */
    var oldAppId: String? = null
        private set
    /**
     * init sets this to true and nothing here resets it.
     */
    var isUpdatedData: Boolean = false
    var contentMap: Map<String, List<Action>>? = null
        private set
    // map to check use by content path name (ie : PATH_SLOTS1_FREESPIN_CP0)
    var mapContent: MutableMap<String, Content>? = null
    // map to check use by content id (ie : 1000001035)
    var mapContentID: MutableMap<String, Content>? = null
    var baseUrl: String? = null
        private set
    var appNexusUrl: String? = null
        private set
    var tokenStatusMoreUrl: String? = null
        private set
    /**
     * init replaces this with a new empty list, then mapContent appends every content name that
     * starts with "PATH_SLOTS", in content order.
     */
    var slotCPs: MutableList<String>? = null
    var serverTimeToMidnight: Long = 0
        private set
    var menuLinks: List<MenuLink>? = null
        private set
    var monetizationManager: MonetizationManager? = null
        private set
    var midtierUrls: Map<String, String>? = null
        private set
    var pchRewardsConfiguration: PCHRewardsConfiguration? = null
        private set
    var gameData: GameData? = null
        private set
    var v26Config: V26Config? = null
        private set
    var screensMap: Map<String, Screen>? = null
        private set
    var slotsScreen: Screen? = null
    var contentList: List<Content>? = null
        private set

    val currentVersion: String
        get() = if (gameData?.get_appData() != null) gameData!!.get_appData().get_currentVersion() else ""

    val requiredVersion: String
        get() = if (gameData?.get_appData() != null) gameData!!.get_appData().get_requiredVersion() else ""

    val upgradeDialogData: UpgradeLogic?
        get() = gameData?.get_appData()?.let { if (it.get_v26_Config() != null) it.get_v26_Config().upgradeLogic else null }

    /**
     * Returns null when the config or its monetization block is missing. A blank multiplier
     * becomes 0 and a blank CPM becomes 0.0, but any non-numeric string throws
     * NumberFormatException. For example, multiplier "3" and CPM "" give MonetizationManager(3,
     * 0.0). If two opt-in entries share a name, the later price overwrites the earlier one.
     */
    private fun initMonetizationManager(v26Config: V26Config?): MonetizationManager? {
        if (v26Config == null) return null
        val monetization: Monetization = v26Config.monetization ?: return null
        val appsFlyerMultiplier = if (!TextUtils.isEmpty(monetization.appsFlyerMultiplier)) Integer.parseInt(monetization.appsFlyerMultiplier) else 0
        val appNexusCpm = if (!TextUtils.isEmpty(monetization.appNexusCPM)) java.lang.Double.parseDouble(monetization.appNexusCPM) else 0.0
        val monetizationManager = MonetizationManager(appsFlyerMultiplier, appNexusCpm)
        monetization.optInValue?.let { list ->
            list.forEach{
                val price = java.lang.Double.parseDouble(it.value)
                monetizationManager.addOptInValue(it.name, price)
            }
        }
        return monetizationManager

    }

    /**
     * Counts the actions whose status is neither 3 nor 4. There are two special cases: when every
     * action has status 4 it returns n, not 0, and when every action has status 3 it returns 0.
     * For example, 5 actions with two 4s and one 3 give 2. An unknown path or an empty list gives
     * 0.
     */
    fun getIncompleteActionsCount(actionPath: String): Int {
        var finished = 0
        var discarded = 0
        val actions = contentMap!![actionPath]
        if (actions != null) {
            val n = actions.size
            for (a in actions) {
                val status = a.get_status()
                if (status == 3) {
                    discarded++
                } else if (status == 4) {
                    finished++
                }
            }
            if (finished == n) {
                return finished
            }
            if (discarded == n) {
                return 0
            }
            return n - (finished + discarded)
        }
        return 0
    }

    /**
     * The order of steps matters. slotCPs must be reset before mapContent appends to it, oldAppId
     * must copy appId before appId is overwritten, and contentList must be set before the maps are
     * built.
     */
    fun init(response: AppLoadResult) {
        slotCPs = ArrayList()
        serverTimeToMidnight = response.get_millisecondsToMidnight()
        gameData = response.get_gameData()
        menuLinks = response.get_gameData().get_appData().get_menuLinks().menuLinks
        contentList = response.get_gameData().get_content()
        oldAppId = appId
        appId = response.get_gameData().get_appData().get_appId()
        contentMap = mapContentActions(contentList!!)
        mapContent(contentList)
        baseUrl = response.get_gameData().get_appData().baseURL
        appNexusUrl = response.get_gameData().get_appData().appNexusBaseUrl
        tokenStatusMoreUrl = response.get_gameData().get_appData().tokenStatusMoreUrl
        monetizationManager = initMonetizationManager(response.get_gameData().get_appData().get_v26_Config())
        isUpdatedData = true
        midtierUrls = response.get_midtierUrls()
        pchRewardsConfiguration = response.get_gameData().get_appData().get_v26_Config().pchRewardsConfiguration
        v26Config = response.get_gameData().get_appData().get_v26_Config()
        // first throws NoSuchElementException if the screens list exists but has no screen named
        // "SLOTS"; a null screens list leaves slotsScreen null.
        slotsScreen = response.get_gameData().get_appData().get_v26_Config()?.let { it.screens?.first { screen ->  screen._name == "SLOTS"} }
        screensMap = mapScreens(response.get_gameData().get_appData().get_v26_Config().screens)
    }

    /**
     * Scans the actions in order and lets the first one with status 1, 2 or 4 decide. It returns
     * false when contentMap is null, the path is unknown, or no action qualifies.
     */
    fun isFirstActionOnFragment(path: String?): Boolean {
        var isFragment = false
        val frag = contentMap?.get(path)
        if (frag != null) {
            for (action in frag) {
                val status = action.get_status()
                if (status == 1 || status == 2 || status == 4) {
                    isFragment = isFragmentController(action.get_actionController())
                    break
                }
            }
        }
        return isFragment
    }

    /**
     * Only the six listed controllers give false; every other name, including unknown ones, gives
     * true.
     */
    private fun isFragmentController(controllerName: String): Boolean {
        val isFragment: Boolean
        when (controllerName) {
            "AdController", "GameController", "PopupController", "WebController", "SlotsController", "AnimationController" -> isFragment = false
            "InstantwinController", "SweepsController", "SubscreenController", "ResetContentPath" -> isFragment = true
            else -> isFragment = true
        }
        return isFragment
    }

    /**
     * Clears and reuses the existing maps instead of replacing them, so any reference a caller
     * already holds sees the new contents. A later content with the same name or id overwrites the
     * earlier one.
     */
    private fun mapContent(contents: List<Content>?) {
        if (mapContent == null) {
            mapContent = HashMap()
        } else {
            mapContent!!.clear()
        }
        if (mapContentID == null) {
            mapContentID = HashMap()
        } else {
            mapContentID!!.clear()
        }
        for (content in contents ?: emptyList()) {
            val name = content.get_name()
            if (name.startsWith("PATH_SLOTS")) {
                slotCPs!!.add(name)
            }
            mapContent!![name] = content
            // The id is stringified, so lookups in mapContentID must pass the id as text.
            mapContentID!![content.get_id().toString() + ""] = content
        }
    }

    /**
     * When two contents share a name, the last one's actions win.
     */
    private fun mapContentActions(contents: List<Content>): Map<String, List<Action>> {
        val returnMap = HashMap<String, List<Action>>()
        for (content in contents) {
            returnMap[content.get_name()] = content.get_actions()
        }
        return returnMap
    }

    /**
     * Skips screens whose name is null or empty, and a duplicate name keeps the last screen. A
     * null list yields an empty map.
     */
    private fun mapScreens(list: List<Screen>?): Map<String, Screen> {
        val returnMap = HashMap<String, Screen>()
        if (list != null) {
            for (screen in list) {
                if (screen._name != null && screen._name.length != 0) {
                    returnMap[screen._name] = screen
                }
            }
        }
        return returnMap
    }


    /**
     * The screen counts as complete only when every path item's content has status 3 or 4; an
     * empty item list is therefore complete. It throws a NullPointerException if mapContent is
     * null or an item's actionPath is not in it.
     */
    fun isScreenComplete(subscreen: Screen): Boolean {
        var finishedPaths = 0
        val paths: ArrayList<PathItem> = subscreen._content._items
        for (i in paths.indices) {
            val item: PathItem = paths[i]
            val content = mapContent!![item._actionPath]!!
            val status = content.get_status()
            if (status == 3 || status == 4) {
                finishedPaths++
            }
        }
        return finishedPaths == paths.size
    }

    companion object {

        const val TAG_APPLOAD_MANAGER = "AppLoadManager"
    }
}
