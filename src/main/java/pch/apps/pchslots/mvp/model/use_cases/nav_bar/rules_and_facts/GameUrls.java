/*
 * Contract for the facts, privacy policy and rules URLs.
 */
package pch.apps.pchslots.mvp.model.use_cases.nav_bar.rules_and_facts;

public interface GameUrls {
    String getFactsUrl();
    String getPrivacyPolicyUrl();
    String getRulesUrl();
}
