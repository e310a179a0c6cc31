/*
 * Keeps ready, visible and pending flags for a drop-down view so that show and hide reach the view
 * only on a real change of state. An open asked for before the view is ready is held back until
 * onReady.
 */
package pch.apps.pchslots.mvp.presenter.drop_down;

import pch.apps.pchslots.mvp.model.services.action_helper.ActionPathHelper;
import pch.apps.pchslots.mvp.presenter.base.RX1PresenterImpl;
import pch.apps.pchslots.mvp.view.drop_down.DropDownView;

public class DropDownPresenterImpl<T extends DropDownView>
        extends RX1PresenterImpl<T>
        implements DropDownPresenter<T> {

    public boolean ready = false;
    public boolean visible = false;
    /**
     * This is set when open is called before the view is ready. close does not clear it, so
     * onReady will still open the view.
     */
    public boolean pendingOpen = false;

    public DropDownPresenterImpl(ActionPathHelper actionPathHelper) {
        super(actionPathHelper);
    }

    @Override
    public void open() {
        if (visible) {
            return;
        }

        if (ready) {
            pendingOpen = false;
            visible = true;
            view.show();

        } else {
            // Nothing is shown yet. onReady replays this request once the view reports ready.
            pendingOpen = true;
        }
    }

    @Override
    public void close() {
        if (!visible) {
            return;
        }

        visible = false;
        view.hide();
    }

    @Override
    public void onReady() {
        ready = true;

        // if open is called while View was not yet ready then open it once its ready
        if (pendingOpen) {
            open();
        }
    }
}
