/*
 * Decodes a get-SAF-parameters reply body into a GetSafParametersResponse. PJ bodies go to
 * UnpackUtil.unpackSinglePjResponse. CLASSIC bodies go through ClassicProto, which maps twelve
 * positional fields onto a GetSafParametersResponseBuilder. Along the way, four fields are
 * converted to enum constants, three are grouped into an OfflineInformationResponse, and two are
 * parsed as per-card-type amount lists.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.constant.DeleteSafConfirmation;
import com.pax.poslinkadmin.constant.SafMode;
import com.pax.poslinkadmin.constant.SafUploadIndicator;
import com.pax.poslinkadmin.constant.SafUploadMode;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.manage.GetSafParametersResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.GetSafParametersResponse;
import com.pax.poslinkadmin.util.OfflineInformationResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class GetSafParametersUnpacker extends BaseUnpacker<GetSafParametersResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private GetSafParametersResponse unpackResponseClassic(String body) {
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private GetSafParametersResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, GetSafParametersResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<GetSafParametersResponse> {

        @Override
        public GetSafParametersResponse getResponse() {
            return new GetSafParametersResponse();
        }

        @Override
        public GetSafParametersResponse unpackResponse(String[] rsps) {
            // Indices up to 15 are read, so concat is asked for 16 entries; fields 0 to 3 are not
            // used.
            rsps = UnpackUtil.concat(rsps, 16);
            // The fields map in order: 4 is the mode, 5 to 7 are the offline information, 8 is the
            // max number, 9 is the total ceiling, and 10 and 11 are card-type lists. Then 12 is
            // the upload mode, 13 the interval, 14 the delete confirmation and 15 the upload
            // indicator. Enum fields are looked up from their raw string by getValueByIndex, and
            // the remaining fields stay as strings.
            return new GetSafParametersResponseBuilder()
                    .safMode(SafMode.getValueByIndex(rsps[4]))
                    .offlineInformation(new OfflineInformationResponse(rsps[5], rsps[6], rsps[7]))
                    .maxNumber(rsps[8])
                    .totalCeilingAmount(rsps[9])
                    .ceilingAmountPerCardType(UnpackUtil.unPackCardAmount(rsps[10]))
                    .haloPerCardType(UnpackUtil.unPackCardAmount(rsps[11]))
                    .uploadMode(SafUploadMode.getValueByIndex(rsps[12]))
                    .autoUploadIntervalTime(rsps[13])
                    .deleteSafConfirmation(DeleteSafConfirmation.getValueByIndex(rsps[14]))
                    .safUploadIndicator(SafUploadIndicator.getValueByIndex(rsps[15]))
                    .build();
        }
    }

}
