/*
 * Pairs a multiplier string with a value string for one pay-table line; this file sets both only
 * in the constructor, though the fields are public.
 */
package pch.apps.pchslots.mvp.model.services.slot_machine.model;

public class PayTableItemLine {

    public String mMultiplier;
    public String mValue;

    public PayTableItemLine(String multiplier, String value) {
        mMultiplier = multiplier;
        mValue = value;
    }

    public String getMultiplier() {
        return mMultiplier;
    }

    public String getValue() {
        return mValue;
    }
}
