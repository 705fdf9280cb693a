// Stand-in for com.pax.poslinkadmin.constant.CardholderVerificationMethod of the PAX POSLink SDK (not served by any
// registry): a code the vendor unpackers read from a reply field the app never uses; no index is mapped, so
// getValueByIndex gives null as for an unknown index.
package com.pax.poslinkadmin.constant;

public enum CardholderVerificationMethod {
    ;

    private final String index;

    CardholderVerificationMethod(String index) {
        this.index = index;
    }

    public static CardholderVerificationMethod getValueByIndex(String index) {
        for (CardholderVerificationMethod value : values()) {
            if (value.index.equals(index)) return value;
        }
        return null;
    }
}
