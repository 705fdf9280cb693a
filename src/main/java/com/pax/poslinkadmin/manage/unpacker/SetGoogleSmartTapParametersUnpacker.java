/*
 * Parses a raw reply into a SetGoogleSmartTapParametersResponse, picking a parser by protocol
 * through the StrategyType annotations on two private methods. CLASSIC data goes through a
 * per-call ClassicProto and its inherited doUnpack. PJ data is decoded by UnpackUtil into the
 * given response class.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.SetGoogleSmartTapParametersResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public class SetGoogleSmartTapParametersUnpacker extends BaseUnpacker<SetGoogleSmartTapParametersResponse> {

    public static class ClassicProto extends BaseClassicUnpacker<SetGoogleSmartTapParametersResponse> {

        @Override
        public SetGoogleSmartTapParametersResponse getResponse() {
            return new SetGoogleSmartTapParametersResponse();
        }

        /**
         * dataList is ignored and the base class's response field is returned unchanged, so this
         * command's classic reply carries no extra fields.
         */
        @Override
        public SetGoogleSmartTapParametersResponse unpackResponse(String[] dataList) {
            return response;
        }
    }

    @StrategyType(ProtoType.CLASSIC)
    private SetGoogleSmartTapParametersResponse unpackResponseClassic(String data) {
        // A new instance per call keeps one reply's parse apart from the next.
        ClassicProto proto = new ClassicProto();
        return proto.doUnpack(data);
    }

    @StrategyType(ProtoType.PJ)
    private SetGoogleSmartTapParametersResponse unpackResponsePj(String data) {
        return UnpackUtil.unpackSinglePjResponse(data, SetGoogleSmartTapParametersResponse.class);
    }
}
