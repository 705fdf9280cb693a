// Stand-in for com.pax.poslinksemiintegration.constant.PurchaseType of the PAX POSLink SDK (not served by any
// registry): a code the vendor packers write; the request field is never set by the app, so only NOT_SET (written as
// an empty field) is listed.
package com.pax.poslinksemiintegration.constant;

public enum PurchaseType {
    NOT_SET("");

    private final String index;

    PurchaseType(String index) {
        this.index = index;
    }

    public String getIndex() { return index; }

    public static PurchaseType getValueByIndex(String index) {
        for (PurchaseType value : values()) {
            if (value.index.equals(index)) return value;
        }
        return NOT_SET;
    }
}
