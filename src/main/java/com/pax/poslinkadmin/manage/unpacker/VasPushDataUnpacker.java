/*
 * Unpacks a reply string into a VasPushDataResponse through one of two private methods, chosen by
 * their ProtoType annotations. Classic replies run a new ClassicProto's inherited doUnpack. PJ
 * replies are decoded by UnpackUtil.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.VasPushDataResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class VasPushDataUnpacker extends BaseUnpacker<VasPushDataResponse> {

    public static class ClassicProto extends BaseClassicUnpacker<VasPushDataResponse> {

        @Override
        public VasPushDataResponse getResponse() {
            return new VasPushDataResponse();
        }

        /**
         * Nothing is read from dataList; the inherited response is returned unchanged.
         */
        @Override
        public VasPushDataResponse unpackResponse(String[] dataList) {
            return response;
        }
    }

    @StrategyType(ProtoType.CLASSIC)
    private VasPushDataResponse unpackResponseClassic(String data) {
        // One ClassicProto per call, so no parse state lingers between replies.
        ClassicProto proto = new ClassicProto();
        return proto.doUnpack(data);
    }

    @StrategyType(ProtoType.PJ)
    private VasPushDataResponse unpackResponsePj(String data) {
        return UnpackUtil.unpackSinglePjResponse(data, VasPushDataResponse.class);
    }
}
