// Stand-in for com.pax.poslinksemiintegration.report.LocalTotalReportResponse of the PAX POSLink SDK (not served by
// any registry): the reply to the local total report (R01), filled by the vendor LocalTotalReportUnpacker: the open
// batch's totals per card type.
package com.pax.poslinksemiintegration.report;

import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.constant.EdcType;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinksemiintegration.report.unpacker.LocalTotalReportUnpacker;

@PackerClassName(unPackerClass = LocalTotalReportUnpacker.class)
public class LocalTotalReportResponse extends Response {
    public EdcType edcType = null;
    public Totals totals = null;
    public String transactionTotals = "";

    public Totals totals() { return totals; }
    public String transactionTotals() { return transactionTotals; }
}
