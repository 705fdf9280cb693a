// Stand-in for com.pax.poslinksemiintegration.util.QuasiCashPurchaseInformationRequest of the PAX POSLink SDK (not
// served by any registry): a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields
// start empty, as the app leaves them.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.PurchaseType;

public class QuasiCashPurchaseInformationRequest {
    private PurchaseType purchaseType = null;

    public PurchaseType getPurchaseType() { return purchaseType; }
}
