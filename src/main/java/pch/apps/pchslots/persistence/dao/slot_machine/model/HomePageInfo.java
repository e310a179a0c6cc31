/*
 * Carries the home screen's tournament texts, image URLs, banners and ids, which are set once
 * through the constructor and read through getters. Every field is final except
 * firstUnCompleteRound, which its setter can change after construction. The lists are stored and
 * returned as the same references the caller passed, so a change either side makes to a list shows
 * through on the other.
 */
package pch.apps.pchslots.persistence.dao.slot_machine.model;

import java.util.List;

/**
 * What the home screen shows of the tournament, taken from the app-load content of the slots
 * screen.
 */
public class HomePageInfo {

    private final String actionPathName;
    private final String tournamentRulesUrl;
    /**
     * Declared as a plain List, so the class holds whatever list type it was given, mutable or
     * not.
     */
    private final List<String> roundIconUrls;
    private final List<String> headerImageUrls;
    private final String headerText;
    private final String footerTextNewUser;
    private final String footerTextReturningUser;
    private int firstUnCompleteRound;
    private final List<String> slotHomeBanners;
    private final String slotHome2MMBanner;
    private final String slotsEventBanner;
    private final String sweepsId;
    private final String baseUrl;

    /**
     * Takes thirteen positional arguments, nine of them Strings and several of those adjacent, so
     * passing them in the wrong order still compiles. Nothing is checked, so any reference
     * argument may be null.
     */
    public HomePageInfo(String actionPathName, String tournamentRulesUrl, List<String> roundIconUrls,
                        List<String> headerImageUrls, String headerText, String footerTextNewUser,
                        String footerTextReturningUser, int firstUnCompleteRound, List<String> slotHomeBanners,
                        String slotHome2MMBanner, String slotsEventBanner, String sweepsId, String baseUrl) {
        this.actionPathName = actionPathName;
        this.tournamentRulesUrl = tournamentRulesUrl;
        this.roundIconUrls = roundIconUrls;
        this.headerImageUrls = headerImageUrls;
        this.headerText = headerText;
        this.footerTextNewUser = footerTextNewUser;
        this.footerTextReturningUser = footerTextReturningUser;
        this.firstUnCompleteRound = firstUnCompleteRound;
        this.slotHomeBanners = slotHomeBanners;
        this.slotHome2MMBanner = slotHome2MMBanner;
        this.slotsEventBanner = slotsEventBanner;
        this.sweepsId = sweepsId;
        this.baseUrl = baseUrl;
    }

    public String getActionPathName() {
        return actionPathName;
    }

    public String getTournamentRulesUrl() {
        return tournamentRulesUrl;
    }

    public List<String> getRoundIconUrls() {
        return roundIconUrls;
    }

    public List<String> getHeaderImageUrls() {
        return headerImageUrls;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getFooterTextNewUser() {
        return footerTextNewUser;
    }

    public String getFooterTextReturningUser() {
        return footerTextReturningUser;
    }

    /**
     * Zero-based index of the first round not yet played today.
     */
    public int getFirstUnCompleteRound() {
        return firstUnCompleteRound;
    }

    /**
     * Stores any int without a range check. getFirstUnCompleteRound returns exactly the value last
     * set here or passed to the constructor.
     */
    public void setFirstUnCompleteRound(int firstUnCompleteRound) {
        this.firstUnCompleteRound = firstUnCompleteRound;
    }

    public List<String> getSlotHomeBanners() {
        return slotHomeBanners;
    }

    public String getSlotHome2MMBanner() {
        return slotHome2MMBanner;
    }

    public String getSlotsEventBanner() {
        return slotsEventBanner;
    }

    public String getSweepsId() {
        return sweepsId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
