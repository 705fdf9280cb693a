// Stand-in for com.pax.poslinksemiintegration.report.HistoryReportRequest of the PAX POSLink SDK (not served by any
// registry): the R08 history report command, the totals of the last closed batch.
package com.pax.poslinksemiintegration.report;

import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinksemiintegration.report.packer.HistoryReportPacker;

@PackerClassName(packerClass = HistoryReportPacker.class, responseClass = HistoryReportResponse.class)
public final class HistoryReportRequest extends Request {
}
