// Stand-in for com.pax.poslinksemiintegration.batch.TotalAmount of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.batch;

public class TotalAmount {
    public String creditAmount = "";
    public String debitAmount = "";
    public String ebtAmount = "";
    public String giftAmount = "";
    public String loyaltyAmount = "";
    public String cashAmount = "";
    public String qrCodeAmount = "";

    public String creditAmount() { return creditAmount; }
}
