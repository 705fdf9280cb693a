// Stand-in for com.pax.poslinksemiintegration.batch.TipAmount of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.batch;

public class TipAmount {
    public String creditTipAmount = "";
    public String debitTipAmount = "";
    public String giftTipAmount = "";
    public String loyaltyTipAmount = "";
    public String cashTipAmount = "";
    public String qrCodeTipAmount = "";

    public String creditTipAmount() { return creditTipAmount; }
}
