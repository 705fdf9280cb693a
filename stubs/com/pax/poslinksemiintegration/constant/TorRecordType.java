// Stand-in for com.pax.poslinksemiintegration.constant.TorRecordType of the PAX POSLink SDK (not served by any
// registry): a code the vendor unpackers read from a reply field the app never uses; no index is mapped, so
// getValueByIndex gives null as for an unknown index.
package com.pax.poslinksemiintegration.constant;

public enum TorRecordType {
    ;

    private final String index;

    TorRecordType(String index) {
        this.index = index;
    }

    public static TorRecordType getValueByIndex(String index) {
        for (TorRecordType value : values()) {
            if (value.index.equals(index)) return value;
        }
        return null;
    }
}
