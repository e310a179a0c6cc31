// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), an ad service SDK: nothing here reaches an ad server.
package com.applovin.mediation;

/** Events of a rewarded ad: those of any full-screen ad plus the video and the reward. */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
