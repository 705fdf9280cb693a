package com.pax.poslinksemiintegration.transaction.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.internal.util.SemiPackUtil;
import com.pax.poslinksemiintegration.transaction.DoCashRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.util.Collections;
import java.util.List;

public final class DoCashPacker extends BasePacker<DoCashRequest> {
    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(DoCashRequest request) {
        PaxStringBuilder paxStringBuilderRequest = new PaxStringBuilder();
        PaxStringBuilder paxStringBuilderTemp = new PaxStringBuilder();
        // Each request group adds its additional items, and finally the request itself does. The
        // joined text goes through removeDuplicatedItems and then formatAddition before it takes
        // its place in the frame.
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request.getOriginal()));
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request.getAmountInformation()));
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request.getRestaurant()));
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request.getHostInformation()));
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request.getCashierInformation()));
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request.getTraceInformation()));
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request.getHostTraceInformation()));
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request.getTransactionBehavior()));
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request.getMultiMerchant()));
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request.getSignatureInformation()));
        paxStringBuilderTemp.append(PackUtil.makeAdditional(request));
        String additionalContent = SemiPackUtil.removeDuplicatedItems(paxStringBuilderTemp.toString());
        // Fields are positional. After T10 come transaction type, amount, trace (packed with null
        // in place of COF information), cashier, the additional block, POS echo data, continuous
        // screen, host credential and tax details. A null host information or transaction behavior
        // leaves its field empty rather than dropping it. For example, null host information puts
        // two adjacent separators after the additional block, so every later field keeps its
        // position.
        paxStringBuilderRequest.append("T10").append("\u001c").append(PackUtil.packTransactionType(request.getTransactionType())).append("\u001c").append(PackUtil.packAmountInfo(request.getAmountInformation())).append("\u001c").append(SemiPackUtil.packTraceInfo(request.getTraceInformation(), null, request.getHostTraceInformation(), request.getHostInformation())).append("\u001c").append(SemiPackUtil.packCashierInfo(request.getCashierInformation())).append("\u001c").append(PackUtil.formatAddition(additionalContent)).append("\u001c").append(request.getHostInformation() == null ? "" : request.getHostInformation().getPosEchoData()).append("\u001c").append(request.getTransactionBehavior() != null ? PackUtil.packContinuousScreen(request.getTransactionBehavior().getContinuousScreen()) : "").append("\u001c").append(SemiPackUtil.packHostCredential(request.getHostCredential())).append("\u001c").append(SemiPackUtil.packTaxDetails(request.getTaxDetails()));
        // The assembled frame is passed to packEndAndLrc, and that result is the only element
        // returned.
        return Collections.singletonList(PackUtil.packEndAndLrc(paxStringBuilderRequest.toString()));
    }

    @StrategyType(ProtoType.PJ)
    private List<String> doPackPj(DoCashRequest request) {
        return Collections.singletonList(SemiPackUtil.packSinglePjRequest("DoCash", request));
    }
}
