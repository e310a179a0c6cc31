/*
 * Builds a UserBadgeStatus for each badge status the VIP service emits. Each status is zipped with
 * the VIP-enabled flag and the session's user initials. The result carries the status, a show flag
 * and the initials.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar;

import pch.apps.pchslots.mvp.model.services.authenticate.SessionService;
import pch.apps.pchslots.mvp.model.services.vip.VipService;
import pch.apps.pchslots.mvp.model.use_cases.nav_bar.model.UserBadgeStatus;
import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus;

import rx.Observable;

public class GetVipStatusUseCaseImpl implements GetVipStatusUseCase {
    public SessionService mSessionService;
    public VipService mVipService;

    public GetVipStatusUseCaseImpl(
            SessionService pSessionService,
            VipService pVipService
    ) {
        mSessionService = pSessionService;
        mVipService = pVipService;
    }

    @Override public Observable<UserBadgeStatus> getVipBadgeStatus() {
        // show is true when VIP is enabled or the badge is not AVERAGE. For example, enabled false
        // with AVERAGE gives false, and enabled false with any other badge gives true. Zip pairs
        // items by position, so each badge status yields as many results as the shorter inner
        // stream emits.
        return mVipService.getVipBadgeStatus()
                          .flatMap(
                                  vipBadgeStatus -> Observable.zip(
                                          mVipService
                                                  .isVipEnabled()
                                                  .map(isVipEnabled -> isVipEnabled || vipBadgeStatus != VipBadgeStatus.AVERAGE),
                                          mSessionService.getUserInitials().toObservable(),
                                          (show, initials) -> new UserBadgeStatus(
                                                  vipBadgeStatus, show, initials
                                          )
                                  )
                          );
    }
}
