/*
 * Implements VipService by combining the session's access token and credentials, the app-load
 * configuration and the VIP DAO. Seven of the eight public methods start from the access token and
 * fail with RxInvalidAccessToken when it is null or empty; isVipEnabled reads app-load data
 * directly. The cfVipEnabled flag in the app-load VIP configuration picks the source: when it is
 * true, the badge and alert come from the DAO using EMH credentials; otherwise the badge comes
 * from session segments and the alert is disabled. The DAO returns RxJava 2 types, which
 * RxJavaInterop converts to RxJava 1.
 */
package pch.apps.pchslots.mvp.model.services.vip;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import java.util.List;

import pch.apps.pchslots.mvp.model.services.app_data.AppDataService;
import pch.apps.pchslots.mvp.model.services.app_data.model.AppLoadManager;
import pch.apps.pchslots.mvp.model.services.authenticate.SessionService;
import pch.apps.pchslots.mvp.model.services.authenticate.exception.RxInvalidAccessToken;
import pch.apps.pchslots.mvp.model.vip.VipBadgeStatus;
import pch.apps.pchslots.persistence.dao.vip.VipDAO;
import pch.apps.pchslots.persistence.dao.vip.exception.RXInvalidVipStatusException;
import pch.apps.pchslots.persistence.dao.vip.model.VipConfig;

import rx.Completable;
import rx.Observable;
import rx.Single;

public class VipServiceImpl implements VipService {

    /**
     * Segment codes matched against the session's segment list: SEGMENT_VIP by the segment-only
     * badge, SEGMENT_VIP_ELITE to confirm an elite badge from the DAO.
     */
    public static final String SEGMENT_VIP = "CUSTV";
    public static final String SEGMENT_VIP_ELITE = "CFVE";

    public AppDataService mAppDataService;
    public SessionService mSessionService;
    public VipDAO mVipDAO;

    public VipServiceImpl(AppDataService appDataService, SessionService sessionService, VipDAO vipDAO) {
        mAppDataService = appDataService;
        mSessionService = sessionService;
        mVipDAO = vipDAO;
    }

    /**
     * Emits the badge exactly as the DAO reports it, with no segment check on VIP_ELITE; with VIP
     * disabled the badge comes from segments instead.
     */
    @Override
    public Observable<VipBadgeStatus> getVipBadgeStatus() {
        return mSessionService.getAccessToken(false)
                .toObservable()
                .flatMap(accessToken -> getAppLoadManager(accessToken, false, false))
                .flatMapSingle(appLoadManager -> getBadgeStatus(appLoadManager, false));
    }

    /**
     * Same chain as getVipBadgeStatus, but an elite DAO badge is kept only if the segments include
     * SEGMENT_VIP_ELITE; otherwise it is reported as VIP.
     */
    @Override
    public Observable<VipBadgeStatus> getVipBadgeStatusBasedOnSegments() {
        return mSessionService.getAccessToken(false)
                .toObservable()
                .flatMap(accessToken -> getAppLoadManager(accessToken, false, false))
                .flatMapSingle(appLoadManager -> getBadgeStatus(appLoadManager, true));
    }

    /**
     * Skips the access-token check and passes false for both forceRefresh and useEtag.
     */
    @Override
    public Observable<Boolean> isVipEnabled() {
        return mAppDataService.getAppLoadManager(false, false)
                .map(appLoadManager -> appLoadManager.getV26Config().getVipConfiguration().cfVipEnabled);
    }

    /**
     * Passes forceRefresh true to the DAO, unlike the alert path, which reads the VIP config with
     * false.
     */
    @Override
    public Observable<VipStatus> getVipStatus() {
        return mSessionService.getAccessToken(false)
                .toObservable()
                .flatMap(accessToken -> getVipConfig(accessToken, true))
                .map(this::getVipStatusFromVipConfig);
    }

