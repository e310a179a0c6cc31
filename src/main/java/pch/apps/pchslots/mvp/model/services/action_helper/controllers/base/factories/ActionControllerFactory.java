/*
 * Names the string keys used to look up action controllers and declares the lookup method.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.factories;

import pch.apps.pchslots.mvp.model.services.action_helper.controllers.base.ActionController;

public interface ActionControllerFactory {

	/**
	 * Lookups match on the string value, not on the constant name, and the two often differ:
	 * OPEN_URL is "WebController" and PROCESSING_ENTRY is "AnimationController".
	 */
	String OPEN_URL = "WebController";
	String INSTANT_WIN_GAME = "InstantwinController";
	String GENERIC_POPUP = "PopupController";
	String PROCESSING_ENTRY = "AnimationController";
	String START_GAME = "GameController";
	String ADSERVE = "AdController";
	String SUBMIT_SWEEP = "SweepsController";
	String OPEN_SUBSCREEN = "SubscreenController";
	String PENDING_PATH_CONTROLLER = "PendingPathController";
	String SLOTS = "SlotsController";
	String USER_REG_LEVEL = "UserRegLevelController";
	String LEANPLUM_VARIABLE_REFRESH = "RefreshLeanPlumVariablesController";
	String VIP_DROPDOWN_CONTROLLER = "VipDropDownController";
	String RESET_CONTENT_PATH = "ResetContentPath";
	String STORE_LAUNCHER_CONTROLLER = "StoreLauncherController";


	/**
	 * Returns the controller registered under the given key string.
	 */
	ActionController setupController(String controllerName);
}
