package com.pax.posproto.aidl;

import com.pax.log.PaxLog;
import com.pax.poscomm.utils.BASE64Encoder;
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
 * <p> JSON protocol strategy for the AIDL channel
 *
 * <p> Resource commands send the resource in Base64 encoded chunks.
 */
public class AIDLJsonProtoStrategy extends JsonStrategy {

  public InputStream resourceStream;
  public File resourceFile;

  // packets starting with STX or containing a field separator are passed through unchanged
  public static boolean isControlPacket(String data) {
    if (data != null && !data.isEmpty()) {
      return data.charAt(0) == '\u0002' || (data.indexOf(28) >= 0);
    }
    return false;
  }

  public static boolean isResourceCmd(String cmd) {
    return cmd!=null &&
        (cmd.contains("UpdateResourceFile") || cmd.contains("UploadResourceFile"));
  }

  @Override
  public String concatResponse(String resultStr) {
    if (isResourceCmd(resultStr) || isControlPacket(resultStr)) {
      return resultStr;
    }
    return super.concatResponse(resultStr);
  }

  @Override
  public String getJsonCmd(String request) {
    if (isResourceCmd(request) || isControlPacket(request)) {
      return request;
    }
    return super.getJsonCmd(request);
  }

  @Override
  public boolean isMultiRequestPackets(String request) {
    if (isResourceCmd(request)) {
      return false;
    }
    return super.isMultiRequestPackets(request);
  }

  @Override
  public boolean isMultiResponsePackets(String request) {
    if (isResourceCmd(request)) {
      return false;
    }
    return super.isMultiResponsePackets(request);
  }

  @Override
  public String preProcessCmd(int index, String command, int cmdCnt) {
    if (!isResourceCmd(command)) {
      return super.preProcessCmd(index, command, cmdCnt);
    }

    try {
      String cmdType = ProtoCommUtils.getRequestCmdType(command, ProtoCfg.ProtocolType.PJ);
      if (cmdType.equals("UploadResourceFile") || cmdType.equals("UpdateResourceFile")) {
        String rsrcNode = PJUtils.getJsonContent(command, "data");
        if (rsrcNode != null) {
          if (resourceStream == null) {
            // stream not opened yet, happens at the beginning of the send-recv loop
            if (rsrcNode.startsWith("content://")) { // content uri
              resourceStream = ResourceStreamProviderHolder.open(rsrcNode);
            } else { // resource file path
              String filePath;
              if (rsrcNode.startsWith("file://")) { // ? file protocol prefix
                try {
                  URI uri = URI.create(rsrcNode);  // extract file path
                  filePath = uri.getPath();
                } catch (IllegalArgumentException e) { // error URI means file path
                  filePath = rsrcNode.substring(7); // just remove prefix
                }
              } else { // file path
                filePath = rsrcNode;
              }
              resourceFile = new File(filePath);
              resourceStream = new FileInputStream((resourceFile));
            }
          }

          // read chunk data
          int chunkSize = ResourceStreamProviderHolder.getChunkSize();
          byte[] bytes = new byte[chunkSize];
          Arrays.fill(bytes, 0, chunkSize, (byte) 0x00);

          int dataLen = resourceStream.read(bytes, 0, chunkSize);
          if (dataLen < 0) { // EOF or closed stream
            command = null;
          } else {
            // replace resource node with encoded chunk data
            String encodeBySteram = BASE64Encoder.encode(bytes, 0, dataLen);
            command = PaxStringUtil.replace(command, rsrcNode, encodeBySteram);
          }
        }
      } else if (cmdType.length() == 0) {
        return null;
      }
    } catch (Exception e) {
      PaxLog.ttf(e);
      command = null;
    } finally {
      if (command == null || index == cmdCnt - 1) { // EOF, error or last command
        closeResourceStream();
      }
    }
    return command;
  }

  public final void closeResourceStream() {
    if (resourceStream == null) {
      resourceFile = null;
      return;
    }

    try {
      resourceStream.close();
    } catch (IOException e) {
      PaxLog.t(e);
    } finally {
      resourceStream = null;
      resourceFile = null;
    }
  }
}
