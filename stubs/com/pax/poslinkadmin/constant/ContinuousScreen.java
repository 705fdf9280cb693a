// Stand-in for com.pax.poslinkadmin.constant.ContinuousScreen of the PAX POSLink SDK (not served by any registry): a
// code the vendor unpackers read from a reply field the app never uses; no index is mapped, so getValueByIndex gives
// null as for an unknown index.
package com.pax.poslinkadmin.constant;

public enum ContinuousScreen {
    ;

    private final String index;

    ContinuousScreen(String index) {
        this.index = index;
    }

    public String getIndex() { return index; }
}