    @Override
    public Observable<String> getVipRulesUrl() {
        return mSessionService.getAccessToken(false)
                .toObservable()
                .flatMap(accessToken -> getAppLoadManager(accessToken, false, false))
                .flatMap(this::getVipRulesUrlFromAppLoad);
    }

    /**
     * When VIP is off, emits a disabled alert without any DAO call.
     */
    @Override
    public Observable<Alert> getAlert() {
        return mSessionService.getAccessToken(false)
                .toObservable()
                .flatMap(accessToken -> getAppLoadManager(accessToken, false, false))
                .flatMap(this::getAlertFromAppLoad);
    }

    /**
     * Reads cfVipModalAutoClose from the app-load VIP configuration; no DAO call is made.
     */
    @Override
    public Observable<Long> getAutoDismissDuration() {
        return mSessionService.getAccessToken(false)
                .toObservable()
                .flatMap(accessToken -> getAppLoadManager(accessToken, false, false))
                .map(this::getAutoDismissDurationFromAppLoad);
    }

    /**
     * Stays on the Single token and finishes when the DAO's markAlertShown finishes.
     */
    @Override
    public Completable notifyAlertShown() {
        return mSessionService.getAccessToken(false)
                .flatMapCompletable(this::doNotifyAlertShown);
    }

    /**
     * When VIP is enabled, the chain fetches EMH credentials, then the DAO's numeric badge id
     * (first argument true), then maps the id to a VipBadgeStatus; toSingle requires exactly one
     * emission. When VIP is disabled, segments alone decide, so basedOnSegments is ignored and
     * VIP_ELITE is never produced.
     */
    private Single<VipBadgeStatus> getBadgeStatus(AppLoadManager appLoadManager, boolean basedOnSegments) {
        if (appLoadManager.getV26Config().getVipConfiguration().cfVipEnabled) {
            return mSessionService.getCredentials(SessionService.CredentialsType.EMH)
                    .toObservable()
                    .flatMapSingle(obj -> RxJavaInterop.toV1Single(mVipDAO.getVipBadgeStatus(true, obj)))
                    .flatMapSingle(integer -> this.getBadgeStatusFromId(integer, basedOnSegments))
                    .toSingle();
        } else {
            return mSessionService.getSegments()
                    .map(this::getBadgeStatusFromSegments);
        }
    }

