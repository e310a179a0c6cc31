package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a member's profile as the account service returns it.
 */
public class MemberDetailResponse {

    @SerializedName("FirstName")
    @Expose
    public String firstName;
    @SerializedName("LastName")
    @Expose
    public String lastName;
    @SerializedName("LastInitial")
    @Expose
    public String lastInitial;
    @SerializedName("Title")
    @Expose
    public String title;
    @SerializedName("City")
    @Expose
    public String city;
    @SerializedName("State")
    @Expose
    public String state;
    @SerializedName("Age")
    @Expose
    public int age;
    /**
     * Day of the month of the member's birthday.
     */
    @SerializedName("Birthday")
    @Expose
    public int birthday;
    @SerializedName("BirthdayMonth")
    @Expose
    public String birthdayMonth;
    @SerializedName("FirstEverRegDate")
    @Expose
    public String firstEverRegDate;
    @SerializedName("ZipCode")
    @Expose
    public String zipCode;
    @SerializedName("AddressId")
    @Expose
    public Integer addressId;
    @SerializedName("IsTestAccount")
    @Expose
    public Boolean isTestAccount;
    /**
     * True when the member asked not to have their data sold to advertisers.
     */
    @SerializedName("DoNotSell")
    @Expose
    public Boolean doNotSell;
    /**
     * Guest, MiniReg, MiniRegPlus, NoPassword or FullReg.
     */
    @SerializedName("RegLevel")
    @Expose
    public String regLevel;
}
