// Stand-in for com.pax.poslinksemiintegration.report.LocalTotalReportRequest of the PAX POSLink SDK (not served by any
// registry): the R00 local total report command, the totals of the open batch for one card type (EdcType).
package com.pax.poslinksemiintegration.report;

import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.constant.EdcType;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinksemiintegration.report.packer.LocalTotalReportPacker;

@PackerClassName(packerClass = LocalTotalReportPacker.class, responseClass = LocalTotalReportResponse.class)
public final class LocalTotalReportRequest extends Request {
    private EdcType edcType;

    public EdcType getEdcType() {
        return edcType;
    }

    public void setEdcType(EdcType edcType) {
        this.edcType = edcType;
    }
}
