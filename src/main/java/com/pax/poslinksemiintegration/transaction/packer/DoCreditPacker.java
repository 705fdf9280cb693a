package com.pax.poslinksemiintegration.transaction.packer;

import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinksemiintegration.internal.util.SemiPackUtil;
import com.pax.poslinksemiintegration.transaction.DoCreditRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.annotation.StrategyType;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.util.Collections;
import java.util.List;

public final class DoCreditPacker extends BasePacker<DoCreditRequest> {
    @StrategyType(ProtoType.CLASSIC)
    private List<String> doPackClassic(DoCreditRequest request) {
        TransactionType transactionType = request.getTransactionType();
        PaxStringBuilder paxStringBuilderRequest = new PaxStringBuilder();
        // Fields after T00 are positional: transaction type, amount, account (packed together with
        // the transaction behavior), trace with COF information, AVS, cashier, commercial,
        // MOTO/e-commerce, additional items, POS echo data, continuous screen, lodging, auto
        // rental, host credential, payload data, UID, fleet data entries and quasi-cash purchase.
        // Inserting or removing a separator shifts every later field. Unlike DoCashPacker, the
        // additional block comes from packAdds over the whole request before duplicates are
        // removed.
        paxStringBuilderRequest.append("T00").append("\u001c").append(PackUtil.packTransactionType(transactionType)).append("\u001c").append(PackUtil.packAmountInfo(request.getAmountInformation())).append("\u001c").append(SemiPackUtil.packAccountInfo(request.getAccountInformation(), request.getTransactionBehavior())).append("\u001c").append(SemiPackUtil.packTraceInfo(request.getTraceInformation(), request.getCofInformation(), request.getHostTraceInformation(), request.getHostInformation())).append("\u001c").append(SemiPackUtil.packAvsInfo(request.getAvsInformation())).append("\u001c").append(SemiPackUtil.packCashierInfo(request.getCashierInformation())).append("\u001c").append(SemiPackUtil.packCommercialInfo(request.getCommercialInformation())).append("\u001c").append(SemiPackUtil.packMotoEcommerceInfo(request.getMotoECommerceInformation())).append("\u001c").append(PackUtil.formatAddition(SemiPackUtil.removeDuplicatedItems(SemiPackUtil.packAdds(request)))).append("\u001c").append(request.getHostInformation() == null ? "" : request.getHostInformation().getPosEchoData()).append("\u001c").append(request.getTransactionBehavior() != null ? PackUtil.packContinuousScreen(request.getTransactionBehavior().getContinuousScreen()) : "").append("\u001c").append(SemiPackUtil.packLodging(request.getLodging())).append("\u001c").append(SemiPackUtil.packAutoRental(request.getAutoRental())).append("\u001c").append(SemiPackUtil.packHostCredential(request.getHostCredential())).append("\u001c").append(request.getPayloadData()).append("\u001c").append(request.getUid()).append("\u001c").append(SemiPackUtil.packFleetDataEntryList(request.getFleetDataEntry())).append("\u001c").append(SemiPackUtil.packQuasiCashPurchaseInformation(request.getQuasiCashPurchaseInformation()));
        return Collections.singletonList(PackUtil.packEndAndLrc(paxStringBuilderRequest.toString()));
    }

    @StrategyType(ProtoType.PJ)
    private List<String> doPackPj(DoCreditRequest request) {
        // PJ requests skip the field layout above and pass the whole request, with its name, to
        // packSinglePjRequest.
        return Collections.singletonList(SemiPackUtil.packSinglePjRequest("DoCredit", request));
    }
}
