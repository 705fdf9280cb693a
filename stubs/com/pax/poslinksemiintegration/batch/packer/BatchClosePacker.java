// Stand-in for com.pax.poslinksemiintegration.batch.packer.BatchClosePacker of the PAX POSLink SDK (not served by any
// registry): writes the B00 command; the app sets none of its fields.
package com.pax.poslinksemiintegration.batch.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.batch.BatchCloseRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Collections;
import java.util.List;

public final class BatchClosePacker extends BasePacker<BatchCloseRequest> {
    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(BatchCloseRequest request) {
        return Collections.singletonList(PackUtil.packEndAndLrc("B00"));
    }
}
