package pch.apps.pchslots.mvp.view.sweeps;

import pch.apps.pchslots.mvp.view.View;

public interface FullScreenSweepView extends View {
    /**
     * Shows the sweep with the user's first name and the base URL of its images.
     */
    void showMessage(String userFirstName, String baseUrl);
}
