package unnamed;

import android.view.View;

import pch.apps.pchslots.ui.authentication.HeaderView;

/**
 * One listener class serves four header links. id picks the link, from 0 to 3, and target must be
 * a HeaderView.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public HeaderClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            HeaderView headerView = (HeaderView) this.target;
            String url = headerView.firstLinkUrl;
            // A link with no URL ignores the click. Otherwise the viewer gets the URL before it is
            // shown.
            if (url != null) {
                headerView.firstLinkViewer.setUrl(url);
                ((HeaderView) this.target).firstLinkViewer.show();
            }
        } else if (i == 1) {
            HeaderView headerView = (HeaderView) this.target;
            String privacyPolicyUrl = headerView.getPrivacyPolicyUrl();
            if (privacyPolicyUrl != null) {
                ((HeaderView) this.target).privacyPolicyViewer.setUrl(privacyPolicyUrl);
                ((HeaderView) this.target).privacyPolicyViewer.show();
            }
        } else if (i == 2) {
            HeaderView headerView = (HeaderView) this.target;
            String url = headerView.thirdLinkUrl;
            if (url != null) {
                headerView.thirdLinkViewer.setUrl(url);
                ((HeaderView) this.target).thirdLinkViewer.show();
            }
        } else if (i != 3) {
            // Any id outside 0 to 3 fails only when clicked, by throwing a NullPointerException,
            // not at construction.
            throw null;
        } else {
            HeaderView headerView = (HeaderView) this.target;
            String url = headerView.fourthLinkUrl;
            if (url != null) {
                headerView.fourthLinkViewer.setUrl(url);
                ((HeaderView) this.target).fourthLinkViewer.show();
            }
        }
    }
}
