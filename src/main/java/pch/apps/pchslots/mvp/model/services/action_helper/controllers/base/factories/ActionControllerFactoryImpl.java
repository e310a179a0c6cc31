/*
 * Maps controller key strings to controller instances supplied at construction and returns the
 * instance registered for a requested key. Ten of the fifteen keys in ActionControllerFactory get
 * an entry. Looking up any of the other five returns null.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.factories;

import java.util.HashMap;

import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionController;

import timber.log.Timber;

public class ActionControllerFactoryImpl implements ActionControllerFactory {

	/**
	 * Filled once in the constructor and never changed afterwards within this class.
	 */
	public HashMap<String, ActionController> actionControllerMap;

	/**
	 * Each argument is stored as-is under its key. A null argument is stored as a null value, so
	 * its lookup returns null just like an unregistered key.
	 */
	public ActionControllerFactoryImpl(ActionController webController, ActionController adController, ActionController sweepsController, ActionController subscreenController, ActionController animationController, ActionController slotsController, ActionController resetContentPathController, ActionController userRegLevelController, ActionController popupController, ActionController storeLauncherController) {
		actionControllerMap = new HashMap<>();
		actionControllerMap.put(OPEN_URL, webController);
		actionControllerMap.put(ADSERVE, adController);
		actionControllerMap.put(SUBMIT_SWEEP, sweepsController);
		actionControllerMap.put(OPEN_SUBSCREEN, subscreenController);
		actionControllerMap.put(PROCESSING_ENTRY, animationController);
		actionControllerMap.put(SLOTS, slotsController);
		actionControllerMap.put(RESET_CONTENT_PATH, resetContentPathController);
		actionControllerMap.put(USER_REG_LEVEL, userRegLevelController);
		actionControllerMap.put(GENERIC_POPUP, popupController);
		actionControllerMap.put(STORE_LAUNCHER_CONTROLLER, storeLauncherController);
	}

	@Override
	public ActionController setupController(String controllerName) {
		Timber.d("Tile setupController %s", controllerName);
		// HashMap.get returns null for an unregistered key such as INSTANT_WIN_GAME and for a null
		// name, so callers need to check the result before use.
		return actionControllerMap.get(controllerName);
	}
}
