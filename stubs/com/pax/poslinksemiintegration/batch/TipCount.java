// Stand-in for com.pax.poslinksemiintegration.batch.TipCount of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.batch;

public class TipCount {
    public String creditTipCount = "";
    public String debitTipCount = "";
    public String giftTipCount = "";
    public String loyaltyTipCount = "";
    public String cashTipCount = "";
    public String qrCodeTipCount = "";

    public String creditTipCount() { return creditTipCount; }
}
