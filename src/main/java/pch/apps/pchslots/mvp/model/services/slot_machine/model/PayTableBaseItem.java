/*
 * Holds one pay-table entry: a view type, an icon, the multiplier and value lines, and a cash icon
 * and cash value. The constructor sets every field. Only the cash value has a setter, so it is the
 * one value meant to change after construction, although all fields are public.
 */
package pch.apps.pchslots.mvp.model.services.slot_machine.model;

import java.util.List;

public class PayTableBaseItem {

    public ItemType mViewType;
    public String mIcon;
    public List<PayTableItemLine> mLines;
    public String mCashIcon;
    public String mCashValue;

    /**
     * Each constant carries a fixed int code, exposed by getValue: WILD 0, NORMAL 1, CASH 2,
     * matching declaration order.
     */
    public enum ItemType {
        WILD(0),
        NORMAL(1),
        CASH(2);

        public int value;

        ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The argument order is viewType, icon, cashIcon, lines, cashValue, which differs from the
     * field order; the lines list is stored as the same reference.
     */
    public PayTableBaseItem(ItemType viewType, String icon, String cashIcon, List<PayTableItemLine> lines, String cashValue) {
        mViewType = viewType;
        mIcon = icon;
        mLines = lines;
        mCashIcon = cashIcon;
        mCashValue = cashValue;
    }

    public String getCashIcon() {
        return mCashIcon;
    }

    public String getCashValue() {
        return mCashValue;
    }

    public String getIcon() {
        return mIcon;
    }

    public List<PayTableItemLine> getLines() {
        return mLines;
    }

    public ItemType getViewType() {
        return mViewType;
    }

    public void setCashValue(String cashValue) {
        mCashValue = cashValue;
    }
}
