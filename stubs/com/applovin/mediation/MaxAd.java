// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), an ad service SDK: nothing here reaches an ad server.
package com.applovin.mediation;

/** An ad loaded for an ad unit. */
public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();
}
