// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.MerchantTotalBuilder of the PAX POSLink SDK (not
// served by any registry): fills a MerchantTotal for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.batch.TipAmount;
import com.pax.poslinksemiintegration.batch.TipCount;
import com.pax.poslinksemiintegration.batch.TotalAmount;
import com.pax.poslinksemiintegration.batch.TotalCount;
import com.pax.poslinksemiintegration.util.MerchantTotal;
import com.pax.poslinksemiintegration.util.TotalTax;

import java.util.List;

public class MerchantTotalBuilder {
    private final MerchantTotal target = new MerchantTotal();

    public MerchantTotalBuilder mid(String mid) { target.mid = mid; return this; }
    public MerchantTotalBuilder tid(String tid) { target.tid = tid; return this; }
    public MerchantTotalBuilder totalAmount(TotalAmount totalAmount) { target.totalAmount = totalAmount; return this; }
    public MerchantTotalBuilder totalCount(TotalCount totalCount) { target.totalCount = totalCount; return this; }
    public MerchantTotalBuilder tipAmount(TipAmount tipAmount) { target.tipAmount = tipAmount; return this; }
    public MerchantTotalBuilder tipCount(TipCount tipCount) { target.tipCount = tipCount; return this; }
    public MerchantTotalBuilder totalTaxes(List<TotalTax> totalTaxes) { target.totalTaxes = totalTaxes; return this; }
    public MerchantTotalBuilder hostSettledAmount(String hostSettledAmount) { target.hostSettledAmount = hostSettledAmount; return this; }
    public MerchantTotalBuilder hostSettledCount(String hostSettledCount) { target.hostSettledCount = hostSettledCount; return this; }
    public MerchantTotalBuilder hostSettledReturnAmount(String hostSettledReturnAmount) { target.hostSettledReturnAmount = hostSettledReturnAmount; return this; }
    public MerchantTotalBuilder hostSettledReturnCount(String hostSettledReturnCount) { target.hostSettledReturnCount = hostSettledReturnCount; return this; }
    public MerchantTotalBuilder hostResponseCode(String hostResponseCode) { target.hostResponseCode = hostResponseCode; return this; }
    public MerchantTotalBuilder hostResponseMessage(String hostResponseMessage) { target.hostResponseMessage = hostResponseMessage; return this; }
    public MerchantTotal build() { return target; }
}
