// Stand-in for com.pax.poslinksemiintegration.report.HistoryReportResponse of the PAX POSLink SDK (not served by any
// registry): the reply to the history report (R09), filled by the vendor HistoryReportUnpacker: the last closed batch,
// its number, time and totals.
package com.pax.poslinksemiintegration.report;

import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinksemiintegration.report.unpacker.HistoryReportUnpacker;

@PackerClassName(unPackerClass = HistoryReportUnpacker.class)
public class HistoryReportResponse extends Response {
    public EdcTotalCount edcTotalCount = null;
    public EdcTotalAmount edcTotalAmount = null;
    public String timeStamp = "";
    public String batchNumber = "";

    public String batchNumber() { return batchNumber; }
    public String timeStamp() { return timeStamp; }
    public EdcTotalAmount edcTotalAmount() { return edcTotalAmount; }
    public EdcTotalCount edcTotalCount() { return edcTotalCount; }
}
