/*
 * Builds a DoDebitResponse from a debit transaction reply, choosing a CLASSIC or a PJ handler by
 * protocol type. The classic path in the nested ClassicProto reads fields 4 to 15 and turns field
 * 9 into an extended-data map. That map is passed to most section unpackers next to their own
 * field. The PJ path maps the whole string through a shared SemiUnpackUtil helper.
 */
package com.pax.poslinksemiintegration.transaction.unpacker;

import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.transaction.DoDebitResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.transaction.DoDebitResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class DoDebitUnpacker extends BaseUnpacker<DoDebitResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private DoDebitResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    /**
     * PJ handler: one shared helper maps the whole reply onto DoDebitResponse.
     */
    @StrategyType(ProtoType.PJ)
    private DoDebitResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, DoDebitResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<DoDebitResponse> {
        @Override
        public DoDebitResponse getResponse() {
            return new DoDebitResponse();
        }

        @Override
        public DoDebitResponse unpackResponse(String[] array) {
            // 16 is one past the highest index read (15, dynamic currency conversion), so every
            // access below relies on concat giving at least 16 entries.
            array = UnpackUtil.concat(array, 16);
            // Field 9 is the extended data. Card, fleet, EMV tag and FPS sections are filled only
            // from this map.
            Map<String, String> extDataMap = UnpackUtil.getExtDataMap(array[9]);
            // VAS (field 10), host credential (12), tax details (13), quasi-cash (14) and DCC (15)
            // are parsed from their field alone, without the map. The host-trace section gets the
            // map plus raw trace field 8 and host field 4.
            return new DoDebitResponseBuilder()
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(array[4], extDataMap))
                    .transactionType(TransactionType.getValueByIndex(array[5]))
                    .amountInformation(SemiUnpackUtil.unpackAmountResponse(array[6], extDataMap))
                    .accountInformation(SemiUnpackUtil.unpackAccountResponse(array[7],extDataMap))
                    .traceInformation(SemiUnpackUtil.unpackTraceResponse(array[8], extDataMap))
                    .cardInformation(SemiUnpackUtil.unpackCardInformation(extDataMap))
                    .fleetCard(SemiUnpackUtil.unpackFleetCard(extDataMap))
                    .multiMerchant(UnpackUtil.unpackMultiMerchant(extDataMap))
                    .restaurant(SemiUnpackUtil.unpackRestaurant(extDataMap))
                    .paymentEmvTag(SemiUnpackUtil.unpackPaymentEmvTag(extDataMap))
                    .paymentTransactionInformation(SemiUnpackUtil.unpackPaymentTransactionInformation(extDataMap))
                    .vasInformation(UnpackUtil.unpackVasResponse(array[10]))
                    .torInformation(SemiUnpackUtil.unpackTorResponse(array[11], extDataMap))
                    .hostCredentialInformation(SemiUnpackUtil.unpackHostCredentialInfo(array[12]))
                    .taxDetails(SemiUnpackUtil.unpackTaxDetails(array[13]))
                    .signatureInformation(SemiUnpackUtil.unpackSignatureResponse(extDataMap))
                    .hostTraceInformation(SemiUnpackUtil.unpackHostTraceInfo(extDataMap, array[8], array[4]))
                    .transactionBehavior(SemiUnpackUtil.unpackTransactionBehavior(extDataMap))
                    .fpsInformation(SemiUnpackUtil.unpackFpsInformation(extDataMap))
                    .quasiCashPurchaseInformation(SemiUnpackUtil.unpackQuasiCashPurchaseInformation(array[14]))
                    .dynamicCurrencyConversion(SemiUnpackUtil.unpackDynamicCurrencyConversion(array[15]))
                    .build();
        }
    }
}
