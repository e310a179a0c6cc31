// Stand-in for the Verizon Ads SDK (com.verizon.ads), which no registry here serves and which only reaches an ad service.
package com.verizon.ads.inlineplacement;

/** Shows an inline (banner) ad in a view. */
public interface InlineAdAdapter {
    /** Told when the ad's view has loaded. */
    interface LoadViewListener {
    }
}
