package com.pax.poslinksemiintegration.transaction.packer;

import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.internal.util.SemiPackUtil;
import com.pax.poslinksemiintegration.transaction.DoEbtRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.util.Collections;
import java.util.List;

public final class DoEbtPacker extends BasePacker<DoEbtRequest> {

    public DoEbtPacker() {
    }

    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(DoEbtRequest request) {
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
        // The eWIC information contributes its own additional fields here, separately from the
        // data list appended after deduplication.
        param.append(PackUtil.makeAdditional(request.getEwicInformation()));
        // The request itself goes in last so its own additional fields are merged with those of
        // its parts.
        param.append(PackUtil.makeAdditional(request));
        PaxStringBuilder builder = new PaxStringBuilder(SemiPackUtil.removeDuplicatedItems(param.toString()));

        // The list is appended only when both the eWIC information and its data list are non-null,
        // and it sits outside the deduplicated text.
        if (request.getEwicInformation() != null && request.getEwicInformation().getEwicData() != null) {
            builder.append("\u001f");
            builder.append(SemiPackUtil.packEwicDataList(request.getEwicInformation().getEwicData()));
        }

        String addition = builder.toString();
        // Compared with debit, this layout has no lodging or quasi-cash field and ends with tax
        // details, giving eleven fields and ten separators.
        requestBuilder.append("T04").append("\u001c");
        requestBuilder.append(PackUtil.packTransactionType(request.getTransactionType())).append("\u001c");
        requestBuilder.append(PackUtil.packAmountInfo(request.getAmountInformation())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packAccountInfo(request.getAccountInformation(), request.getTransactionBehavior())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packTraceInfo(request.getTraceInformation(), null, request.getHostTraceInformation(), request.getHostInformation())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packCashierInfo(request.getCashierInformation())).append("\u001c");
        requestBuilder.append(PackUtil.formatAddition(addition)).append("\u001c");
        // Null parts become empty fields while their separators stay, keeping each later field at
        // a fixed position.
        requestBuilder.append(request.getHostInformation() == null ? "" : request.getHostInformation().getPosEchoData()).append("\u001c");
        requestBuilder.append(request.getTransactionBehavior() == null ? "" : PackUtil.packContinuousScreen(request.getTransactionBehavior().getContinuousScreen())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packHostCredential(request.getHostCredential())).append("\u001c");
        requestBuilder.append(SemiPackUtil.packTaxDetails(request.getTaxDetails()));
        return Collections.singletonList(PackUtil.packEndAndLrc(requestBuilder.toString()));
    }

    @StrategyType(ProtoType.PJ)
    private List<String> doPackPj(DoEbtRequest request) {
        return Collections.singletonList(SemiPackUtil.packSinglePjRequest("DoEbt", request));
    }
}
