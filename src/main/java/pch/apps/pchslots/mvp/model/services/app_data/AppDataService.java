package pch.apps.pchslots.mvp.model.services.app_data;

import androidx.annotation.Nullable;

import java.util.Map;

import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager;
import pch.apps.pchslots.persistence.dao.app_data.model.FullRegFormVersion;
import pch.apps.pchslots.persistence.dao.app_data.model.PCHRewardsConfiguration;
import pch.apps.pchslots.persistence.dao.content_path_data.model.PropertyWrapper;

import rx.Completable;
import rx.Observable;
import rx.Single;

public interface AppDataService
{
	Completable clearAllContentPathProperties();

	/**
	 * When forceRefresh is false, a cached manager may be returned; the second flag selects the
	 * EMH credential path that also authenticates the user.
	 */
	Observable<AppLoadManager> getAppLoadManager(boolean forceRefresh, boolean authenticate);

	Observable<AppLoadManager> getAppLoadManagerCached();

	String getBuildVersion();

	String getClientVersion();

	/**
	 * Get the full Reg Form version
	 */
	FullRegFormVersion getFullRegFormVersion();

	Observable<Long> getLeanPlumVariableRefreshTimeOut();

	/**
	 * Get the PCH rewards configuration
	 */
	Observable<PCHRewardsConfiguration> getPCHRewardsConfiguration(@Nullable AppLoadManager manager);

	/**
	 * Get the platform we are on iPhone, Android, etc
	 */
	String getPlatform();

	/**
	 * Get properties for a slots content path.
	 *
	 * @param contentPath the content path whose properties are read.
	 */
	Observable<Map<ContentPathProperties, Object>> getPropertiesForContentPath(String contentPath);

	Observable<PropertyWrapper> popContentPathProperty(ContentPathProperties property, String contentPath);

	/**
	 * @return true to use both the alpha and release variant of the app.
	 */
	boolean isAlphaVersionEnabled();

	/**
	 * @return true if the app version should take into account the lean plumb id on the authentication...
	 */
	boolean isABTestClientVersionPostFixEnabled();

	/**
	 * @return the google advertising id
	 */
	Single<String> getGAID();

	/**
	 * Set the google advertising id
	 */
	Completable setGAID(String gaid);

	/**
	 * This will persist a value in a json record.
	 *
	 * @param contentPath the content path the property belongs to.
	 * @param rawData     the value of the json record data.
	 */
	Completable storeContentPathProperty(ContentPathProperties property, String contentPath, Object rawData);

	/**
	 * A/B Test Status Update
	 */
	void updateABTestStatus(boolean abTestHUDEnable);

	/**
	 * Content Path Properties
	 */
	enum ContentPathProperties
	{
		/**
		 * Ordinals are part of the stored property keys, so reordering or inserting constants
		 * changes the keys of properties already persisted.
		 */
		PENDING_QUEUE,
		CHAINED_CONTENTPATH,
		SWEEP_EXECUTION_ORIGIN
	}
}
