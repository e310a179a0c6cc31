/*
 * Contract for a use case that emits the user's VIP badge state as UserBadgeStatus.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar;

import pch.apps.pchslots.mvp.model.use_cases.nav_bar.model.UserBadgeStatus;

import rx.Observable;

public interface GetVipStatusUseCase {
    Observable<UserBadgeStatus> getVipBadgeStatus();
}
