// Stand-in for the AppsFlyer attribution SDK (com.appsflyer:af-android-sdk), an analytics service SDK: nothing here reaches its servers.
package com.appsflyer;

import java.util.Map;

/** Told, on the main thread, how the app was installed or opened (campaign, media source, ...). */
public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
