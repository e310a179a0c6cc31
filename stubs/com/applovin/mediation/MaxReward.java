// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), an ad service SDK: nothing here reaches an ad server.
package com.applovin.mediation;

/** The reward a rewarded ad grants once watched. */
public interface MaxReward {
}
