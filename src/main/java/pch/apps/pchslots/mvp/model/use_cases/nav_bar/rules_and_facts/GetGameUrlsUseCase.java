/*
 * Contract for resolving game URLs for a locale, as an Observable.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar.rules_and_facts;

import rx.Observable;

public interface GetGameUrlsUseCase {
    Observable<GameUrls> getUrls(String locale);
}
