// Stand-in for com.pax.poslinksemiintegration.report.packer.LocalTotalReportPacker of the PAX POSLink SDK (not served by
// any registry): writes R00 with the EDC type.
package com.pax.poslinksemiintegration.report.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.report.LocalTotalReportRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Collections;
import java.util.List;

public final class LocalTotalReportPacker extends BasePacker<LocalTotalReportRequest> {
    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(LocalTotalReportRequest request) {
        return Collections.singletonList(PackUtil.packEndAndLrc("R00\u001c" + PackUtil.packEdcType(request.getEdcType())));
    }
}
