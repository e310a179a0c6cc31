package pch.apps.pchslots.mvp.presenter.drop_down.vip;

import pch.apps.pchslots.utils.cons.Constants;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Logs the error and shows the general error dialog on the presenter's view.
 */
public class ErrorToast implements Action1<Throwable> {

    public final VipStatusPresenterImpl presenter;

    public ErrorToast(VipStatusPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {

        Timber.e(throwable, "");
        // Reads the presenter's view when the error arrives, so the dialog goes to whichever view
        // is attached at that moment.
        presenter.view.showErrorDialogFromResource(Constants.ERRORS.UNKNOWN_GENERAL_ERROR.code);
    }
}
