/*
 * Unpacks a reply string into a TokenAdministrativeResponse, choosing a parser through the
 * ProtoType on each private method. On the classic path a new ClassicProto runs the inherited
 * doUnpack. Its unpackResponse maps four positional fields onto the response through a builder. PJ
 * replies are decoded by UnpackUtil into the response class.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.manage.TokenAdministrativeResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.TokenAdministrativeResponse;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

public final class TokenAdministrativeUnpacker extends BaseUnpacker<TokenAdministrativeResponse> {

    public static class ClassicProto extends BaseClassicUnpacker<TokenAdministrativeResponse> {

        @Override
        public TokenAdministrativeResponse getResponse() {
            return new TokenAdministrativeResponse();
        }

        @Override
        public TokenAdministrativeResponse unpackResponse(String[] dataList) {
            // concat is asked for 8 entries so that indexes 4 to 7 can be read below; entries 0 to
            // 3 are not used here.
            String[] tokenData = UnpackUtil.concat(dataList, 8);

            // Fixed positions: 4 is the token, 5 its serial number, 6 the masked PAN, 7 the expiry
            // date. A new object is returned, not the inherited response field.
            return new TokenAdministrativeResponseBuilder()
                    .token(tokenData[4])
                    .tokenSn(tokenData[5])
                    .maskedPan(tokenData[6])
                    .expiryDate(tokenData[7])
                    .build();
        }
    }
    @StrategyType(ProtoType.CLASSIC)
    private TokenAdministrativeResponse unpackResponseClassic(String data) {
        ClassicProto proto = new ClassicProto();
        return proto.doUnpack(data);
    }
    @StrategyType(ProtoType.PJ)
    private TokenAdministrativeResponse unpackResponsePj(String data) {
        return UnpackUtil.unpackSinglePjResponse(data, TokenAdministrativeResponse.class);
    }
}
