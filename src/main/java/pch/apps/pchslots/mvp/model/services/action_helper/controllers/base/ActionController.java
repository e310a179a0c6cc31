/*
 * Declares how an Action is run against a presenter and an AppLoadManager, with one overload that
 * also takes a Bundle of extra parameters.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers.base;

import android.os.Bundle;

import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager;
import pch.apps.pchslots.mvp.presenter.base.Presenter;
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action;

/**
 * Base interface for action controllers
 */
public interface ActionController {

	/**
	 * Keys that callers may put in the Bundle passed to the four-argument execute.
	 */
	String EXECUTE_PARAM_SPECIAL_EVENT = "EXECUTE_PARAM_SPECIAL_EVENT";
	String EXECUTE_PARAM_FORCE_EXECUTION = "EXECUTE_PARAM_FORCE_EXECUTION";

	void execute(Action action, Presenter presenter, AppLoadManager appLoadManager);

	void execute(Action action, Presenter presenter, AppLoadManager appLoadManager, Bundle params);
}
