/*
 * Loads, checks and post-processes the app load data held in one shared AppLoadManager, and stores
 * per-content-path properties through ContentPathDataDAO. getAppLoadManager either returns the
 * cached manager, asks mMidTierTwoDAO whether its app id is still valid, or runs the full load in
 * _getAppLoadManager. The full load fetches EMH credentials, loads app data, fills mAppLoadManager
 * in processAppLoad, then runs postProcessAppLoadManager to check maintenance, dispatch a refresh
 * event and rewrite the slots content path. mTimeFlag, stamped after each emission of the
 * validation path, lets calls within MIN_TIME_LAPSE skip the network. Version, platform and A/B
 * values are read straight from mAppDataDAO, and the GAID from AppPref.
 */
package pch.apps.pchslots.mvp.model.services.app_data;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import pch.apps.pchslots.utils.ktx.ErrorLog;

import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pch.apps.libraries.ui.utils.Utility;
import pch.apps.pchslots.eventbus.AppRefreshEventBus;
import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelperImpl;
import pch.apps.pchslots.mvp.model.services.app_data.exception.RxAppUnderMaintenanceError;
import pch.apps.pchslots.mvp.model.services.app_data.exception.RxErrorWhileProcessingAppData;
import pch.apps.pchslots.mvp.model.services.app_data.exception.RxErrorWithAppLoadRequest;
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager;
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService;
import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials;
import pch.apps.pchslots.persistence.dao.app_data.AppDataDAO;
import pch.apps.pchslots.persistence.dao.app_data.model.FullRegFormVersion;
import pch.apps.pchslots.persistence.dao.app_data.model.PCHRewardsConfiguration;
import pch.apps.pchslots.persistence.dao.app_data.model.ValidateAppId;
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action;
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.AppLoadResult;
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Content;
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.PathItem;
import pch.apps.pchslots.persistence.dao.content_path_data.ContentPathDataDAO;
import pch.apps.pchslots.persistence.dao.content_path_data.exception.RxCPPropertyMissingException;
import pch.apps.pchslots.persistence.dao.content_path_data.model.PropertyWrapper;
import pch.apps.pchslots.persistence.disk.app_pref.AppPref;
import pch.apps.pchsweeps.mvp.model.app_load.RewardedAds;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeToMap;
import rx.internal.operators.SingleOnErrorReturn;
import rx.internal.util.ScalarSynchronousObservable;

import timber.log.Timber;


public class AppDataServiceImpl implements AppDataService
{
	/**
	 * Window in milliseconds, measured against System.currentTimeMillis() differences, during
	 * which getAppLoadManager returns the cached manager without validating the app id again.
	 */
	public static final int MIN_TIME_LAPSE = 10000;
	/**
	 * Single manager instance shared by every load: processAppLoad re-initialises it in place, and
	 * the getters return this same object.
	 */
	public AppLoadManager mAppLoadManager;
	public AppPref mAppPref;
	public ContentPathDataDAO mContentPathDataDAO;
	public AppDataDAO mAppDataDAO;
	/**
	 * Serves both the full app load and the app id validation; mAppDataDAO only serves version,
	 * platform and A/B settings.
	 */
	public AppDataDAO mMidTierTwoDAO;
	public SessionService mSessionService;
	public Action1<AppLoadManager> mSetTimeFlagAction;
	/**
	 * Time of the last emission on the validation path; 0 means nothing has been stamped yet, so
	 * the cache window cannot apply.
	 */
	public long mTimeFlag = 0;

	public AppDataServiceImpl(final AppLoadManager appLoadManager, final AppPref appPref, final AppDataDAO midTierTwoDAO, final AppDataDAO appDataDAO, final SessionService sessionService, final ContentPathDataDAO contentPathDataDAO)
	{
		mAppLoadManager = appLoadManager;
		mAppPref = appPref;
		mMidTierTwoDAO = midTierTwoDAO;
		mAppDataDAO = appDataDAO;
		mSessionService = sessionService;
		mContentPathDataDAO = contentPathDataDAO;

		// Kept as one reusable action and attached with doOnNext, so the flag is stamped only when
		// the validation path actually emits a manager.
		mSetTimeFlagAction = v -> mTimeFlag = System.currentTimeMillis();
	}

