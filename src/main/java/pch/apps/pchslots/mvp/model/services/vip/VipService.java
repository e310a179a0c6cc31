/*
 * Declares the VIP operations as RxJava 1 streams. Each value is a lazy Observable, and recording
 * that an alert was shown is a Completable. The nested interfaces describe the emitted values: an
 * alert's two flags, and a status that pairs current and previous progress states with a message
 * and an animation type.
 */
package pch.apps.pchslots.mvp.model.services.vip;

import pch.apps.pchslots.mvp.model.vip.StatusAnimationType;
import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus;

import rx.Completable;
import rx.Observable;

public interface VipService {

    Observable<VipBadgeStatus> getVipBadgeStatus();

    Observable<VipBadgeStatus> getVipBadgeStatusBasedOnSegments();

    Observable<Boolean> isVipEnabled();

    Observable<VipStatus> getVipStatus();

    Observable<String> getVipRulesUrl();

    Observable<Alert> getAlert();

    Observable<Long> getAutoDismissDuration();

    Completable notifyAlertShown();

    /**
     * isEnabled says whether to show the alert; notifyRequired says whether notifyAlertShown
     * should follow display.
     */
    interface Alert {
        boolean isEnabled();

        boolean notifyRequired();
    }

    /**
     * Previous and current states let a caller animate the change between them, as chosen by
     * getStatusAnimationType.
     */
    interface VipStatus {
        ProgressState getCurrentState();

        ProgressState getPreviousState();

        Message getMessage();

        StatusAnimationType getStatusAnimationType();
    }

    interface ProgressState {
        int getProgress();

        VipBadgeStatus getBadge();
    }

    interface Message {
        String getHeader();

        String getBody();

        boolean isWarning();
    }
}
