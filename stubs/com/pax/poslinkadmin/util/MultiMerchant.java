// Stand-in for com.pax.poslinkadmin.util.MultiMerchant of the PAX POSLink SDK (not served by any registry): the merchant
// of a multi-merchant terminal. A request writes it as MM_ID / MM_NAME extended data; a reply reads it back from there.
package com.pax.poslinkadmin.util;

import com.pax.poslinkadmin.internal.annotation.ExtDataName;

public class MultiMerchant {
    @ExtDataName("MM_ID")
    private String id = "";
    @ExtDataName("MM_NAME")
    private String name = "";

    public MultiMerchant() {
    }

    public MultiMerchant(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
