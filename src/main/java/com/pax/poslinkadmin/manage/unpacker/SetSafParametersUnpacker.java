/*
 * Unpacks a reply string into a SetSafParametersResponse by one of two strategies chosen by
 * ProtoType. The classic strategy runs a fresh ClassicProto through its inherited doUnpack. The PJ
 * strategy hands the string and target class to UnpackUtil.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.SetSafParametersResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class SetSafParametersUnpacker extends BaseUnpacker<SetSafParametersResponse> {

    public static class ClassicProto extends BaseClassicUnpacker<SetSafParametersResponse> {

        @Override
        public SetSafParametersResponse getResponse() {
            return new SetSafParametersResponse();
        }

        /**
         * Pulls no values out of dataList and returns the inherited response untouched, so nothing
         * reply-specific is added on the classic path.
         */
        @Override
        public SetSafParametersResponse unpackResponse(String[] dataList) {
            return response;
        }
    }

    @StrategyType(ProtoType.CLASSIC)
    private SetSafParametersResponse unpackResponseClassic(String data) {
        // Built per call, so no state is shared between replies.
        ClassicProto proto = new ClassicProto();
        return proto.doUnpack(data);
    }

    @StrategyType(ProtoType.PJ)
    private SetSafParametersResponse unpackResponsePj(String data) {
        return UnpackUtil.unpackSinglePjResponse(data, SetSafParametersResponse.class);
    }
}
