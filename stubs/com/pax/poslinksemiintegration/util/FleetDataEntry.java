// Stand-in for com.pax.poslinksemiintegration.util.FleetDataEntry of the PAX POSLink SDK (not served by any registry):
// a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app
// leaves them.
package com.pax.poslinksemiintegration.util;

public class FleetDataEntry {
    private String code = "";
    private String value = "";

    public String getCode() { return code; }
    public String getValue() { return value; }
}
