// Stand-in for com.pax.poslinksemiintegration.util.AvsRequest of the PAX POSLink SDK (not served by any registry): a
// block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app leaves
// them.
package com.pax.poslinksemiintegration.util;

public class AvsRequest {
    private String zipCode = "";
    private String address = "";
    private String address2 = "";

    public String getZipCode() { return zipCode; }
    public String getAddress() { return address; }
    public String getAddress2() { return address2; }
}
