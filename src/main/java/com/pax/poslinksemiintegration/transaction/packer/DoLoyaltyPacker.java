package com.pax.poslinksemiintegration.transaction.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.internal.util.SemiPackUtil;
import com.pax.poslinksemiintegration.transaction.DoLoyaltyRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.util.Collections;
import java.util.List;

public final class DoLoyaltyPacker extends BasePacker<DoLoyaltyRequest> {

    public DoLoyaltyPacker() {
    }

    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(DoLoyaltyRequest request) {
        PaxStringBuilder requestBuilder = new PaxStringBuilder();
        PaxStringBuilder param = new PaxStringBuilder();
        param.append(PackUtil.makeAdditional(request.getOriginal()));
        param.append(PackUtil.makeAdditional(request.getAmountInformation()));
        param.append(PackUtil.makeAdditional(request.getRestaurant()));
        param.append(PackUtil.makeAdditional(request.getHostInformation()));
        param.append(PackUtil.makeAdditional(request.getAccountInformation()));
        param.append(PackUtil.makeAdditional(request.getCashierInformation()));
        param.append(PackUtil.makeAdditional(request.getTraceInformation()));
        param.append(PackUtil.makeAdditional(request.getHostTraceInformation()));
        param.append(PackUtil.makeAdditional(request.getTransactionBehavior()));
        param.append(PackUtil.makeAdditional(request.getMultiMerchant()));
        param.append(PackUtil.makeAdditional(request.getSignatureInformation()));
        // The request itself joins its parts as the last additional-field source.
        param.append(PackUtil.makeAdditional(request));
        // The deduplicated text becomes the additional block with nothing appended afterward.
        String addition = SemiPackUtil.removeDuplicatedItems(param.toString());
        // Unlike the gift layout, there is no tax-details field, so the host credential is last
        // and carries no trailing separator.
        requestBuilder.append("T08").append("\u001c");
        requestBuilder.append(PackUtil.packTransactionType(request.getTransactionType())).append("\u001c");
        requestBuilder.append(PackUtil.packAmountInfo(request.getAmountInformation())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packAccountInfo(request.getAccountInformation(), request.getTransactionBehavior())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packTraceInfo(request.getTraceInformation(), null, request.getHostTraceInformation(), request.getHostInformation())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packCashierInfo(request.getCashierInformation())).append("\u001c");
        requestBuilder.append(PackUtil.formatAddition(addition)).append("\u001c");
        // Empty strings stand in for null host information or behavior, and the separator still
        // follows so positions hold.
        requestBuilder.append(request.getHostInformation() == null ? "" : request.getHostInformation().getPosEchoData()).append("\u001c");
        requestBuilder.append(request.getTransactionBehavior() == null ? "" : PackUtil.packContinuousScreen(request.getTransactionBehavior().getContinuousScreen())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packHostCredential(request.getHostCredential()));
        return Collections.singletonList(PackUtil.packEndAndLrc(requestBuilder.toString()));
    }

    @StrategyType(ProtoType.PJ)
    private List<String> doPackPj(DoLoyaltyRequest request) {
        // The PJ path skips classic field layout entirely.
        return Collections.singletonList(SemiPackUtil.packSinglePjRequest("DoLoyalty", request));
    }

}
