/*
 * Converts a reply string into an UpdatePaymentParametersResponse by one of two protocol
 * strategies marked with StrategyType. The classic one creates a ClassicProto per call and relies
 * on its inherited doUnpack. The PJ one gives the string and response class to UnpackUtil.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.UpdatePaymentParametersResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class UpdatePaymentParametersUnpacker extends BaseUnpacker<UpdatePaymentParametersResponse> {

    public static class ClassicProto extends BaseClassicUnpacker<UpdatePaymentParametersResponse> {

        @Override
        public UpdatePaymentParametersResponse getResponse() {
            return new UpdatePaymentParametersResponse();
        }

        /**
         * Returns the inherited response without reading dataList, so the classic reply sets no
         * fields beyond what the base class holds.
         */
        @Override
        public UpdatePaymentParametersResponse unpackResponse(String[] dataList) {
            return response;
        }
    }

    @StrategyType(ProtoType.CLASSIC)
    private UpdatePaymentParametersResponse unpackResponseClassic(String data) {
        // A fresh instance per call keeps parses independent.
        ClassicProto proto = new ClassicProto();
        return proto.doUnpack(data);
    }

    @StrategyType(ProtoType.PJ)
    private UpdatePaymentParametersResponse unpackResponsePj(String data) {
        return UnpackUtil.unpackSinglePjResponse(data, UpdatePaymentParametersResponse.class);
    }
}
