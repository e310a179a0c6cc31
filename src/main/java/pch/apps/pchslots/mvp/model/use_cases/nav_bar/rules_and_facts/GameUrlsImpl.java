/*
 * Holds a privacy URL as given and a rules URL formed by appending a locale to a base URL. The
 * facts URL is the rules URL plus a fragment.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar.rules_and_facts;


public class GameUrlsImpl implements GameUrls {
    public static final String FACTS = "#facts";

    public String mPrivacyUrl, mRulesUrl;

    public GameUrlsImpl(
            String pPrivacyUrl,
            String pRulesBaseUrl,
            String locale
    ) {
        mPrivacyUrl = pPrivacyUrl;
        // No separator is added: base "b/" with locale "en" gives rules "b/en" and facts
        // "b/en#facts".
        mRulesUrl = pRulesBaseUrl + locale;
    }

    @Override public String getFactsUrl() {
        return mRulesUrl + FACTS;
    }

    @Override public String getPrivacyPolicyUrl() {
        return mPrivacyUrl;
    }

    @Override public String getRulesUrl() {
        return mRulesUrl;
    }
}
