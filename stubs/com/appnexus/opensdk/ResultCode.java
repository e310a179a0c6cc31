// Stand-in for the AppNexus (Xandr) mobile SDK (com.appnexus.opensdk), which no registry here serves and which only reaches an ad service.
package com.appnexus.opensdk;

/** Why an ad request failed. */
public enum ResultCode {
    /** The request named no placement. */
    INVALID_REQUEST
}
