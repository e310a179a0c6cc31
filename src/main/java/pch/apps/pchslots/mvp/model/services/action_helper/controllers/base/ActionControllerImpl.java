/*
 * Supplies shared state and the common first steps for action controllers. It keeps the activity
 * handler and preferences given at construction and stores the load manager passed to each execute
 * call. The three-argument execute marks the action as current on the presenter, logs it and
 * dispatches an ENABLE black-mask state tagged with the concrete class name.
 */
package pch.apps.pchslots.mvp.model.services.action_helper.controllers.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;

import pch.apps.pchslots.dagger.util.ActivityHandler;
import pch.apps.pchslots.eventbus.ViewTransitionEventBus;
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager;
import pch.apps.pchslots.mvp.presenter.base.Presenter;
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action;
import pch.apps.pchslots.persistence.disk.app_pref.AppPref;

import timber.log.Timber;

/**
 * Base class for action controllers
 */
public class ActionControllerImpl implements ActionController {

	public ActivityHandler mActivityHandler;
	public AppPref mAppPref;
	public AppLoadManager mAppLoadManager;

	public ActionControllerImpl(ActivityHandler activityHandler, AppPref appPref) {
		mActivityHandler = activityHandler;
		mAppPref = appPref;
	}

	/**
	 * Marked CallSuper, so overrides must call this to keep the stored manager, the current action
	 * and the mask dispatch.
	 */
	@CallSuper
	@Override
	public void execute(Action action, Presenter presenter, AppLoadManager appLoadManager) {
		// Replaced on every call, so the field holds the manager from the most recent execute.
		mAppLoadManager = appLoadManager;

		if (presenter != null) {
			presenter.setCurrentAction(action);
		}
		// Runs after the null check on presenter, but a null action throws NullPointerException
		// here.
		Timber.tag("EVENT_BUS").d("action %s", action.get_actionName());
		ViewTransitionEventBus.getInstance().dispatchState(ViewTransitionEventBus.BlackMaskState.ENABLE, this.getClass().getName());
	}

	@Override
	public void execute(Action action, Presenter presenter, AppLoadManager appLoadManager, Bundle params) {
		// The Bundle overload throws unless a subclass overrides it.
		throw new RuntimeException("Not Implemented");
	}

	public AppPref getAppPref() {
		return mAppPref;
	}
}
