// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.LocalTotalReportResponseBuilder of the PAX
// POSLink SDK (not served by any registry): fills a LocalTotalReportResponse for the vendor unpackers, one reply field
// per method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinkadmin.constant.EdcType;
import com.pax.poslinksemiintegration.report.LocalTotalReportResponse;
import com.pax.poslinksemiintegration.report.Totals;

public class LocalTotalReportResponseBuilder {
    private final LocalTotalReportResponse target = new LocalTotalReportResponse();

    public LocalTotalReportResponseBuilder edcType(EdcType edcType) { target.edcType = edcType; return this; }
    public LocalTotalReportResponseBuilder totals(Totals totals) { target.totals = totals; return this; }
    public LocalTotalReportResponseBuilder transactionTotals(String transactionTotals) { target.transactionTotals = transactionTotals; return this; }
    public LocalTotalReportResponse build() { return target; }
}
