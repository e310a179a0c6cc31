package pch.apps.pchslots.mvp.presenter.drop_down.tokens_status;

import pch.apps.pchslots.mvp.presenter.base.Presenter;
import pch.apps.pchslots.mvp.view.drop_down.TokensStatusDropDownView;

/**
 * Presenter for the token status drop-down: loads its content and opens the redeem page.
 */
public interface TokensStatusDropDownPresenter extends Presenter<TokensStatusDropDownView>{

    void onResume();

    void onActionButtonClick();
}
