/*
 * Maps a VIP service message onto the fields that the view's pop-up reads.
 */
package pch.apps.pchslots.mvp.presenter.drop_down.vip;

import pch.apps.pchslots.mvp.model.services.vip.VipService;
import pch.apps.pchslots.mvp.view.drop_down.VipStatusDropDownView;

public class PopUpImpl implements VipStatusDropDownView.PopUp {

    public String moreText;
    public boolean active;
    public String message;
    public String benefitsUrl;

    /**
     * The warning flag becomes active, the header becomes message and the body becomes moreText.
     * The second argument is stored as benefitsUrl, and VipStatusPresenterImpl passes the rules
     * URL here.
     */
    public PopUpImpl(VipService.Message message, String title) {
        active = message.isWarning();
        this.message = message.getHeader();
        moreText = message.getBody();
        this.benefitsUrl = title;
    }

}