	/**
	 * Both branches fetch EMH credentials and run the same load, parse and post-process chain.
	 * When forceEMHCredentials is true, the user is then authenticated again and mAppLoadManager
	 * is emitted; this is the same object the chain produced, because processAppLoad emits
	 * mAppLoadManager.
	 */
	private Observable<AppLoadManager> _getAppLoadManager(final boolean forceEMHCredentials)
	{
		if (forceEMHCredentials)
		{
			return mSessionService.getCredentials(SessionService.CredentialsType.EMH)
					.toObservable()
					.flatMap(userCredentials -> RxJavaInterop.toV1Single(mMidTierTwoDAO.loadAppData(userCredentials))
							.toObservable()
							.flatMap(this::processAppLoadResult)
							.flatMap(postProcessAppLoadManager(userCredentials))
							.flatMapSingle(result -> mSessionService.authenticateUser())
							.map(userAuthResponse -> mAppLoadManager));
		}
		else
		{
			return mSessionService.getCredentials(SessionService.CredentialsType.EMH)
					.toObservable()
					.flatMap(userCredentials -> RxJavaInterop.toV1Single(mMidTierTwoDAO.loadAppData(userCredentials))
							.toObservable()
							.flatMap(this::processAppLoadResult)
							.flatMap(postProcessAppLoadManager(userCredentials)));
		}
	}

	/*
	 *   In Slots ContentPath we have an array of actions and depending where we are in the Flow these actions
	 *   may be at different status.
	 *
	 *   Every action with status 4 that comes before the last action with status 2 or 3 is set to status 3.
	 * */
	private void adjustSlotsActionsStatus()
	{
		//first we must find out up to where the actions are processed
		for (String slotCP : mAppLoadManager.getSlotCPs())
		{
			// Each id from getSlotCPs must have an entry in getMapContent, as rawContent is used
			// without a null check.
			Content rawContent = mAppLoadManager.getMapContent().get(slotCP);

			int indexOpenEnabled = -1;
			// Scans the whole list, so indexOpenEnabled ends at the last status 2 or 3 rather than
			// the first; statuses [4,2,4,3,4] give 3.
			for (int x = 0; x < rawContent.get_actions().size(); x++)
			{
				Action rawAction = rawContent.get_actions().get(x);
				if (rawAction.get_status() == 2 || rawAction.get_status() == 3)
				{
					indexOpenEnabled = x;
				}
			}
			//indexOpenEnabled now holds the index of the last action with status 2 or 3
			if (indexOpenEnabled >= 0)
			{
				// The strict bound leaves the action at indexOpenEnabled and everything after it
				// unchanged, so [4,2,4,3,4] becomes [3,2,3,3,4]. If no action has status 2 or 3,
				// the list is left as it is.
				for (int y = 0; y < indexOpenEnabled; y++)
				{
					Action rawAction = rawContent.get_actions().get(y);
					if (rawAction.get_status() == 4)
					{
						rawAction.set_status(3);
					}
				}
			}
		}
	}

	private void checkIfRewardedVideosAreCapped(final AppLoadManager appLoadManager)
	{
		RewardedAds rewardedAds = appLoadManager.getV26Config().getRewardedAds();
		// Without a rewarded ads config the check is skipped; a configured path with no content in
		// the map is ignored as well.
		if (rewardedAds != null)
		{
			Content rewardedVideoCPData = appLoadManager.getMapContent().get(rewardedAds.getRewardedContentPath());
			// If the rewarded videos CP is completing, set the rewarded videos count to maximum so that no video can be watched.
			if (rewardedVideoCPData != null && rewardedVideoCPData.get_status() == 3)
			{
				Timber.d("The rewarded videos Continous CP : %s is already completing, blocking the rewarded videos...", rewardedVideoCPData.get_name());
				mAppPref.setRewardedPlayCounter(Integer.MAX_VALUE);
			}
		}
	}

	private AppRefreshEventBus.AppRefreshEvent getAppRefreshEvent(final AppRefreshEventBus.AppRefreshEvent.RefreshType refreshType)
	{
		return new AppRefreshEventBus.AppRefreshEvent(refreshType);
	}

