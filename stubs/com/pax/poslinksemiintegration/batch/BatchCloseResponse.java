// Stand-in for com.pax.poslinksemiintegration.batch.BatchCloseResponse of the PAX POSLink SDK (not served by any
// registry): the reply to batch close (B01), filled by the vendor BatchCloseUnpacker: host batch number, totals, tips
// and failed counts of the batch just settled.
package com.pax.poslinksemiintegration.batch;

import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.util.MultiMerchant;
import com.pax.poslinksemiintegration.batch.unpacker.BatchCloseUnpacker;
import com.pax.poslinksemiintegration.util.HostInformationResponse;
import com.pax.poslinksemiintegration.util.MerchantTotal;
import com.pax.poslinksemiintegration.util.TorResponse;
import com.pax.poslinksemiintegration.util.TotalTax;

import java.util.ArrayList;
import java.util.List;

@PackerClassName(unPackerClass = BatchCloseUnpacker.class)
public class BatchCloseResponse extends Response {
    public HostInformationResponse hostInformation = null;
    public TotalCount totalCount = null;
    public TotalAmount totalAmount = null;
    public String timeStamp = "";
    public String tid = "";
    public String mid = "";
    public MultiMerchant multiMerchant = null;
    public TorResponse torInformation = null;
    public String failedCount = "";
    public String failedTransactionNumber = "";
    public String safFailedCount = "";
    public String safFailedTotal = "";
    public String hostSettledAmount = "";
    public String hostSettledCount = "";
    public String hostSettledReturnAmount = "";
    public String hostSettledReturnCount = "";
    public List<TotalTax> totalTaxes = new ArrayList<>();
    public TipAmount tipAmount = null;
    public TipCount tipCount = null;
    public List<MerchantTotal> merchantTotals = new ArrayList<>();

    public HostInformationResponse hostInformation() { return hostInformation; }
    public String timeStamp() { return timeStamp; }
    public TotalAmount totalAmount() { return totalAmount; }
    public TotalCount totalCount() { return totalCount; }
    public TipAmount tipAmount() { return tipAmount; }
    public TipCount tipCount() { return tipCount; }
    public String failedCount() { return failedCount; }
    public String safFailedCount() { return safFailedCount; }
}
