/*
 * Maps a reply string onto an UploadLogsResponse, with CLASSIC and PJ handled by separately
 * annotated private methods. Classic data goes through a new ClassicProto and its inherited
 * doUnpack. PJ data is decoded by UnpackUtil.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.UploadLogsResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class UploadLogsUnpacker extends BaseUnpacker<UploadLogsResponse> {

    public static class ClassicProto extends BaseClassicUnpacker<UploadLogsResponse> {

        @Override
        public UploadLogsResponse getResponse() {
            return new UploadLogsResponse();
        }

        /**
         * Ignores dataList and hands back the inherited response, so this reply adds no fields of
         * its own.
         */
        @Override
        public UploadLogsResponse unpackResponse(String[] dataList) {
            return response;
        }
    }

    @StrategyType(ProtoType.CLASSIC)
    private UploadLogsResponse unpackResponseClassic(String data) {
        // Created per call; nothing is shared across replies.
        ClassicProto proto = new ClassicProto();
        return proto.doUnpack(data);
    }
    @StrategyType(ProtoType.PJ)
    private UploadLogsResponse unpackResponsePj(String data) {
        return UnpackUtil.unpackSinglePjResponse(data, UploadLogsResponse.class);
    }
}