	private String getContentPathPropertyKey(final String contentPath, final ContentPathProperties property)
	{
		// The key is the content path followed by the enum ordinal: path "abc" with
		// SWEEP_EXECUTION_ORIGIN (ordinal 2) gives "abc2". Store, get and pop all build their keys
		// here, so reordering the enum changes which stored value each property maps to.
		return new StringBuilder(contentPath)
				.append(property.ordinal())
				.append("")
				.toString();
	}

	private Observable<AppLoadManager> processAppLoadResult(final AppLoadResult appLoadResult)
	{
		if (appLoadResult == null)
		{
			// Thrown rather than emitted; inside the flatMap this reaches the subscriber as
			// onError.
			throw new RxErrorWithAppLoadRequest();
		}
		else
		{
			return processAppLoad(appLoadResult);
		}
	}

	private Func1<AppLoadManager, Observable<AppLoadManager>> postProcessAppLoadManager(final UserCredentials userCredentials)
	{
		// Runs on the freshly initialised manager after processAppLoad; any throw here ends the
		// stream with that error.
		return (appLoadManager) ->
		{
			// Prepare initial response based on if we are under maintenance.
			Boolean isUnderMaintenance = appLoadManager.getGameData().get_appData().getMaintenanceModeActive() != null ? appLoadManager.getGameData()
					.get_appData()
					.getMaintenanceModeActive() : false;
			// A null maintenance flag counts as false. When it is true, the load fails with
			// RxAppUnderMaintenanceError before any event is dispatched or any content is
			// rewritten.
			if (isUnderMaintenance)
			{
				throw new RxAppUnderMaintenanceError("Maintenance going on!");
			}

			// When compareIds reports that the old and new app ids differ, HOURLY_REFRESH is
			// dispatched and the slots action statuses and rewarded video cap are recomputed;
			// otherwise only MID_NITE_REFRESH is dispatched.
			if (!Utility.compareIds(appLoadManager.getOldAppId(), appLoadManager.getAppId()))
			{
				AppRefreshEventBus.getInstance()
						.dispatchEvent(getAppRefreshEvent(AppRefreshEventBus.AppRefreshEvent.RefreshType.HOURLY_REFRESH), AppDataServiceImpl.class.getSimpleName());
				// Works on mAppLoadManager, which is the same object as appLoadManager here
				// because processAppLoad emits mAppLoadManager.
				adjustSlotsActionsStatus();
				checkIfRewardedVideosAreCapped(appLoadManager);
			}
			else
			{
				AppRefreshEventBus.getInstance()
						.dispatchEvent(getAppRefreshEvent(AppRefreshEventBus.AppRefreshEvent.RefreshType.MID_NITE_REFRESH), AppDataServiceImpl.class.getSimpleName());
				Timber.d("day changed for the appID so we don't do any postProcess!!!!");
			}

			//move the ad actions of the slots content path into their own content paths
			this.processSlotsContentPathAds(appLoadManager);

			return Observable.just(appLoadManager);
		};
	}

	private Observable<AppLoadManager> processAppLoad(final AppLoadResult appLoadResult)
	{
		try
		{
			long startTime = System.currentTimeMillis();

			// Every level down to the app id must be present and the id must be non-empty;
			// otherwise the else branch throws.
			if (appLoadResult != null && appLoadResult.get_gameData() != null && appLoadResult.get_gameData()
					.get_appData() != null &&
				appLoadResult.get_gameData()
						.get_appData()
						.get_appId() != null && !appLoadResult.get_gameData()
					.get_appData()
					.get_appId()
					.isEmpty())
			{
				// The app id is saved before init, so it stays stored even if init then fails.
				mAppPref.setAppId(appLoadResult.get_gameData().get_appData().get_appId());
				mAppLoadManager.init(appLoadResult);

				long elapsedTimeMillis = System.currentTimeMillis() - startTime;
				// Integer division drops the fraction, so 1500 ms is logged as "1 s".
				Timber.tag("AppLoadManager").d("appLoadManager builded, time: " + elapsedTimeMillis / 1000 + " s");

				// Resets the current action against the newly initialised manager before that
				// manager is emitted.
				ActionPathHelperImpl.Companion.resetCurrentAction(mAppLoadManager);

				return ScalarSynchronousObservable.create(mAppLoadManager);
			}
			else
			{
				// Caught by the catch below, logged there, and wrapped in a second
				// RxErrorWhileProcessingAppData.
				throw new RxErrorWhileProcessingAppData("The data that came back from the request doesn't have the necessary" +
														" information to be parsed, so skipping parsing!");
			}
		}
		catch (Exception e)
		{
			ErrorLog.logError(mAppPref, AppDataServiceImpl.class.getSimpleName() + ": Error parsing processAppLoad response to " + AppLoadResult.class.getSimpleName(), e);
			// Every failure, including parse or init errors, leaves as
			// RxErrorWhileProcessingAppData with its cause attached.
			throw new RxErrorWhileProcessingAppData(e);
		}
	}

