// Stand-in for com.pax.poslinksemiintegration.constant.SignatureAcquireFlag of the PAX POSLink SDK (not served by any registry):
// whether a captured signature is required (wire index 1 required).
package com.pax.poslinksemiintegration.constant;

public enum SignatureAcquireFlag {
    REQUIRED("1");

    private final String index;

    SignatureAcquireFlag(String index) {
        this.index = index;
    }

    public String getIndex() { return index; }
}
