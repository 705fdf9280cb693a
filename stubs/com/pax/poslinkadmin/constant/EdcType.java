// Stand-in for com.pax.poslinkadmin.constant.EdcType of the PAX POSLink SDK (not served by any registry): the card
// type a report covers (wire index 00 all, 01 credit, 02 debit, 03 EBT, 04 gift, 05 loyalty, 06 cash).
package com.pax.poslinkadmin.constant;

public enum EdcType {
    ALL("00"),
    CREDIT("01"),
    DEBIT("02"),
    EBT("03"),
    GIFT("04"),
    LOYALTY("05"),
    CASH("06"),
    NOT_SET("");

    private final String index;

    EdcType(String index) {
        this.index = index;
    }

    public String getIndex() { return index; }

    public static EdcType getValueByIndex(String index) {
        for (EdcType value : values()) {
            if (value.index.equals(index)) return value;
        }
        return NOT_SET;
    }
}
