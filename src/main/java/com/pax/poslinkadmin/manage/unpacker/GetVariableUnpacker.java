/*
 * Decodes a get-variable reply body into a GetVariableResponse. The CLASSIC path copies five
 * variable values by position. It also parses an extended-data field into a map, and the
 * multi-merchant part is built from that map. The PJ path delegates to
 * UnpackUtil.unpackSinglePjResponse.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.manage.GetVariableResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.GetVariableResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class GetVariableUnpacker extends BaseUnpacker<GetVariableResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private GetVariableResponse unpackResponseClassic(String body) {
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private GetVariableResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, GetVariableResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<GetVariableResponse> {

        @Override
        public GetVariableResponse getResponse() {
            return new GetVariableResponse();
        }

        @Override
        public GetVariableResponse unpackResponse(String[] rsps) {
            // Indices 4 to 9 are read, so concat is asked for ten entries.
            rsps = UnpackUtil.concat(rsps, 10);
            // Field 9 is the extended-data block; it is parsed first because the multi-merchant
            // value below is built from this map rather than from a positional field.
            Map<String, String> extDataMap = UnpackUtil.getExtDataMap(rsps[9]);
            return new GetVariableResponseBuilder()
                    .variableValue1(rsps[4])
                    .variableValue2(rsps[5])
                    .variableValue3(rsps[6])
                    .variableValue4(rsps[7])
                    .variableValue5(rsps[8])
                    .multiMerchant(UnpackUtil.unpackMultiMerchant(extDataMap))
                    .build();
        }
    }

}
