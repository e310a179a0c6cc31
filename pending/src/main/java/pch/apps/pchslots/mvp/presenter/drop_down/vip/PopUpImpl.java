package pch.apps.pchslots.mvp.presenter.drop_down.vip;

import pch.apps.pchslots.mvp.model.services.vip.VipService;
import pch.apps.pchslots.mvp.view.drop_down.VipStatusDropDownView$PopUp;

public class PopUpImpl implements VipStatusDropDownView$PopUp {

    public String body;
    public boolean warning;
    public String header;
    public String title;

    /**
     * Copies the message's warning flag, header and body once; the title is passed in separately.
     */
    public PopUpImpl(VipService.Message message, String title) {
        warning = message.isWarning();
        header = message.getHeader();
        body = message.getBody();
        this.title = title;
    }

}
