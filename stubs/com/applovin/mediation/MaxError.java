// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), an ad service SDK: nothing here reaches an ad server.
package com.applovin.mediation;

/** Why an ad could not be loaded or shown. */
public interface MaxError {
    int getCode();
}
