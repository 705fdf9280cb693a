// Stand-in for com.pax.poslinksemiintegration.util.MerchantTotal of the PAX POSLink SDK (not served by any registry):
// a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.batch.TipAmount;
import com.pax.poslinksemiintegration.batch.TipCount;
import com.pax.poslinksemiintegration.batch.TotalAmount;
import com.pax.poslinksemiintegration.batch.TotalCount;

import java.util.ArrayList;
import java.util.List;

public class MerchantTotal {
    public String mid = "";
    public String tid = "";
    public TotalAmount totalAmount = null;
    public TotalCount totalCount = null;
    public TipAmount tipAmount = null;
    public TipCount tipCount = null;
    public List<TotalTax> totalTaxes = new ArrayList<>();
    public String hostSettledAmount = "";
    public String hostSettledCount = "";
    public String hostSettledReturnAmount = "";
    public String hostSettledReturnCount = "";
    public String hostResponseCode = "";
    public String hostResponseMessage = "";
}
