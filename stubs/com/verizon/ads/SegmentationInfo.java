// Stand-in for the Verizon Ads SDK (com.verizon.ads), which no registry here serves and which only reaches an ad service.
package com.verizon.ads;

/** The audience segments a user belongs to. */
public class SegmentationInfo {
}
