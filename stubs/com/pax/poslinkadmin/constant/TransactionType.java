// Stand-in for com.pax.poslinkadmin.constant.TransactionType of the PAX POSLink SDK (not served by any registry): the
// transaction type of a DoCredit request and reply (wire index: 01 sale, 02 return, 06 adjust, 16 void).
package com.pax.poslinkadmin.constant;

public enum TransactionType {
    SALE("01"),
    RETURN("02"),
    ADJUST("06"),
    VOID("16");

    private final String index;

    TransactionType(String index) {
        this.index = index;
    }

    public String getIndex() { return index; }

    public String getName() { return name(); }

    public static TransactionType getValueByIndex(String index) {
        for (TransactionType value : values()) {
            if (value.index.equals(index)) return value;
        }
        return null;
    }
}
