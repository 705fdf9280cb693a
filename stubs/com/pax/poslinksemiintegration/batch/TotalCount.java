// Stand-in for com.pax.poslinksemiintegration.batch.TotalCount of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.batch;

public class TotalCount {
    public String creditCount = "";
    public String debitCount = "";
    public String ebtCount = "";
    public String giftCount = "";
    public String loyaltyCount = "";
    public String cashCount = "";
    public String qrCodeCount = "";

    public String creditCount() { return creditCount; }
}