	/**
	 * Moves each run of AdController actions that follows a SlotsController into its own content
	 * path and keeps all other actions in order. Take [A, S1, Ad1, B, S2, Ad2], where S is a
	 * SlotsController and Ad an AdController: it yields slots actions [A, S1, B, S2] plus
	 * "1_AdsCP" = [Ad1] and "2_AdsCP" = [Ad2]. The SLOTS screen must exist and have at least one
	 * item.
	 */
	private void processSlotsContentPathAds(final AppLoadManager appLoadManager)
	{
		final String SLOTSCONTROLLER = "SlotsController";
		final String ADSCONTROLLER = "AdController";
		final String SLOTS = "SLOTS";
		final String SUFFIX = "_AdsCP";
		// Get the slots ScreensMap
		ArrayList<PathItem> pItems = appLoadManager.getScreensMap().get(SLOTS)._content._items;
		// The first item's action path is the key of the slots content path in the map content.
		String key = pItems.get(0)._actionPath;
		// Get the slots Content Actions
		Content obj = appLoadManager.getMapContent().get(key);
		List<String> adsKeyList = new ArrayList<>();
		List<Action> newActions = new ArrayList<>();

		// x is advanced both here and in the inner loop, which leaves it on the next
		// SlotsController or past the end when the outer loop resumes.
		int x = 0;
		while (x < obj.get_actions().size())
		{
			Action action = obj.get_actions().get(x);
			if (!action.get_actionController().equals(SLOTSCONTROLLER))
			{
				newActions.add(action);
				x++;
				continue;
			}
			//we do have a SlotsController in here
			newActions.add(action);// this one
			List<Action> pii = new ArrayList<>();
			// A SlotsController in last position gets no ads content path.
			if (x >= obj.get_actions().size() - 1)
			{
				// last action, nothing follows it
				x++;
				continue;
			}
			Action rawAction = obj.get_actions().get(++x);
			// Gathers actions up to the next SlotsController: AdController ones go to pii, and the
			// rest keep their order in newActions.
			while (rawAction != null && !rawAction.get_actionController().equals(SLOTSCONTROLLER))
			{
				// Let's find out if we have an Ad Controller in here.
				if (rawAction.get_actionController().equals(ADSCONTROLLER))
				{
					pii.add(rawAction);
				}
				else
				{
					newActions.add(rawAction);
				}
				if (x < obj.get_actions().size() - 1)
				{
					rawAction = obj.get_actions().get(++x);
				}
				else
				{
					// Null ends the inner loop, and x++ moves past the end so the outer loop ends
					// too.
					rawAction = null;
					x++;
				}
			}
			// Let's create a new Content for this AdsSegment and put them on the mapContent.
			Content newContent = new Content();
			// Names count up from 1 on each call, giving "1_AdsCP" for the first segment and
			// "2_AdsCP" for the second. Each put replaces any entry of the same name from an
			// earlier load.
			newContent.set_name(adsKeyList.size() + 1 + SUFFIX);
			newContent.set_actions(pii);
			// Registered in game data, the map content and the content map, so each kind of lookup
			// can find the new content path.
			appLoadManager.getGameData().get_content().add(newContent);
			appLoadManager.getMapContent().put(newContent.get_name(), newContent);
			appLoadManager.getContentMap().put(newContent.get_name(), newContent.get_actions());
			adsKeyList.add(newContent.get_name());
			// the next SlotsController, if any, is handled by the outer loop
		}
		// finally replace the actions of the Slots ContentPath with the new Actions
		obj.set_actions(newActions);
		// The content map keeps its own action lists, so it must be updated along with obj's
		// actions.
		appLoadManager.getContentMap().put(obj.get_name(), newActions);
	}

