/*
 * Builds outgoing request data: doPack runs a fresh packer of the given class with a protocol type
 * and keeps its output in a PackResult, packPjHeard prefixes a body with a text header and
 * optional TCP framing, and packSinglePjRequest wraps one request in the JSON envelope.
 */
package com.pax.posmodel.internal.util;

import com.pax.posmodel.BaseRequest;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePOSLinkCommon;
import com.pax.posmodel.internal.BasePacker;
import com.pax.posmodel.internal.PackResult;
import com.pax.posmodel.internal.model.CommRequestJsonEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BasePackUtil {

    public static <T extends BaseRequest> PackResult doPack(T request, ProtoType protoType, Class<? extends BasePacker> packerClass) throws Exception {
        PackResult packResult = new PackResult();
        // newInstance needs an accessible no-argument constructor; its failures and any exception
        // from pack propagate to the caller. A new packer per call keeps one call's protocol type
        // from affecting another.
        BasePacker packer = packerClass.newInstance();
        packer.setProtoType(protoType);
        packResult.packList = packer.pack(request);

        return packResult;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String packPjHeard(String flag, String body, int frameNum, String frameIdentifier, String msgIdentifier, boolean isTcp) {
        StringBuilder result = new StringBuilder();
        StringBuilder content = new StringBuilder();
        content.append("PJ");
        content.append(flag);
        DecimalFormat df;
        df = new DecimalFormat("000000");
        // Six-digit zero-padded count of body chars, not bytes: a 25-char body gives 000025, and a
        // body over 999999 chars is not cut, so the field grows longer.
        content.append(df.format(body.length()));
        df = new DecimalFormat("000");
        // Keeps only the last three digits of the frame number: 1234 is written 234, and 7 is
        // written 007.
        content.append(df.format(frameNum % 1000));
        content.append(frameIdentifier);
        if (!isEmpty(msgIdentifier)) {
            content.append(msgIdentifier);
        }
        content.append(body);
        if (isTcp) {
            // TCP frames are wrapped as STX + content + LRC
            char tcpLrc = BasePOSLinkCommon.lrc(content.toString());
            result.append((char) 0x02);
            result.append(content);
            result.append(tcpLrc);
        } else {
            result.append(content);
        }
        return result.toString();
    }

    public static <T extends BaseRequest> CommRequestJsonEntity<T> packSinglePjRequest(String version, String command, T properties) {
        CommRequestJsonEntity<T> jsonEntity = new CommRequestJsonEntity<>();
        jsonEntity.setVersion(version);
        List<CommRequestJsonEntity.RequestJson<T>> requestJson = new ArrayList<>();
        CommRequestJsonEntity.RequestJson<T> json = new CommRequestJsonEntity.RequestJson<>();
        json.setCommand(command);
        json.setProperties(properties);
        requestJson.add(json);
        jsonEntity.setRequest(requestJson);
        return jsonEntity;
    }
}
