package com.pax.posproto.cable;

import com.pax.log.PaxLog;
import com.pax.poscomm.utils.BASE64Encoder;
import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.config.ProtoCfg;
import com.pax.posproto.internal.ResourceStreamProviderHolder;
import com.pax.posproto.strategy.generate.JsonStrategy;
import com.pax.posproto.utils.PJUtils;
import com.pax.posproto.utils.PaxStringUtil;
import com.pax.posproto.utils.ProtoCommUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;

/**
 * JSON strategy for the cable channel, with chunked resource file upload support.
 */
public class CABLEJsonProtoStrategy extends JsonStrategy {

    public File resourceFile;
    public InputStream resourceStream;
    public boolean resourceUpload;
    public String pendingAck;

    @Override
    public String packCancelCmd() {
        String cancelReq = packCancelJsonCmd();
        return getPJHeader().packPJHead(cancelReq, 0, "0", true);
    }

    @Override
    public String getProgress(String cmd) {
        return super.getProgress(stripDelimiters(cmd));
    }

    @Override
    public boolean isRequestValid(String request) {
        return super.isRequestValid(stripDelimiters(request));
    }

    @Override
    public String getJsonCmd(String cmd) {
        return super.getJsonCmd(stripDelimiters(cmd));
    }

    @Override
    public boolean isMultiResponsePackets(String packet) {
        return super.isMultiResponsePackets(stripDelimiters(packet));
    }

    @Override
    public boolean isMultiRequestPackets(String packet) {
        return super.isMultiRequestPackets(stripDelimiters(packet));
    }

    @Override
    public String concatResponse(String packet) {
        return super.concatResponse(stripDelimiters(packet));
    }

    @Override
    public boolean checkLRC(String originalData) {
        if (!ProtoCommUtils.checkLrc(originalData, getCharset())) {
            CommLog.v("LRC VERIFY ERROR");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isACK(String ack) {

        if (ack == null || ack.isEmpty()) {
            return false;
        }

        if ("\u0006".contentEquals(ack)) {
            return true;
        }

        // Use special protocol for resource transfer.
        if (resourceUpload) {
            char last = ack.charAt(ack.length() - 1);
            if (last == '\u0006') {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean checkEOT(String eot) {
        if (eot == null || eot.isEmpty()) {
            return false;
        }

        if ("\u0004".contentEquals(eot)) {
            return true;
        }

        // Use special protocol for resource transfer.
        if (resourceUpload) {
            char last = eot.charAt(eot.length() - 1);
            if (last == '\u0004') {
                return true;
            }
        }

        return false;
    }

    @Override
    public String preProcessCmd(int packetIndex, String cmd, int packetNumber) {
        boolean uploadResource = false;
        try {
            String cmdType = ProtoCommUtils.getRequestCmdType(cmd, ProtoCfg.ProtocolType.PJ);

            uploadResource = cmdType.equals("UploadResourceFile")
                    || cmdType.equals("UpdateResourceFile");
            if (uploadResource) {
                String resourceId = PJUtils.getJsonContent(cmd, "data");
                if (resourceId != null) {
                    if (resourceStream == null) {
                        if (resourceId.startsWith("content://")) {
                            resourceStream = ResourceStreamProviderHolder.open(resourceId);
                        } else {
                            String filePath = resourceId;
                            if (resourceId.startsWith("file://")) {
                                try {
                                    filePath = URI.create(resourceId).getPath();
                                } catch (IllegalArgumentException e) {
                                    filePath = resourceId.substring("file://".length());
                                }
                            }
                            resourceFile = new File(filePath);
                            resourceStream = new FileInputStream(resourceFile);
                        }
                    }

                    int bufferSize = ResourceStreamProviderHolder.getChunkSize();
                    byte[] buffer = new byte[bufferSize];
                    Arrays.fill(buffer, 0, bufferSize, (byte) 0x00);
                    int byteRead = resourceStream.read(buffer, 0, buffer.length);

                    String content = BASE64Encoder.encode(buffer, 0, byteRead);
                    cmd = PaxStringUtil.replace(cmd, resourceId, content);
                }
            }
            if (cmdType.length() == 0) {
                return null;
            }
        } catch (Exception e) {
            // Release the resource stream when an exception occurs.
            PaxLog.ttf(e);

            if (resourceStream != null) {
                try {
                    resourceStream.close();
                    resourceFile = null;
                    resourceStream = null;
                } catch (IOException e1) {
                    PaxLog.t(e);
                }
            }

            cmd = null;
        } finally {
            if (packetIndex == packetNumber - 1) {
                if (resourceStream != null) {
                    try {
                        resourceStream.close();
                    } catch (IOException e) {
                        PaxLog.t(e);
                    }
                }
                resourceStream = null;
                resourceFile = null;
            }
        }

        if (cmd == null) {
            resourceUpload = false;
            pendingAck = null;
            return null;
        }

        String isUnfinished = packetIndex == packetNumber - 1 ? "0" : "1";
        String preparedCmd = cmd;

        resourceUpload = uploadResource;
        if (uploadResource) {
            preparedCmd = getPJHeader().packUpdateResourceHead(preparedCmd, packetIndex, isUnfinished, true);
            pendingAck = getPJHeader().buildUpdateResourceAck(preparedCmd);
        } else {
            preparedCmd = getPJHeader().packPJHead(preparedCmd, packetIndex, isUnfinished, true);
            pendingAck = null;
        }

        return preparedCmd;
    }

    @Override
    public String getCommandStartStr() {
        return "\u0002";
    }

    @Override
    public String getCommandEndStrBeforeLrc() {
        return "}";
    }

    @Override
    public String getACK() {
        if (pendingAck == null) {
            return "\u0006";
        } else {
            return pendingAck;
        }
    }

    // Drops the first and last character of a frame longer than two characters.
    public final String stripDelimiters(String origin) {
        int len = origin.length();
        return len > 2 ? origin.substring(1, len - 1) : origin;
    }

}
