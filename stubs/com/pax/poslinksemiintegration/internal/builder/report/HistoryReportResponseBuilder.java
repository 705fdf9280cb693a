// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.HistoryReportResponseBuilder of the PAX POSLink
// SDK (not served by any registry): fills a HistoryReportResponse for the vendor unpackers, one reply field per
// method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinksemiintegration.report.EdcTotalAmount;
import com.pax.poslinksemiintegration.report.EdcTotalCount;
import com.pax.poslinksemiintegration.report.HistoryReportResponse;

public class HistoryReportResponseBuilder {
    private final HistoryReportResponse target = new HistoryReportResponse();

    public HistoryReportResponseBuilder edcTotalCount(EdcTotalCount edcTotalCount) { target.edcTotalCount = edcTotalCount; return this; }
    public HistoryReportResponseBuilder edcTotalAmount(EdcTotalAmount edcTotalAmount) { target.edcTotalAmount = edcTotalAmount; return this; }
    public HistoryReportResponseBuilder timeStamp(String timeStamp) { target.timeStamp = timeStamp; return this; }
    public HistoryReportResponseBuilder batchNumber(String batchNumber) { target.batchNumber = batchNumber; return this; }
    public HistoryReportResponse build() { return target; }
}
