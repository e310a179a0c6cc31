/*
 * Exposes the signed-in member's profile through getters only, so callers of this type can read it
 * but cannot change it.
 */
package pch.apps.pchslots.persistence.dao.authenticate.model;

/**
 * The signed-in member's profile as the app keeps it.
 */
public interface UserData {
    String getFirstName();

    String getLastName();

    String getFirstEverRegDate();

    String getState();

    String getCity();

    String getTitle();

    int getAge();

    int getBirthday();

    String getBirthdayMonth();

    String getLastInitial();

    boolean isTestAccount();

    /**
     * The only boxed getter here, so it can return null.
     */
    Integer getAddressId();

    boolean isSendUserDataToAdvertisers();
}