    /**
     * Throws before any credential lookup when the token is null or empty; the token itself is
     * never passed to the DAO.
     */
    private Completable doNotifyAlertShown(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new RxInvalidAccessToken();
        }
        return mSessionService.getCredentials(SessionService.CredentialsType.EMH)
                .flatMapCompletable(credentials -> RxJavaInterop.toV1Completable(mVipDAO.markAlertShown(credentials)));
    }

    /**
     * The token only gates the call; the DAO receives the EMH credentials and the forceRefresh
     * flag.
     */
    private Observable<VipConfig> getVipConfig(String accessToken, boolean forceRefresh) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new RxInvalidAccessToken();
        }

        return mSessionService.getCredentials(SessionService.CredentialsType.EMH)
                .flatMap(credentials -> RxJavaInterop.toV1Single(
                        mVipDAO.getVipConfig2(forceRefresh, credentials)))
                .toObservable();
    }

    /**
     * Checks the token for presence only and does not pass it on; throwing inside the caller's
     * flatMap turns into an error on the returned stream.
     */
    private Observable<AppLoadManager> getAppLoadManager(String accessToken, boolean forceRefresh, boolean useEtag) {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new RxInvalidAccessToken();
        }
        return mAppDataService.getAppLoadManager(forceRefresh, useEtag);
    }

    /**
     * Example: an elite id with segments [CUSTV] gives VIP, and with [CFVE] it stays VIP_ELITE;
     * null segments also give VIP; VIP or AVERAGE badges pass through unchanged.
     */
    private Single<VipBadgeStatus> getBadgeStatusFromId(Integer badgeId, boolean basedOnSegments) {
        VipBadgeStatus vipBadgeStatus = VipBadgeStatus.getInstance(badgeId);
        Single<VipBadgeStatus> badgeSingle = Single.just(vipBadgeStatus);
        Single<List<String>> segmentsSingle = mSessionService.getSegments();
        if (basedOnSegments) {
            // zip waits for both the segments and the badge before combining them.
            return Single.zip(segmentsSingle, badgeSingle, (segments, badge) -> {
                if (badge.equals(VipBadgeStatus.VIP_ELITE)) {
                    if (segments != null && segments.contains(SEGMENT_VIP_ELITE)) {
                        return VipBadgeStatus.VIP_ELITE;
                    } else {
                        return VipBadgeStatus.VIP;
                    }
                }
                return badge;
            });
        } else {
            return badgeSingle;
        }
    }

    /**
     * Wraps the config in VipStatusImpl, which reads it lazily from then on.
     */
    private VipService.VipStatus getVipStatusFromVipConfig(VipConfig vipConfig) {
        if (vipConfig == null) {
            throw new RXInvalidVipStatusException();
        }
        return new VipStatusImpl(vipConfig);
    }

    /**
     * Example: [CUSTV, X] gives VIP; an empty or null list, or one holding only CFVE, gives
     * AVERAGE.
     */
    private VipBadgeStatus getBadgeStatusFromSegments(List<String> segments) {
        return segments != null && segments.contains(SEGMENT_VIP)
                ? VipBadgeStatus.VIP
                : VipBadgeStatus.AVERAGE;
    }

    /**
     * Builds the link from PLAIN credentials, unlike the EMH credentials used elsewhere. Example:
     * rulesUrl R, email E and gmt G give R?em=E&e=G.
     */
    private Observable<String> getVipRulesUrlFromAppLoad(AppLoadManager appLoadManager) {
        return mSessionService.getCredentials(SessionService.CredentialsType.PLAIN)
                .toObservable()
                .map(credentials -> {
                    String vipRulesUrl = appLoadManager.getV26Config().getVipConfiguration().rulesUrl;
                    return vipRulesUrl + "?" +
                            "em" + "=" + credentials.getEmail() + "&" +
                            "e" + "=" + credentials.getGmt();
                });
    }

    /**
     * With VIP enabled, reads the alert level from a non-forced DAO config fetch; otherwise falls
     * back to getDefaultAlert.
     */
    private Observable<Alert> getAlertFromAppLoad(AppLoadManager appLoadManager) {
        if (appLoadManager.getV26Config().getVipConfiguration().cfVipEnabled) {
            return mSessionService.getCredentials(SessionService.CredentialsType.EMH)
                    .flatMap(credentials -> RxJavaInterop.toV1Single(mVipDAO
                            .getVipConfig2(false, credentials))
                            .map(this::getAlertFromVipConfig))
                    .toObservable();
        } else {
            return getDefaultAlert();
        }
    }

    /**
     * Both flags are computed once here, so the returned Alert is fixed. Example: alert 1 gives
     * enabled without notify, and so does any other nonzero value except 2.
     */
    private Alert getAlertFromVipConfig(VipConfig vipConfig) {
        // 0 disables the alert, 2 additionally requires a notification once shown
        boolean alertEnabled = vipConfig.getAlert() != 0;
        boolean notifyRequired = vipConfig.getAlert() == 2;

        return new Alert() {
            @Override
            public boolean isEnabled() {
                return alertEnabled;
            }

            @Override
            public boolean notifyRequired() {
                return notifyRequired;
            }
        };
    }

    /**
     * Both flags are false; a new Alert and a new Observable are made on each call.
     */
    private Observable<Alert> getDefaultAlert() {
        Alert alert = new Alert() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public boolean notifyRequired() {
                return false;
            }
        };
        return Observable.just(alert);
    }

    private Long getAutoDismissDurationFromAppLoad(AppLoadManager appLoadManager) {
        return appLoadManager.getV26Config().getVipConfiguration().cfVipModalAutoClose;
    }
}
