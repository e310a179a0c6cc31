/*
 * Gathers the VIP status, the rules URL and an optional auto-dismiss duration, builds pop-up and
 * badge objects for the view from them, and later picks the progress animation that matches the
 * change of status. Both methods do their work on the io scheduler and deliver results on the main
 * thread, so every call into the view happens there. Showing and hiding the drop-down comes from
 * DropDownPresenterImpl.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.vip;

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper;
import pch.apps.pchslots.mvp.model.services.vip.VipService;
import pch.apps.pchslots.mvp.presenter.drop_down.DropDownPresenterImpl;
import pch.apps.pchslots.mvp.view.drop_down.VipStatusView;
import pch.apps.pchslots.utils.cons.Constants;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * This VipStatusPresenter class is in charge of getting the Data from the VipService and transform it to something
 * that this View knows how to Display.
 */

public class VipStatusPresenterImpl extends DropDownPresenterImpl<VipStatusView> implements VipStatusPresenter {

    /**
     * This is the source of every observable and completable used in this presenter.
     */
    public VipService vipService;

    public VipStatusPresenterImpl(ActionPathHelper paths, VipService vipService) {
        super(paths);

        this.vipService = vipService;
    }

    @Override
    public void onViewReady(boolean showTimer, boolean startTimer) {


        Observable<Long> amount;


        // When showTimer is false, the duration is a fixed 0, and the success callback reads 0 as
        // no auto-dismiss.
        if (showTimer) {
            amount = vipService.getAutoDismissDuration();
        } else {
            amount = Observable.just(0L);
        }


        Observable<String> rules = vipService.getVipRulesUrl();

        Observable<VipService.VipStatus> status = vipService.getVipStatus();

        Completable notifyCheck;
        // When startTimer is true, the alert is reported as shown before anything is loaded.
        // Otherwise an already-complete step keeps the chain the same.
        if (startTimer) {
            notifyCheck = vipService.notifyAlertShown();

        } else {
            notifyCheck = Completable.complete();
        }


        // zip emits one InitResult for each set made of one item from every source. just(0L) emits
        // once, so a source that emits nothing means no result and no pop-up.
        Observable<InitResult> merged = Observable.zip(amount, status, rules,
                (aLong, status1, rulesUrl) -> {
                    InitResult result = new InitResult();
                    result.dismissDuration = aLong;
                    result.status = status1;
                    result.rulesUrl = rulesUrl;
                    return result;
                });


        // andThen subscribes to the zip only after the notify step completes. If that step fails,
        // the error callback runs and nothing is loaded.
        subscribeWithCallbacks(notifyCheck
                .andThen(merged)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                value -> {


                    // For example, a duration of 0 cancels the countdown, while a duration of 5000
                    // sets the delay to 5000.
                    if (value.dismissDuration == 0L) {
                        getView().cancelAutoDismiss();
                    } else {
                        getView().setAutoDismissDelay(value.dismissDuration);
                    }

                    // The previous and current badges are built separately so the view can show
                    // the change between them.
                    PopUpImpl p = new PopUpImpl(value.status.getMessage(), value.rulesUrl);
                    BadgeStateImpl current = new BadgeStateImpl(value.status.getCurrentState());
                    BadgeStateImpl previous = new BadgeStateImpl(value.status.getPreviousState());

                    getView().showPopUp(p, current, previous);
                },
                throwable -> {

                    // This does the same as ErrorToast: it logs the failure and shows the general
                    // error dialog.
                    Timber.e(throwable, "");
                    view.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code);


                });
    }


    @Override
    public void onBackgroundAnimationEnd() {
        // Fetches the status again, because its animation type decides which animation is played.
        subscribeWithCallbacks(vipService.getVipStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()),
                value -> {

                    // The view can be gone by the time the result arrives. Returning here also
                    // skips scheduleAutoDismiss.
                    if (getView() == null) {
                        return;
                    }

                    // from is the previous progress and to is the current progress. For example,
                    // 40 then 70 gives an acceleration from 40 to 70.
                    switch (value.getStatusAnimationType()) {
                        case ACCELERATION_SAME_STATUS:
                        case ACCELERATION_VIP_TO_VIP_ELITE:
                            if (getView() != null) {
                                getView().playAccelerationAnimation(value.getStatusAnimationType(), value.getPreviousState().getProgress(), value.getCurrentState().getProgress());
                            }
                            break;
                        case DECELERATION_SAME_STATUS:
                        case DECELERATION_VIP_ELITE_TO_VIP:
                        case DECELERATION_VIP_ELITE_TO_AVERAGE:
                        case DECELERATION_VIP_TO_AVERAGE:
                            if (getView() != null) {
                                getView().playDecelerationAnimation(value.getStatusAnimationType(), value.getPreviousState().getProgress(), value.getCurrentState().getProgress());
                            }
                            break;
                        // Any other type has nothing to animate.
                        default:
                            break;
                    }
                    // The countdown starts with the animation, or at once when there is none.
                    getView().scheduleAutoDismiss();
                },
                new ErrorToast(this));
    }


    /**
     * Holds one combined emission of the zip in onViewReady, so the success callback gets all
     * three values together.
     */
    public class InitResult {
        public long dismissDuration;
        public VipService.VipStatus status;
        public String rulesUrl;
    }



}
