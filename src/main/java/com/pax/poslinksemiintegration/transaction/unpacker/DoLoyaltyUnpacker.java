/*
 * Converts a loyalty transaction reply into a DoLoyaltyResponse through a CLASSIC or a PJ protocol
 * handler. The nested ClassicProto reads fields 4 to 12 of the split reply and turns field 9 into
 * an extended-data map shared by most section unpackers. It then builds the response from their
 * results. The PJ path gives the whole string to a shared SemiUnpackUtil helper.
 */
package com.pax.poslinksemiintegration.transaction.unpacker;

import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.internal.builder.transaction.DoLoyaltyResponseBuilder;
import com.pax.poslinksemiintegration.internal.util.SemiUnpackUtil;
import com.pax.poslinksemiintegration.transaction.DoLoyaltyResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class DoLoyaltyUnpacker extends BaseUnpacker<DoLoyaltyResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private DoLoyaltyResponse unpackResponseClassic(String response) {
        return new ClassicProto().doUnpack(response);
    }

    /**
     * PJ handler: one shared helper maps the whole reply onto DoLoyaltyResponse.
     */
    @StrategyType(ProtoType.PJ)
    private DoLoyaltyResponse unpackResponsePj(String response) {
        return SemiUnpackUtil.unpackSinglePjResponse(response, DoLoyaltyResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<DoLoyaltyResponse> {
        @Override
        public DoLoyaltyResponse getResponse() {
            return new DoLoyaltyResponse();
        }

        @Override
        public DoLoyaltyResponse unpackResponse(String[] array) {
            // 13 is one past the highest index read (12, host credential), so each access below
            // relies on concat giving at least 13 entries.
            array = UnpackUtil.concat(array, 13);

            // Field 9 holds the extended data. Card, multi-merchant, restaurant, payment
            // transaction, signature and transaction behavior sections are filled from this map
            // alone.
            Map<String,String> extDataMap = UnpackUtil.getExtDataMap(array[9]);
            // Unlike the gift and EBT paths, no tax details section is set here. Host credential
            // field 12 is parsed without the map, and the host-trace section pairs the map with
            // raw trace field 8 and host field 4.
            return new DoLoyaltyResponseBuilder()
                    .hostInformation(SemiUnpackUtil.unpackHostInfo(array[4], extDataMap))
                    .transactionType(TransactionType.getValueByIndex(array[5]))
                    .amountInformation(SemiUnpackUtil.unpackAmountResponse(array[6], extDataMap))
                    .accountInformation(SemiUnpackUtil.unpackAccountResponse(array[7], extDataMap))
                    .traceInformation(SemiUnpackUtil.unpackTraceResponse(array[8], extDataMap))
                    .cardInformation(SemiUnpackUtil.unpackCardInformation(extDataMap))
                    .multiMerchant(UnpackUtil.unpackMultiMerchant(extDataMap))
                    .restaurant(SemiUnpackUtil.unpackRestaurant(extDataMap))
                    .paymentTransactionInformation(SemiUnpackUtil.unpackPaymentTransactionInformation(extDataMap))
                    .torInformation(SemiUnpackUtil.unpackTorResponse(array[11], extDataMap))
                    .hostCredentialInformation(SemiUnpackUtil.unpackHostCredentialInfo(array[12]))
                    .signatureInformation(SemiUnpackUtil.unpackSignatureResponse(extDataMap))
                    .hostTraceInformation(SemiUnpackUtil.unpackHostTraceInfo(extDataMap, array[8], array[4]))
                    .transactionBehavior(SemiUnpackUtil.unpackTransactionBehavior(extDataMap))
                    .build();
        }

    }

}
