// Stand-in for com.pax.poslinkadmin.manage.packer.InitPacker of the PAX POSLink SDK (not served by any registry): writes
// the A00 command, which has no fields.
package com.pax.poslinkadmin.manage.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinkadmin.manage.InitRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Collections;
import java.util.List;

public final class InitPacker extends BasePacker<InitRequest> {
    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(InitRequest request) {
        return Collections.singletonList(PackUtil.packEndAndLrc("A00"));
    }
}
