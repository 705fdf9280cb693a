// Stand-in for com.pax.poslinksemiintegration.util.QuasiCashPurchaseInformationResponse of the PAX POSLink SDK (not
// served by any registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.PurchaseType;

public class QuasiCashPurchaseInformationResponse {
    public PurchaseType purchaseType = null;
}
