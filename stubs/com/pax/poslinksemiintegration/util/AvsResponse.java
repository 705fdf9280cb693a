// Stand-in for com.pax.poslinksemiintegration.util.AvsResponse of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

public class AvsResponse {
    public String avsApprovalCode = "";
    public String avsMessage = "";
    public String zipCode = "";
    public String address1 = "";
    public String address2 = "";
}
