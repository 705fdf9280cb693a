/*
 * Turns a raw reply string into a SetApplePayVasParametersResponse, with one private method per
 * wire protocol, each marked by its ProtoType. The classic path hands the string to a new
 * ClassicProto, whose doUnpack comes from the base class. The PJ path passes it straight to
 * UnpackUtil with the response class.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.SetApplePayVasParametersResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public class SetApplePayVasParametersUnpacker extends BaseUnpacker<SetApplePayVasParametersResponse> {

    public static class ClassicProto extends BaseClassicUnpacker<SetApplePayVasParametersResponse> {

        @Override
        public SetApplePayVasParametersResponse getResponse() {
            return new SetApplePayVasParametersResponse();
        }

        /**
         * Reads nothing from dataList and returns the inherited response as is, so a classic reply
         * adds no fields of its own here.
         */
        @Override
        public SetApplePayVasParametersResponse unpackResponse(String[] dataList) {
            return response;
        }
    }

    @StrategyType(ProtoType.CLASSIC)
    private SetApplePayVasParametersResponse unpackResponseClassic(String data) {
        // A new ClassicProto on each call means no parsing state carries over between replies.
        ClassicProto proto = new ClassicProto();
        return proto.doUnpack(data);
    }

    /**
     * Private and with no caller in this file, so it is reached only through its strategy
     * annotation.
     */
    @StrategyType(ProtoType.PJ)
    private SetApplePayVasParametersResponse unpackResponsePj(String data) {
        return UnpackUtil.unpackSinglePjResponse(data, SetApplePayVasParametersResponse.class);
    }
}
