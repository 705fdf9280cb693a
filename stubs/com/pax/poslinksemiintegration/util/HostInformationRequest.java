// Stand-in for com.pax.poslinksemiintegration.util.HostInformationRequest of the PAX POSLink SDK (not served by any
// registry): a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as
// the app leaves them.
package com.pax.poslinksemiintegration.util;

public class HostInformationRequest {
    private String authorizationCode = "";
    private String posEchoData = "";

    public String getAuthorizationCode() { return authorizationCode; }
    public String getPosEchoData() { return posEchoData; }
}
