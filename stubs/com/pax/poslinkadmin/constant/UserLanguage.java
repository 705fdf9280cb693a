// Stand-in for com.pax.poslinkadmin.constant.UserLanguage of the PAX POSLink SDK (not served by any registry): a code
// the vendor unpackers read from a reply field the app never uses; no index is mapped, so getValueByIndex gives null
// as for an unknown index.
package com.pax.poslinkadmin.constant;

public enum UserLanguage {
    ;

    private final String index;

    UserLanguage(String index) {
        this.index = index;
    }

    public static UserLanguage getValueByIndex(String index) {
        for (UserLanguage value : values()) {
            if (value.index.equals(index)) return value;
        }
        return null;
    }
}
