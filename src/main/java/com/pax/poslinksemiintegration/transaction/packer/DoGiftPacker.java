package com.pax.poslinksemiintegration.transaction.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.internal.util.SemiPackUtil;
import com.pax.poslinksemiintegration.transaction.DoGiftRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.util.Collections;
import java.util.List;

public final class DoGiftPacker extends BasePacker<DoGiftRequest> {

    public DoGiftPacker() {
    }

    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(DoGiftRequest request) {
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
        // The request itself is added last, after its parts.
        param.append(PackUtil.makeAdditional(request));
        // The deduplicated text is the whole additional block, since nothing is appended after the
        // duplicate pass.
        String addition = SemiPackUtil.removeDuplicatedItems(param.toString());
        // Field order matches the EBT layout: code, type, amount, account, trace, cashier,
        // additional block, echo data, continuous screen, host credential, tax details.
        requestBuilder.append("T06").append("\u001c");
        requestBuilder.append(PackUtil.packTransactionType(request.getTransactionType())).append("\u001c");
        requestBuilder.append(PackUtil.packAmountInfo(request.getAmountInformation())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packAccountInfo(request.getAccountInformation(), request.getTransactionBehavior())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packTraceInfo(request.getTraceInformation(), null, request.getHostTraceInformation(), request.getHostInformation())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packCashierInfo(request.getCashierInformation())).append("\u001c");
        requestBuilder.append(PackUtil.formatAddition(addition)).append("\u001c");
        // Null host information or behavior gives an empty field while keeping its separator.
        requestBuilder.append(request.getHostInformation() == null ? "" : request.getHostInformation().getPosEchoData()).append("\u001c");
        requestBuilder.append(request.getTransactionBehavior() == null ? "" : PackUtil.packContinuousScreen(request.getTransactionBehavior().getContinuousScreen())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packHostCredential(request.getHostCredential())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packTaxDetails(request.getTaxDetails()));
        return Collections.singletonList(PackUtil.packEndAndLrc(requestBuilder.toString()));
    }

    @StrategyType(ProtoType.PJ)
    private List<String> doPackPj(DoGiftRequest request) {
        // The PJ path passes the request unchanged under its own name.
        return Collections.singletonList(SemiPackUtil.packSinglePjRequest("DoGift", request));
    }

}
