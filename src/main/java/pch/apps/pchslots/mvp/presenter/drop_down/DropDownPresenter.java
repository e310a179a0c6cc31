package pch.apps.pchslots.mvp.presenter.drop_down;

import pch.apps.pchslots.mvp.presenter.base.Presenter;
import pch.apps.pchslots.mvp.view.drop_down.DropDownView;

/**
 * Presenter for a drop-down that the caller opens and closes.
 */
public interface DropDownPresenter<T extends DropDownView> extends Presenter<T> {

    void open();

    void close();

    /**
     * Signals that the view is ready; an open requested before that is carried out now.
     */
    void onReady();

}
