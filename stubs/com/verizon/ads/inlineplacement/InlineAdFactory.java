// Stand-in for the Verizon Ads SDK (com.verizon.ads), which no registry here serves and which only reaches an ad service.
package com.verizon.ads.inlineplacement;

/** Requests inline ads for a placement. */
public class InlineAdFactory {
    /** One pending request of this factory. */
    public static class InlineAdRequest {
    }
}
