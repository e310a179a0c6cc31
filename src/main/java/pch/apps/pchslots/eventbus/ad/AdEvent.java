package pch.apps.pchslots.eventbus.ad;

import pch.apps.pchslots.mvp.model.services.action_helper.controllers.AdServeController;

/**
 * What became of an ad the content path asked for (shown and dismissed, failed, rejected, over the
 * reward limit), with the ad's server, placement and the action and content path it belongs to,
 * so the path can go on, fail over or show the ad again.
 */
public class AdEvent {

    public enum AdActionType {
        AD_DISMISSED,
        AD_LOAD_FAILED,
        AD_REJECTED_BY_USER,
        AD_REWARD_FAILED,
        AD_REWARD_LIMIT_EXCEEDED
    }

    public final boolean isInterstitial;
    public final AdActionType actionType;
    public final AdServeController.AdType adType;
    public final String adServer;
    public final String message;
    public final String placementId;
    public final String actionName;
    public final String contentPath;
    public final boolean fallbackToInterstitial;
    /**
     * The tokens a rewarded ad offers, when it offers any.
     */
    public final String tokens;
    public final String adUnitId;
    public final boolean useAdminManager;
    /**
     * It is boxed so it can be null, which it always is for events made by the Builder.
     */
    public final Double responseTimeSec;
    /**
     * A doubler ad (a rewarded video shown without the offer) and the member's all-time tokens
     * once a rewarded video is shown; set by the Builder.
     */
    public boolean isDoubler;
    public String allTimeTokens;

    /**
     * This sets every field except isDoubler and allTimeTokens, which stay false and null unless
     * assigned afterwards.
     */
    public AdEvent(boolean isInterstitial, AdActionType actionType, AdServeController.AdType adType, String adServer,
                   String message, String placementId, String actionName, String contentPath,
                   boolean fallbackToInterstitial, String tokens, String adUnitId, boolean useAdminManager,
                   Double responseTimeSec) {
        this.isInterstitial = isInterstitial;
        this.actionType = actionType;
        this.adType = adType;
        this.adServer = adServer;
        this.message = message;
        this.placementId = placementId;
        this.actionName = actionName;
        this.contentPath = contentPath;
        this.fallbackToInterstitial = fallbackToInterstitial;
        this.tokens = tokens;
        this.adUnitId = adUnitId;
        this.useAdminManager = useAdminManager;
        this.responseTimeSec = responseTimeSec;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String toString() {
        // It leaves out tokens, the ad unit, doubler and timing, so two events can print alike and
        // still differ.
        return "AdEvent{" + actionType + ", " + adServer + ", " + adType + ", placement " + placementId
                + ", action " + actionName + ", path " + contentPath + ", " + message + "}";
    }

    /**
     * Collects an ad's details while it is shown; the outcome is set last.
     */
    public static class Builder {
        private boolean isInterstitial;
        private AdActionType actionType;
        private AdServeController.AdType adType;
        private String adServer;
        /**
         * It starts empty, not null, so an event built without an error still has a message to
         * print.
         */
        private String message = "";
        private String adUnitId;
        private String actionName;
        private String contentPath;
        private String tokens;
        private boolean useAdminManager;
        private boolean doubler;
        private String allTimeTokens;

        public void setAdInfo(boolean isInterstitial, AdServeController.AdType adType, String adServer, String adUnitId,
                              String actionName, String contentPath) {
            this.isInterstitial = isInterstitial;
            this.adType = adType;
            this.adServer = adServer;
            this.adUnitId = adUnitId;
            this.actionName = actionName;
            this.contentPath = contentPath;
        }

        public void setActionType(AdActionType actionType) {
            this.actionType = actionType;
        }

        public void setErrorMessage(String message) {
            this.message = message;
        }

        public void setTokens(String tokens) {
            this.tokens = tokens;
        }

        public boolean getUseAdminManager() {
            return useAdminManager;
        }

        public void setUseAdminManager(boolean useAdminManager) {
            this.useAdminManager = useAdminManager;
        }

        public boolean isDoubler() {
            return doubler;
        }

        public void setDoubler(boolean doubler) {
            this.doubler = doubler;
        }

        public String getAllTimeTokens() {
            return allTimeTokens;
        }

        public void setAllTimeTokens(String allTimeTokens) {
            this.allTimeTokens = allTimeTokens;
        }

        public AdEvent build() {
            // Builder events never fall back to interstitial and carry no response time.
            AdEvent event = new AdEvent(isInterstitial, actionType, adType, adServer, message, adUnitId, actionName,
                    contentPath, false, tokens, adUnitId, useAdminManager, null);
            // These two fields are not constructor parameters, so they are copied after
            // construction, which is why they stay non-final.
            event.isDoubler = doubler;
            event.allTimeTokens = allTimeTokens;
            return event;
        }
    }
}
