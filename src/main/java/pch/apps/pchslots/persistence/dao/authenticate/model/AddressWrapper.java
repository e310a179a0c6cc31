/*
 * Gson model of one suggested address. The address arrives wrapped in an object under the key
 * "Address", and the nested class holds its five text fields, each read from the capitalized JSON
 * name.
 */
package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one address suggested by the address validation.
 */
public class AddressWrapper {

    /**
     * Gson leaves this null when the JSON has no "Address" key.
     */
    @SerializedName("Address")
    @Expose
    public Address address;

    public static class Address {
        @SerializedName("AddressLine1")
        @Expose
        public String addressLine1;
        @SerializedName("AddressLine2")
        @Expose
        public String addressLine2;
        @SerializedName("City")
        @Expose
        public String city;
        @SerializedName("State")
        @Expose
        public String state;
        @SerializedName("ZipCode")
        @Expose
        public String zipCode;
    }
}
