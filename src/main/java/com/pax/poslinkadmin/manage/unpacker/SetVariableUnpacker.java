/*
 * Decodes a reply string into a SetVariableResponse for either the CLASSIC or PJ protocol, each
 * handled by a private method marked with its ProtoType. The classic path runs a per-call
 * ClassicProto. Its unpackResponse reads only the ext-data field and turns it into multi-merchant
 * details. PJ replies go to UnpackUtil.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.manage.SetVariableResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.SetVariableResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.Map;

public final class SetVariableUnpacker extends BaseUnpacker<SetVariableResponse> {

    public static class ClassicProto extends BaseClassicUnpacker<SetVariableResponse> {

        @Override
        public SetVariableResponse getResponse() {
            return new SetVariableResponse();
        }

        @Override
        public SetVariableResponse unpackResponse(String[] dataList) {
            // Index 4 is read next, so concat must yield at least five entries; entries 0 to 3 are
            // not used here.
            String[] rawData = UnpackUtil.concat(dataList, 5);
            // rawData[4] holds the ext-data text, parsed into key-value pairs for the
            // multi-merchant lookup.
            Map<String, String> extDataMap = UnpackUtil.getExtDataMap(rawData[4]);
            // Returns a new builder-made response rather than the inherited response field, so
            // only multiMerchant is set by this method.
            return new SetVariableResponseBuilder().multiMerchant(UnpackUtil.unpackMultiMerchant(extDataMap)).build();
        }
    }
    @StrategyType(ProtoType.CLASSIC)
    private SetVariableResponse unpackResponseClassic(String data) {
        ClassicProto proto = new ClassicProto();
        return proto.doUnpack(data);
    }
    @StrategyType(ProtoType.PJ)
    private SetVariableResponse unpackResponsePj(String data) {
        return UnpackUtil.unpackSinglePjResponse(data, SetVariableResponse.class);
    }
}
