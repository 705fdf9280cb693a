// Stand-in for com.pax.poslinksemiintegration.report.Report of the PAX POSLink SDK (not served by any registry): the
// report commands; the app sends local total and history reports.
package com.pax.poslinksemiintegration.report;

import com.pax.poslinkadmin.BaseTerminal;
import com.pax.poslinkadmin.ExecutionResult;

public final class Report {
    private final BaseTerminal terminal;

    public Report(BaseTerminal terminal) {
        this.terminal = terminal;
    }

    public ExecutionResult<LocalTotalReportResponse> localTotalReport(LocalTotalReportRequest request) {
        return terminal.<LocalTotalReportResponse>newCall(request).execute();
    }

    public ExecutionResult<HistoryReportResponse> historyReport(HistoryReportRequest request) {
        return terminal.<HistoryReportResponse>newCall(request).execute();
    }
}
