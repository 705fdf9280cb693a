// Stand-in for com.pax.poslinksemiintegration.constant.TaxType of the PAX POSLink SDK (not served by any registry): a
// code the vendor packers write; the request field is never set by the app, so only NOT_SET (written as an empty
// field) is listed.
package com.pax.poslinksemiintegration.constant;

public enum TaxType {
    NOT_SET("");

    private final String index;

    TaxType(String index) {
        this.index = index;
    }

    public String getIndex() { return index; }

    public static TaxType getValueByIndex(String index) {
        for (TaxType value : values()) {
            if (value.index.equals(index)) return value;
        }
        return NOT_SET;
    }
}
