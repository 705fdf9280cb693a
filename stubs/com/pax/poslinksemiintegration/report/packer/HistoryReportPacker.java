// Stand-in for com.pax.poslinksemiintegration.report.packer.HistoryReportPacker of the PAX POSLink SDK (not served by any
// registry): writes the R08 command; the app sets none of its fields.
package com.pax.poslinksemiintegration.report.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.report.HistoryReportRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Collections;
import java.util.List;

public final class HistoryReportPacker extends BasePacker<HistoryReportRequest> {
    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(HistoryReportRequest request) {
        return Collections.singletonList(PackUtil.packEndAndLrc("R08"));
    }
}
