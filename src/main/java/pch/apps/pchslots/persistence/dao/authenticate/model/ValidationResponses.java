package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped validation outcome: suggested addresses and emails, separate ValidationResponse
 * sections for the address, email and field-or-database checks, and an overall validity flag. Only
 * the flag has a setter; the other fields are filled by deserialization or direct field access.
 */
public class ValidationResponses {

    @SerializedName("AddressSuggestions")
    @Expose
    public AddressWrapper[] addressSuggestions;
    @SerializedName("AddressValidationResponse")
    @Expose
    public ValidationResponse addressValidationResponse;
    @SerializedName("EmailSuggestions")
    @Expose
    public String[] emailSuggestions;
    @SerializedName("EmailValidationResponse")
    @Expose
    public ValidationResponse emailValidationResponse;
    @SerializedName("FieldOrDatabaseValidationResponse")
    @Expose
    public ValidationResponse fieldOrDatabaseValidationResponse;
    /**
     * Boxed, so it may be null if the key is missing; unboxing it in a condition then throws
     * NullPointerException.
     */
    @SerializedName("IsValid")
    @Expose
    public Boolean isValid;

    /**
     * @return The addressSuggestions
     */
    public AddressWrapper[] getAddressSuggestions() {
        return addressSuggestions;
    }

    /**
     * @return The addressValidationResponse
     */
    public ValidationResponse getAddressValidationResponse() {
        return addressValidationResponse;
    }

    /**
     * @return The emailSuggestions
     */
    public String[] getEmailSuggestions() {
        return emailSuggestions;
    }

    /**
     * @return The emailValidationResponse
     */
    public ValidationResponse getEmailValidationResponse() {
        return emailValidationResponse;
    }

    /**
     * @return The fieldOrDatabaseValidationResponse
     */
    public ValidationResponse getFieldOrDatabaseValidationResponse() {
        return fieldOrDatabaseValidationResponse;
    }

    /**
     * @return Whether or not the fields are considered valid
     */
    public Boolean getIsValid() {
        // Reports only the overall flag; the reasons for a failure sit in the three
        // ValidationResponse sections.
        return isValid;
    }

    /**
     * @param isValid The isValid
     */
    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

}