	/**
	 * Keeps the given manager when its app id is still valid, otherwise loads the app again.
	 */
	private Func1<ValidateAppId, Observable<AppLoadManager>> transformValidationResponse(final AppLoadManager appLoadManager, final boolean forceEMHCredentials)
	{
		return (validateAppIdResult) ->
		{
			// A null result throws outside the try, so it is not logged.
			if (validateAppIdResult == null)
			{
				throw new RxErrorWhileProcessingAppData();
			}

			try
			{
				// A valid id keeps the current manager and marks it as not updated; an invalid one
				// triggers the full load.
				if (validateAppIdResult.isValid())
				{
					appLoadManager.setUpdatedData(false);
					return Observable.just(appLoadManager);
				}

				// Only the building of this observable is inside the try; errors it emits later
				// reach the subscriber unchanged and without this log.
				return _getAppLoadManager(forceEMHCredentials);
			}
			catch (Exception e)
			{
				ErrorLog.logError(mAppPref, AppDataServiceImpl.class.getSimpleName() + ": Error parsing transformValidationResponse ", e);
				throw new RxErrorWhileProcessingAppData();
			}
		};
	}

	@Override
	public Completable clearAllContentPathProperties()
	{
		return RxJavaInterop.toV1Completable(mContentPathDataDAO.clearAllContentPathProperties());
	}

	/**
	 * Returns the given manager, or loads it when none is given.
	 */
	public Observable resolveAppLoadManager(AppLoadManager appLoadManager)
	{
		// Returns a raw Observable, so getPCHRewardsConfiguration casts the item back to
		// AppLoadManager. A null manager triggers a load with neither a forced refresh nor
		// authentication.
		return appLoadManager == null ?   getAppLoadManager(false, false) : ScalarSynchronousObservable.create(appLoadManager);
	}

	@Override
	public Observable<AppLoadManager> getAppLoadManager(final boolean forceRefresh, final boolean forceEMHCredentials)
	{
		// No app id means nothing has been loaded yet, so there is nothing to validate.
		if (mAppLoadManager.getAppId() == null || forceRefresh)
		{
			Timber.d("Refreshing App Load Manager...");
			return _getAppLoadManager(forceEMHCredentials);
		}

		long time = System.currentTimeMillis();
		// With mTimeFlag at 100000 and now at 108000, the gap is 8000, which is <= 10000, so the
		// cached manager is returned and flagged as not updated.
		if (mTimeFlag != 0 && time - mTimeFlag <= MIN_TIME_LAPSE)
		{
			mAppLoadManager.setUpdatedData(false);
			return ScalarSynchronousObservable.create(mAppLoadManager);
		}

		// Validates the current app id, then keeps or reloads the manager through
		// transformValidationResponse and stamps mTimeFlag on emission. The direct reload near the
		// top of this method does not stamp it.
		return RxJavaInterop.toV1Single(mMidTierTwoDAO.validateAppId(mAppLoadManager.getAppId()))
				.toObservable()
				.flatMap(transformValidationResponse(mAppLoadManager, forceEMHCredentials))
				.doOnNext(mSetTimeFlagAction);
	}

	@Override
	public Observable<AppLoadManager> getAppLoadManagerCached()
	{
		// Emits the manager as it is, whether or not it has been loaded.
		return ScalarSynchronousObservable.create(mAppLoadManager);
	}

	/**
	 * Get the build version of the app
	 */
	@Override
	public String getBuildVersion()
	{
		return mAppDataDAO.getBuildVersion();
	}

	/**
	 * Get the client version
	 */
	@Override
	public String getClientVersion()
	{
		return mAppDataDAO.getClientVersion();
	}

	@Override
	public FullRegFormVersion getFullRegFormVersion()
	{
		return mAppDataDAO.getFullRegFormVersion();
	}

	@Override
	public Single<String> getGAID()
	{
		// Deferred, so the preference is read on each subscription rather than when getGAID is
		// called.
		return Single.fromCallable(mAppPref::getGAID);
	}

