package com.pax.poslinksemiintegration.transaction.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.internal.util.SemiPackUtil;
import com.pax.poslinksemiintegration.transaction.DoQrPaymentRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.util.Collections;
import java.util.List;

public class DoQrPaymentPacker extends BasePacker<DoQrPaymentRequest> {
    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(DoQrPaymentRequest request) {
        PaxStringBuilder requestBuilder = new PaxStringBuilder();
        PaxStringBuilder param = new PaxStringBuilder();
        // Only amount, trace, cashier, commercial and host trace information feed the additional
        // block here.
        param.append(PackUtil.makeAdditional(request.getAmountInformation()));
        param.append(PackUtil.makeAdditional(request.getTraceInformation()));
        param.append(PackUtil.makeAdditional(request.getCashierInformation()));
        param.append(PackUtil.makeAdditional(request.getCommercialInformation()));
        param.append(PackUtil.makeAdditional(request.getHostTraceInformation()));
        PaxStringBuilder builder = new PaxStringBuilder(SemiPackUtil.removeDuplicatedItems(param.toString()));

        String addition = builder.toString();
        // The layout has no account, echo or continuous-screen field; commercial information takes
        // the sixth position and the additional block is the seventh and final field.
        requestBuilder.append("T16").append("\u001c");
        requestBuilder.append(PackUtil.packTransactionType(request.getTransactionType())).append("\u001c");
        requestBuilder.append(PackUtil.packAmountInfo(request.getAmountInformation())).append("\u001c");
        // Unlike the other packers, the host information argument is null here as well as the
        // second argument.
        requestBuilder.append(SemiPackUtil.packTraceInfo(request.getTraceInformation(), null, request.getHostTraceInformation(), null)).append("\u001c");
        requestBuilder.append(SemiPackUtil.packCashierInfo(request.getCashierInformation())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packCommercialInfo(request.getCommercialInformation())).append("\u001c");
        requestBuilder.append(PackUtil.formatAddition(addition));
        return Collections.singletonList(PackUtil.packEndAndLrc(requestBuilder.toString()));
    }

    @StrategyType(ProtoType.PJ)
    private List<String> doPackPj(DoQrPaymentRequest request) {
        // The PJ path packs the request as-is under its own name.
        return Collections.singletonList(SemiPackUtil.packSinglePjRequest("DoQrPayment", request));
    }
}
