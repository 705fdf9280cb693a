/*
 * Converts a credit transaction reply into a DoCreditResponse through either a CLASSIC or a PJ
 * protocol handler. On the CLASSIC path, the nested ClassicProto names fields 4 to 20 of the split
 * reply and parses field 12 into an extended-data map. It then passes each raw field, often
 * together with that map, to a section unpacker before building the response. The PJ path hands
 * the whole string to a shared SemiUnpackUtil helper that targets DoCreditResponse.
 */
package com.pax.poslinksemiintegration.transaction.unpacker;

import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.transaction.DoCreditResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.transaction.DoCreditResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class DoCreditUnpacker extends BaseUnpacker<DoCreditResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private DoCreditResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    /**
     * PJ handler: the reply is mapped onto DoCreditResponse in one shared helper call, with no
     * positional fields involved.
     */
    @StrategyType(ProtoType.PJ)
    private DoCreditResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, DoCreditResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<DoCreditResponse> {
        @Override
        public DoCreditResponse getResponse() {
            return new DoCreditResponse();
        }

        @Override
        public DoCreditResponse unpackResponse(String[] array) {
            // 21 is one past the highest index read below (20, quasi-cash data), so every named
            // field relies on concat giving at least 21 entries. If the concat count is not raised
            // when a field is added at a higher index, reading that field fails.
            array = UnpackUtil.concat(array, 21);

            // Each positional field is named once so the builder chain can use it by meaning.
            // hostInfo and traceInfo are each read twice: once by their own unpackers and again by
            // the host-trace unpacker.
            String hostInfo = array[4];
            TransactionType transactionType = TransactionType.getValueByIndex(array[5]);
            String amountInfo = array[6];
            String accountInfo = array[7];
            String traceInfo = array[8];
            String avsInfo = array[9];
            String commercialInfo = array[10];
            String motoECommerceInfo = array[11];
            String extDataString = array[12];
            String vasInfo = array[13];
            String torInfo = array[14];
            String payloadData = array[15];
            String hostCredentialInfo = array[16];
            String taxDetailsInfo = array[17];
            String dccInfo = array[18];
            String uid = array[19];
            String quasiCashInfo = array[20];

            // Field 12 becomes the key-value map read by most sections. Card, fleet, EMV tag,
            // restaurant, signature, transaction behavior and FPS data come only from this map and
            // have no positional field of their own.
            Map<String, String> extDataMap = UnpackUtil.getExtDataMap(extDataString);
             // cofInformation receives the whole array rather than one field. edcType falls back
             // to an empty string when the map is null, so getOrDefault is called only with a
             // non-null map. payloadData and uid are passed through as raw strings.
             return new DoCreditResponseBuilder()
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(hostInfo, extDataMap))
                    .transactionType(transactionType)
                    .amountInformation(SemiUnpackUtil.unpackAmountResponse(amountInfo, extDataMap))
                    .accountInformation(SemiUnpackUtil.unpackAccountResponse(accountInfo, extDataMap))
                    .traceInformation(SemiUnpackUtil.unpackTraceResponse(traceInfo, extDataMap))
                    .avsInformation(SemiUnpackUtil.unpackAvsResponse(avsInfo))
                    .commercialInformation(SemiUnpackUtil.unpackCommercialResponse(commercialInfo))
                    .motoECommerceInformation(SemiUnpackUtil.unpackMotoECommerceResponse(motoECommerceInfo))
                    .vasInformation(UnpackUtil.unpackVasResponse(vasInfo))
                    .torInformation(SemiUnpackUtil.unpackTorResponse(torInfo, extDataMap))
                    .payloadData(payloadData)
                    .hostCredentialInformation(SemiUnpackUtil.unpackHostCredentialInfo(hostCredentialInfo))
                    .cardInformation(SemiUnpackUtil.unpackCardInformation(extDataMap))
                    .fleetCard(SemiUnpackUtil.unpackFleetCard(extDataMap))
                    .multiMerchant(UnpackUtil.unpackMultiMerchant(extDataMap))
                    .paymentEmvTag(SemiUnpackUtil.unpackPaymentEmvTag(extDataMap))
                    .paymentTransactionInformation(SemiUnpackUtil.unpackPaymentTransactionInformation(extDataMap))
                    .restaurant(SemiUnpackUtil.unpackRestaurant(extDataMap))
                    .taxDetails(SemiUnpackUtil.unpackTaxDetails(taxDetailsInfo))
                    .cofInformation(SemiUnpackUtil.unpackCofInfo(array))
                    .signatureInformation(SemiUnpackUtil.unpackSignatureResponse(extDataMap))
                    .hostTraceInformation(SemiUnpackUtil.unpackHostTraceInfo(extDataMap, traceInfo, hostInfo))
                    .edcType(extDataMap == null ? "" : UnpackUtil.getOrDefault(extDataMap, "EDCTYPE"))
                    .transactionBehavior(SemiUnpackUtil.unpackTransactionBehavior(extDataMap))
                    .fpsInformation(SemiUnpackUtil.unpackFpsInformation(extDataMap))
                    .dynamicCurrencyConversion(SemiUnpackUtil.unpackDynamicCurrencyConversion(dccInfo))
                    .uid(uid)
                    .quasiCashPurchaseInformation(SemiUnpackUtil.unpackQuasiCashPurchaseInformation(quasiCashInfo))
                    .build();
        }
    }
}
