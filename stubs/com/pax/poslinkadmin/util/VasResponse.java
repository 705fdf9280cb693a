// Stand-in for com.pax.poslinkadmin.util.VasResponse of the PAX POSLink SDK (not served by any registry): the
// value-added-service field of a reply, kept as received (the app reads no VAS data).
package com.pax.poslinkadmin.util;

public class VasResponse {
    private String data = "";

    public VasResponse() {
    }

    public VasResponse(String data) {
        this.data = data;
    }
}
