package com.pax.poslinksemiintegration.transaction.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.internal.util.SemiPackUtil;
import com.pax.poslinksemiintegration.transaction.GetCardInformationRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.util.Collections;
import java.util.List;

public class GetCardInformationPacker extends BasePacker<GetCardInformationRequest> {

    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(GetCardInformationRequest request) {
        PaxStringBuilder builder = new PaxStringBuilder();
        builder.append("T18").append("\u001c");
        builder.append(PackUtil.packTransactionType(request.getTransactionType())).append("\u001c");
        builder.append(PackUtil.packAmountInfo(request.getAmountInformation())).append("\u001c");
        // The card unique identifier and VAS flag fields replace the account, trace and cashier
        // fields used by payment requests.
        builder.append(SemiPackUtil.packEnableCardUniqueIdentifier(request.getEnableCardUniqueIdentifier())).append("\u001c");
        builder.append(SemiPackUtil.packVasFlag(request.getVasFlag()));
        return Collections.singletonList(PackUtil.packEndAndLrc(builder.toString()));
    }

    @StrategyType(ProtoType.PJ)
    private List<String> doPackPj(GetCardInformationRequest request) {
        return Collections.singletonList(SemiPackUtil.packSinglePjRequest("GetCardInformation", request));
    }


}
