// Stand-in for com.pax.poslinksemiintegration.util.HostCredentialRequest of the PAX POSLink SDK (not served by any
// registry): a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as
// the app leaves them.
package com.pax.poslinksemiintegration.util;

public class HostCredentialRequest {
    private String mid = "";
    private String serviceUser = "";
    private String servicePassword = "";
    private String userName = "";
    private String password = "";

    public String getMid() { return mid; }
    public String getServiceUser() { return serviceUser; }
    public String getServicePassword() { return servicePassword; }
    public String getUserName() { return userName; }
    public String getPassword() { return password; }
}
