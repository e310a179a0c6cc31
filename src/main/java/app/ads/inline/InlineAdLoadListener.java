/*
 * Holds an inline ad factory, the request made through it and an ad session in final fields. An
 * instance of this InlineAdAdapter load-view listener carries all three together.
 */
package app.ads.inline;

import com.verizon.ads.AdSession;
import com.verizon.ads.inlineplacement.InlineAdAdapter;
import com.verizon.ads.inlineplacement.InlineAdFactory;

public final class InlineAdLoadListener implements InlineAdAdapter.LoadViewListener {
    public final InlineAdFactory factory;
    public final InlineAdFactory.InlineAdRequest request;
    public final AdSession session;

    public InlineAdLoadListener(InlineAdFactory factory, InlineAdFactory.InlineAdRequest request, AdSession session) {
        this.factory = factory;
        this.request = request;
        this.session = session;
    }
}
