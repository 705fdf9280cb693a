// Stand-in for com.pax.poslinksemiintegration.constant.SignatureCaptureFlag of the PAX POSLink SDK (not served by any registry):
// whether the terminal captures a signature (wire index 1 capture).
package com.pax.poslinksemiintegration.constant;

public enum SignatureCaptureFlag {
    CAPTURE("1");

    private final String index;

    SignatureCaptureFlag(String index) {
        this.index = index;
    }

    public String getIndex() { return index; }
}
