// Stand-in for the Verizon Ads SDK (com.verizon.ads), which no registry here serves and which only reaches an ad service.
package com.verizon.ads;

/** The state of one ad request and its ad. */
public class AdSession {
}
