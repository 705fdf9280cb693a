// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.QuasiCashPurchaseInformationResponseBuilder of the
// PAX POSLink SDK (not served by any registry): fills a QuasiCashPurchaseInformationResponse for the vendor unpackers,
// one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.constant.PurchaseType;
import com.pax.poslinksemiintegration.util.QuasiCashPurchaseInformationResponse;

public class QuasiCashPurchaseInformationResponseBuilder {
    private final QuasiCashPurchaseInformationResponse target = new QuasiCashPurchaseInformationResponse();

    public QuasiCashPurchaseInformationResponseBuilder purchaseType(PurchaseType purchaseType) { target.purchaseType = purchaseType; return this; }
    public QuasiCashPurchaseInformationResponse build() { return target; }
}
