package com.pax.posproto.socket;

import com.pax.log.PaxLog;
import com.pax.poscomm.utils.BASE64Encoder;
import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.config.ProtoCfg;
import com.pax.posproto.internal.ResourceStreamProviderHolder;
import com.pax.posproto.strategy.CommonJsonStrategy;
import com.pax.posproto.utils.PJUtils;
import com.pax.posproto.utils.PaxStringUtil;
import com.pax.posproto.utils.ProtoCommUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Strategy that handles update/upload resource file transfer.
 *
 */
public class ResourceFileStrategy extends CommonJsonStrategy {

    // Whether the current chunk uses the resource-specific packaging.
    public boolean resourceMode;
    public String resourceAck;
    public InputStream inputStream;
    public File file;

    @Override
    public boolean validatingResponse(String response) {
        return getPJHeader().isPJCMDLengthValid(response);
    }

    @Override
    public final String getReportStatus(String cmd) {
        String status = "";
        try {
            JSONObject json = new JSONObject(cmd);
            JSONObject properties = json.getJSONObject("properties");
            status = properties.getString("status");
        } catch (JSONException e) {
            CommLog.exceptionLog(e);
        }
        return status;
    }

    @Override
    public String getJsonCmd(String response) {
        return getPJHeader().formatCMDWithoutPJHead(response);
    }

    @Override
    public String concatResponse(String recvData) {
        return getJsonCmd(recvData);
    }

    @Override
    public final String packCancelJsonCmd() {
        try {
            JSONObject jsonCmd = new JSONObject();
            jsonCmd.put("version", getPJHeader().protoVersion());

            JSONArray jsonArray = new JSONArray();

            JSONObject singleCmd = new JSONObject();
            singleCmd.put("command", "Cancel");
            jsonArray.put(singleCmd);

            jsonCmd.put("request", jsonArray);
            return jsonCmd.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String packCancelCmd() {
        String jsonCmd = packCancelJsonCmd();
        return getPJHeader().packPJHead(jsonCmd, 0, "0", false);
    }

    @Override
    public boolean checkShortConnect(String jsonRequest) {
        if (isResourceCommand(jsonRequest)) {
            return false;
        }
        return super.checkShortConnect(jsonRequest);
    }

    @Override
    public String getCommandStartStr() {
        return resourceMode ? "PJ015" : "PJ0" + getPJHeader().headerSize();
    }

    @Override
    public String getCommandEndStrBeforeLrc() {
        return "}";
    }

    @Override
    public String preProcessCmd(int index, String cmd, int times) {
        // resource transfer
        boolean isResourceTrans = false;
        try {
            String requestCmdType = ProtoCommUtils.getRequestCmdType(cmd, ProtoCfg.ProtocolType.PJ);
            isResourceTrans = requestCmdType.equals("UploadResourceFile") || requestCmdType.equals("UpdateResourceFile");
            if (isResourceTrans) {
                String content = PJUtils.getJsonContent(cmd, "data");
                if (content != null) {
                    if (inputStream == null) {
                        if (content.startsWith("content://")) {
                            inputStream = ResourceStreamProviderHolder.open(content);
                        } else {
                            String path = content;
                            if (content.startsWith("file://")) {
                                try {
                                    URI uri = URI.create(content);
                                    path = uri.getPath();
                                } catch (IllegalArgumentException e) {
                                    path = content.substring("file://".length());
                                }
                            }
                            file = new File(path);
                            inputStream = new FileInputStream(file);
                        }
                    }
                    int chunkSize = ResourceStreamProviderHolder.getChunkSize();
                    byte[] bytes1 = new byte[chunkSize];
                    Arrays.fill(bytes1, 0, chunkSize, (byte) 0);
                    int read = inputStream.read(bytes1, 0, chunkSize);
                    cmd = PaxStringUtil.replace(cmd, content, BASE64Encoder.encode(bytes1, 0, read));
                }
            } else if (requestCmdType.length() == 0) {
                return null;
            }
        } catch (Exception e) {
            PaxLog.ttf(e);
            cmd = null;
            if (inputStream != null) {
                try {
                    inputStream.close();
                    inputStream = null;
                    file = null;
                } catch (IOException ioException) {
                    PaxLog.t(e);
                }
            }
        } finally {
            if (index == times - 1) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ioException) {
                        PaxLog.t(ioException);
                    }
                }
                inputStream = null;
                file = null;
            }
        }

        if (cmd == null) {
            resourceMode = false;
            resourceAck = null;
            return null;
        }

        String packFlag = (index == times - 1) ? "0" : "1";
        resourceMode = isResourceTrans;
        if (isResourceTrans) {
            String resourcePkt = getPJHeader().packUpdateResourceHead(cmd, index, packFlag, false);
            resourceAck = getPJHeader().buildUpdateResourceAck(resourcePkt);
            return resourcePkt;
        }

        resourceAck = null;
        return getPJHeader().packPJHead(cmd, index, packFlag, false);
    }

    @Override
    public boolean checkEOT(String recvData) {
        if (recvData != null && !recvData.isEmpty()) {
            if (getEOT().contentEquals(recvData)) {
                return true;
            }

            if (resourceMode &&
                    recvData.charAt(recvData.length() - 1) == getEOT().charAt(0)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getACK() {
        return resourceAck != null ? resourceAck : "\u0006";
    }

    @Override
    public boolean isACK(String recvData) {
        if (recvData != null && !recvData.isEmpty()) {
            if ("\u0006".contentEquals(recvData)) {
                return true;
            }

            if (resourceMode &&
                    recvData.charAt(recvData.length() - 1) == '\u0006') {
                return true;
            }
        }
        return false;
    }

    @Override
    public String filterResponse(String recvData) {
        return recvData;
    }

    @Override
    public String getNAK() {
        return "\u0015";
    }

    @Override
    public String getEOT() {
        return "\u0004";
    }

    @Override
    public boolean isNAK(String recvData) {
        return getNAK().contentEquals(recvData);
    }

    public static boolean isResourceCommand(String json) {
        return json != null && (json.contains("UpdateResourceFile")
                || json.contains("UploadResourceFile"));
    }
}
