package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.UpdateResourceFileResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class UpdateResourceFileUnpacker extends BaseUnpacker<UpdateResourceFileResponse> {
    public static class ClassicProto extends BaseClassicUnpacker<UpdateResourceFileResponse> {

        @Override
        public UpdateResourceFileResponse getResponse() {
            return new UpdateResourceFileResponse();
        }

        @Override
        public UpdateResourceFileResponse unpackResponse(String[] dataList) {
            return response;
        }
    }

    private static boolean looksLikeClassicResponse(String payload) {
        if (payload == null || payload.isEmpty()) {
            return false;
        }
        String trimmed = payload.trim();
        return !trimmed.startsWith("{")
            && !trimmed.startsWith("PJ")
            && (payload.indexOf('\u001c') >= 0 || trimmed.startsWith("\u0002"));
    }

    @StrategyType(ProtoType.CLASSIC)
    private UpdateResourceFileResponse unpackResponseClassic(String data) {
        ClassicProto proto = new ClassicProto();
        return proto.doUnpack(data);
    }
    @StrategyType(ProtoType.PJ)
    private UpdateResourceFileResponse unpackResponsePj(String data) {
        if (looksLikeClassicResponse(data)) {
            return unpackResponseClassic(data);
        }
        try {
            return UnpackUtil.unpackSinglePjResponse(data, UpdateResourceFileResponse.class);
        } catch (Exception e) {
            if (looksLikeClassicResponse(data)) {
                return unpackResponseClassic(data);
            }
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }
}
