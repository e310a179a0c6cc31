package unnamed;

import android.view.View;

import pch.apps.pchslots.ui.authentication.HeaderView;

/**
 * One listener type serves four HeaderView links, and the id picks which one. Each branch reads a
 * URL from the view. If the URL is non-null, it is set on the matching dialog, which is then
 * shown. A null URL makes the click do nothing.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    /**
     * The target must be a HeaderView, or each branch fails on its cast. The id must be 0 to 3.
     */
    public HeaderClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // id 0 is for terms of use, 1 for the privacy policy, 2 for ad preferences and 3 for
        // do-not-sell.
        if (i == 0) {
            HeaderView headerView = (HeaderView) this.target;
            String url = headerView.getTermsOfUseUrl();
            if (url != null) {
                // The URL is set before show so the dialog opens on the current address.
                headerView.getTermsDialog().setUrl(url);
                ((HeaderView) this.target).getTermsDialog().show();
            }
        } else if (i == 1) {
            HeaderView headerView = (HeaderView) this.target;
            String privacyPolicyUrl = headerView.getPrivacyPolicyUrl();
            if (privacyPolicyUrl != null) {
                ((HeaderView) this.target).getPrivacyDialog().setUrl(privacyPolicyUrl);
                ((HeaderView) this.target).getPrivacyDialog().show();
            }
        } else if (i == 2) {
            HeaderView headerView = (HeaderView) this.target;
            String url = headerView.getAdPreferencesUrl();
            if (url != null) {
                headerView.getAdPreferencesDialog().setUrl(url);
                ((HeaderView) this.target).getAdPreferencesDialog().show();
            }
        } else if (i != 3) {
            // Any id outside 0 to 3 reaches throw null, which raises a NullPointerException.
            throw null;
        } else {
            HeaderView headerView = (HeaderView) this.target;
            String url = headerView.getDoNotSellUrl();
            if (url != null) {
                headerView.getDoNotSellDialog().setUrl(url);
                ((HeaderView) this.target).getDoNotSellDialog().show();
            }
        }
    }
}
