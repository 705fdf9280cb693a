// Stand-in for com.pax.poslinkadmin.constant.ReceiptPrintFlag of the PAX POSLink SDK (not served by any registry): which
// receipt copies the terminal prints (wire index 0 none, 3 merchant and customer copy).
package com.pax.poslinkadmin.constant;

public enum ReceiptPrintFlag {
    NO_RECEIPT("0"),
    BOTH_COPY("3");

    private final String index;

    ReceiptPrintFlag(String index) {
        this.index = index;
    }

    public String getIndex() { return index; }
}
