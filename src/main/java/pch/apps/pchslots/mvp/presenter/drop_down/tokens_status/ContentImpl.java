/*
 * Wraps user details as the content of the token status drop-down.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.tokens_status;

import pch.apps.pchslots.mvp.model.services.rewards.UserDetails;
import pch.apps.pchslots.mvp.view.drop_down.TokensStatusDropDownView;

public class ContentImpl implements TokensStatusDropDownView.Content {

    public String colorHex;
    public long allTimeTokens;

    /**
     * Both values are copied once, here, so later changes to userDetails do not show up in this
     * object. A null token balance or user level throws here.
     */
    public ContentImpl(UserDetails userDetails) {
        this.allTimeTokens = userDetails.getTokenBalance()
                .getAllTime();

        this.colorHex = userDetails.getUserLevel()
                .getColorHex();
    }

    @Override
    public String bottomLineColor() {
        return colorHex;
    }

    @Override
    public long getAllTimeTokens() {
        return allTimeTokens;
    }
}
