/*
 * Resolves GameUrls for a locale from the app load configuration. Each app load manager that is
 * emitted is read for its general section's privacy and rules base URLs. These are combined with
 * the locale into a GameUrlsImpl.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar.rules_and_facts;

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService;
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.v26.General;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

public class GetGameUrlsUseCaseImpl implements GetGameUrlsUseCase {
    public AppDataService mAppDataService;

    public GetGameUrlsUseCaseImpl(AppDataService pAppDataService) {
        mAppDataService = pAppDataService;
    }

    @Override public Observable<GameUrls> getUrls(String locale) {
        // Wrapping the locale in a scalar Observable defers the getAppLoadManager call until
        // subscription, since the flatMap lambda only runs when the locale is emitted.
        return ScalarSynchronousObservable.create(locale).flatMap(
                loc ->
                        mAppDataService
                                .getAppLoadManager(false, false)
                                .map(pAppLoadManager -> {
                                    // An exception thrown inside this map reaches subscribers as
                                    // onError.
                                    General general = pAppLoadManager.getV26Config().get_general();
                                    String privacyUrl = general.privacyURL;
                                    String rulesBaseUrl = general.rulesBaseUrl;

                                    return new GameUrlsImpl(
                                            privacyUrl,
                                            rulesBaseUrl,
                                            loc
                                    );
                                })
        );
    }
}