	/**
	 * Get the lean plum variable refresh time out value from the app load body.
	 *
	 * @return the timeOut
	 */
	@Override
	public Observable<Long> getLeanPlumVariableRefreshTimeOut()
	{
		// Falls back to 6000 when no app has been loaded, and also when the configured value is 0.
		long timeOut = mAppLoadManager.getAppId() != null ? mAppLoadManager.getV26Config().get_general().leanPlumTimeOut : 6000;
		Long timeOutToReturn = timeOut != 0 ? timeOut : 6000L;
		return ScalarSynchronousObservable.create(timeOutToReturn);
	}

	@Override
	public Observable<PCHRewardsConfiguration> getPCHRewardsConfiguration(@Nullable AppLoadManager appLoadManager)
	{
		// A null manager is resolved by loading one; a given manager is used directly.
		return ScalarSynchronousObservable.create(appLoadManager)
				.flatMap(this::resolveAppLoadManager)
				.map( resolvedManager -> ((AppLoadManager)resolvedManager).getPchRewardsConfiguration());
	}

	/**
	 * Get the platform the app is running on
	 *
	 * @return the platform
	 */
	@Override
	public String getPlatform()
	{
		return mAppDataDAO.getAppVersion();
	}

	@Override
	public Observable<Map<ContentPathProperties, Object>> getPropertiesForContentPath(final String contentPath)
	{
		// Fetches every ContentPathProperties value; missing ones come back with a null value and
		// are dropped by the filter.
		Observable<Pair<ContentPathProperties, Object>> properties = Observable
				.from(ContentPathProperties.values())
				.flatMapSingle(property -> getContentPathProperty(contentPath, property))
				.filter(p -> p.second != null); // check that the property is not null
		// OnSubscribeToMap collects the pairs into one map, emitted once all lookups finish. Keys
		// cannot repeat, since each enum value is fetched once. Any error other than a missing
		// property fails the whole map.
		return Observable.unsafeCreate(new OnSubscribeToMap<Pair<ContentPathProperties, Object>, ContentPathProperties, Object>(properties, p -> p.first, p -> p.second));
	}

	public Single<Pair<ContentPathProperties, Object>> getContentPathProperty(final String contentPath, final ContentPathProperties property)
	{
		Single<Pair<ContentPathProperties, Object>> propertySingle = RxJavaInterop.toV1Single(mContentPathDataDAO.getContentPathProperty(getContentPathPropertyKey(contentPath, property)))
				.map(rawData -> new Pair<ContentPathProperties, Object>(property, rawData));
		// Only RxCPPropertyMissingException becomes a value; any other error is rethrown wrapped
		// in RuntimeException and fails the Single.
		Func1<Throwable, Pair<ContentPathProperties, Object>> errorHandler = e ->
		{
			if (e instanceof RxCPPropertyMissingException)
			{
				return new Pair<>(property, null);
			}
			else
			{
				throw new RuntimeException(e);
			}
		};
		return propertySingle.onErrorReturn(errorHandler);
	}

	@Override
	public boolean isABTestClientVersionPostFixEnabled()
	{
		return mAppDataDAO.isABTestClientVersionPostFixEnabled();
	}

	@Override
	public boolean isAlphaVersionEnabled()
	{
		return mAppDataDAO.isAlphaVersionEnabled();
	}

	@Override
	public Observable<PropertyWrapper> popContentPathProperty(final ContentPathProperties property, final String contentPath)
	{
		// Uses the same key format as storeContentPathProperty, so it reads back what was stored
		// for that path and property.
		return RxJavaInterop.toV1Single(mContentPathDataDAO.popContentPathProperty(getContentPathPropertyKey(contentPath, property)))
				.toObservable();
	}

	@Override
	public Completable setGAID(String gaid)
	{
		// The write happens on subscription, not when setGAID is called.
		return Completable.fromAction(() -> mAppPref.setGAID(gaid));
	}

	@Override
	public Completable storeContentPathProperty(final ContentPathProperties property, final String contentPath, final Object rawData)
	{
		// rawData is handed to the DAO as given, under the composed key.
		return RxJavaInterop.toV1Completable(mContentPathDataDAO.storeContentPathProperty(getContentPathPropertyKey(contentPath, property), rawData));
	}

	/**
	 * A/B Test Status Update
	 */
	@Override
	public void updateABTestStatus(boolean abTestHUDEnable)
	{
		mAppDataDAO.updateABTestStatus(abTestHUDEnable);
	}
}
