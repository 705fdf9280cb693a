// Stand-in for com.pax.poslinksemiintegration.internal.builder.batch.BatchCloseResponseBuilder of the PAX POSLink SDK
// (not served by any registry): fills a BatchCloseResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.batch;

import com.pax.poslinkadmin.util.MultiMerchant;
import com.pax.poslinksemiintegration.batch.BatchCloseResponse;
import com.pax.poslinksemiintegration.batch.TipAmount;
import com.pax.poslinksemiintegration.batch.TipCount;
import com.pax.poslinksemiintegration.batch.TotalAmount;
import com.pax.poslinksemiintegration.batch.TotalCount;
import com.pax.poslinksemiintegration.util.HostInformationResponse;
import com.pax.poslinksemiintegration.util.MerchantTotal;
import com.pax.poslinksemiintegration.util.TorResponse;
import com.pax.poslinksemiintegration.util.TotalTax;

import java.util.List;

public class BatchCloseResponseBuilder {
    private final BatchCloseResponse target = new BatchCloseResponse();

    public BatchCloseResponseBuilder hostInformation(HostInformationResponse hostInformation) { target.hostInformation = hostInformation; return this; }
    public BatchCloseResponseBuilder totalCount(TotalCount totalCount) { target.totalCount = totalCount; return this; }
    public BatchCloseResponseBuilder totalAmount(TotalAmount totalAmount) { target.totalAmount = totalAmount; return this; }
    public BatchCloseResponseBuilder timeStamp(String timeStamp) { target.timeStamp = timeStamp; return this; }
    public BatchCloseResponseBuilder tid(String tid) { target.tid = tid; return this; }
    public BatchCloseResponseBuilder mid(String mid) { target.mid = mid; return this; }
    public BatchCloseResponseBuilder multiMerchant(MultiMerchant multiMerchant) { target.multiMerchant = multiMerchant; return this; }
    public BatchCloseResponseBuilder torInformation(TorResponse torInformation) { target.torInformation = torInformation; return this; }
    public BatchCloseResponseBuilder failedCount(String failedCount) { target.failedCount = failedCount; return this; }
    public BatchCloseResponseBuilder failedTransactionNumber(String failedTransactionNumber) { target.failedTransactionNumber = failedTransactionNumber; return this; }
    public BatchCloseResponseBuilder safFailedCount(String safFailedCount) { target.safFailedCount = safFailedCount; return this; }
    public BatchCloseResponseBuilder safFailedTotal(String safFailedTotal) { target.safFailedTotal = safFailedTotal; return this; }
    public BatchCloseResponseBuilder hostSettledAmount(String hostSettledAmount) { target.hostSettledAmount = hostSettledAmount; return this; }
    public BatchCloseResponseBuilder hostSettledCount(String hostSettledCount) { target.hostSettledCount = hostSettledCount; return this; }
    public BatchCloseResponseBuilder hostSettledReturnAmount(String hostSettledReturnAmount) { target.hostSettledReturnAmount = hostSettledReturnAmount; return this; }
    public BatchCloseResponseBuilder hostSettledReturnCount(String hostSettledReturnCount) { target.hostSettledReturnCount = hostSettledReturnCount; return this; }
    public BatchCloseResponseBuilder totalTaxes(List<TotalTax> totalTaxes) { target.totalTaxes = totalTaxes; return this; }
    public BatchCloseResponseBuilder tipAmount(TipAmount tipAmount) { target.tipAmount = tipAmount; return this; }
    public BatchCloseResponseBuilder tipCount(TipCount tipCount) { target.tipCount = tipCount; return this; }
    public BatchCloseResponseBuilder merchantTotals(List<MerchantTotal> merchantTotals) { target.merchantTotals = merchantTotals; return this; }
    public BatchCloseResponse build() { return target; }
}
