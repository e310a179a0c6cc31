/*
 * Contract a drop-down view gives its presenter for showing and hiding itself.
 */
package pch.apps.pchslots.mvp.view.drop_down;

import pch.apps.pchslots.mvp.view.View;

public interface DropDownView extends View{


    void show();

    void hide();
}
