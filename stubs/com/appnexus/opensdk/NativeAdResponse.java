// Stand-in for the AppNexus (Xandr) mobile SDK (com.appnexus.opensdk), which no registry here serves and which only reaches an ad service.
package com.appnexus.opensdk;

/** A native ad (assets, not a view). A banner placement never gets one. */
public interface NativeAdResponse {
}
