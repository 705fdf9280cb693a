package com.pax.posproto.cable;

import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;
import com.pax.poscomm.utils.CommLog;
import com.pax.poscomm.utils.TimeUtils;
import com.pax.posproto.ProtoProcessor;
import com.pax.posproto.callback.ProtoCallback;
import com.pax.posproto.config.ProtoCfg;
import com.pax.posproto.constant.ErrorHandler;
import com.pax.posproto.entity.ProtoResult;
import com.pax.posproto.filter.ProtoFilter;
import com.pax.posproto.strategy.StrategyFactory;
import com.pax.posproto.utils.ProtoCommUtils;

public class CABLEProto extends ProtoProcessor {

    private CommRequest     request;
    private CommResponse    response;

    private static final int TIMEOUT_S = 800;  // NakTimeout
    private static final int TIMEOUT_L = 1 * 1000;

    private boolean eotReceivedWithResponse = false;
    public static int computeTimeout(int length) {
        // The read timeout grows with the requested length, reaching 25 for 100 bytes.
        return 25 / ((133 - length) / 33);
    }

    @Override
    public synchronized void init(ProtoCfg cfg, ProtoCallback callback) {
        super.init(cfg, callback);
        protoStrategy = StrategyFactory.getStrategy(protocolType, "cable");
    }

    @Override
    public boolean connect(ProtoResult result) {
        int ret = commProxy.connect();
        if (ret < 0) {
            if (ret == -10) {
                String type = commProxy.getCommCfg().getType();
                result.errCode = -16;
                result.errMsg = "Machine not support " + type.toUpperCase();
            } else {
                result.errCode = -256;
                result.errMsg = ErrorHandler.optMsg(ret, "CONNECT ERROR");
            }
        }
        return result.isSuccess();
    }

    @Override
    public boolean sendRequest(CommRequest request, ProtoResult result) {
        return writeData(request, result);
    }

    @Override
    public boolean readResponse(CommResponse response, ProtoResult result) {
        return readData(response, result);
    }

    private boolean writeData(CommRequest request, ProtoResult result) {
        this.request = request;
        this.response = CommResponse.createResponse(commProxy.getCommCfg().getType());
        return sendLimit(result);
    }

    private boolean sendLimit(ProtoResult result) {

        String cmd = request.getData();
        if (cmd.length() > 6000) {

            int time = cmd.length() / 6000;
            if (cmd.length() % 6000 != 0) {
                time++;
            }

            for (int k = 0; k <= 3; ++k) {
                int end = 0;
                int start = 0;
                for (int i = 0; i < time; ++i) {
                    String temp;
                    if (i == time - 1) {
                        temp = cmd.substring(end);
                    } else {
                        end += 6000;
                        temp = cmd.substring(start, end);
                    }

                    checkTerminated();
                    int ret = sendCmd(temp);
                    if (ret < 0) {
                        result.errMsg = "SEND DATA ERROR";
                        result.errCode = -336;
                        return false;//TODO:Need to consider multi-transportation logic
                    }
                    start = end;

                }
                final int readBufLen = Math.max(2, protoStrategy.getACK().length());//read sth, in case of meaningless data
                byte[] buffer = new byte[readBufLen];

                //Waiting for response(wait at most 4000ms) indicting that the last transport of data has been received
                String eot = "";
                int timeout = 1000;
                long startTime = System.currentTimeMillis();
                while (true) {
                    checkTerminated();
                    int len = readDataBytes(buffer, readBufLen, timeout);

                    if (len > 0) {
                        eot = new String(buffer, 0, len, protoStrategy.getCharset());
                        break;
                    }
                    if (TimeUtils.isTimeout(startTime, 4000)) {
                        break;
                    }

                }
                CommLog.d(CommLog.convert2Hex(eot, 1));
                if (protoStrategy.isACK(eot)) {
                    return true;
                } else {
                    if (protoStrategy.isNAK(eot)) {
                        continue;
                    }
                    break;
                }
            }
            result.errMsg = "SEND DATA ERROR";
            result.errCode = -336;
            return false;

        } else {
            return sendNormal(cmd, result);
        }
    }

    private boolean sendNormal(String data, ProtoResult result) {
        int readBufLen = protoStrategy.getACK().length();
        if (readBufLen <= 0) {
            readBufLen = 1; // Allocate 1 byte for incoming unknown data
        }
        for (int k = 0; k <= 3; ++k) {
            byte[] buffer = new byte[readBufLen];
            checkTerminated();
            int ret = sendCmd(data);
            if (ret < 0) {
                result.errMsg = "SEND DATA ERROR, RET = " + ret;
                result.errCode = -336;
                return false;
            }
            long startTime = System.currentTimeMillis();
            String rem = "";
            int timeout = TIMEOUT_S;
            do {
                checkTerminated();
                int len = readDataBytes(buffer, readBufLen, timeout);
                if (len > 0) {
                    rem = new String(buffer, 0, len, protoStrategy.getCharset());
                }
            } while (!protoStrategy.isACK(rem) && !protoStrategy.isNAK(rem) && !TimeUtils.isTimeout(startTime, 8000));
            CommLog.d(CommLog.convert2Hex(rem, 1));
            if (protoStrategy.isACK(rem)) {
                return true;
            } else {
                if (protoStrategy.isNAK(rem)) {
                    continue;
                }
                break;
            }
        }

        result.errMsg = "SEND DATA ERROR";
        result.errCode = -336;
        return false;
    }

    private int sendCmd(String cmd) {
        request.setData(cmd);
        return commProxy.write(request);
    }

    private boolean readData(CommResponse response, ProtoResult result) {
        this.response = response;
        eotReceivedWithResponse = false;
        if (!readMultipleResponse(result))
            return false;

        if(eotReceivedWithResponse) {
            result.errCode = 0;
            return true;
        } else {
            return readEOT(result);
        }
    }

    private boolean readEOT(ProtoResult result) {
        int totalNAK = 0;
        do {
            checkTerminated();
            int ret = sendCancelRequestIfNeeded(true);
            if (ret == -100) {
                result.errMsg = "SEND CANCEL CMD ERROR";
                result.errCode = -336;
                return false;
            } else if (ret == 0 && !readSingleResponse(result)) {
                return false;
            }

            int eotLen = protoStrategy.getEOT().length() + 1;
            byte[] eotStr = new byte[eotLen];
            int timeout = computeTimeout(eotLen);
            int dataLen = readDataBytes(eotStr, eotLen, timeout);
            if (dataLen > 0) {
                String eot = new String(eotStr, 0, dataLen,protoStrategy.getCharset());
                CommLog.d(CommLog.convert2Hex(eot, 1));
                if (protoStrategy.checkEOT(eot)) {
                    result.errCode = 0;
                    return true;
                } else if (totalNAK > 3) {
                    result.errCode = 0;
                    return false;
                } else {
                    ++totalNAK;
                    result.errCode = -513;
                }
            }
        } while (true);
    }

    private int readDataBytes(byte[] buffer, int len, int timeout) {
        response.setReadByBuffer(buffer, len);
        response.setTimeout(timeout);
        return commProxy.read(response);
    }

    private boolean readSingleResponse(ProtoResult result) {
        return readSingleResponse(result, false);
    }

    private boolean readSingleResponse(ProtoResult result, boolean isRequestAlreadyReceived) {
        int readBufLen = 1; // enlarge the read length
        int timeout = TIMEOUT_L; // receive timeout
        String appendCmd = "";

        // at most five attempts
        for (int k = 0; k < 5; ++k) {
            // Bytes read past the current frame are carried over to the next attempt.
            StringBuilder remaining = new StringBuilder(appendCmd);

            do {
                checkTerminated();
                if (sendCancelRequestIfNeeded(remaining.length() == 0) == -100) {
                    result.errMsg = "SEND CANCEL CMD ERROR";
                    result.errCode = -336;
                    return false;
                }

                byte[] buffer = new byte[readBufLen];
                timeout = computeTimeout(readBufLen);

                // keep receiving
                int len = readDataBytes(buffer, readBufLen, timeout);
                if (len > 0) {
                    String temp = new String(buffer, 0, len, protoStrategy.getCharset());
                    remaining.append(temp);

                    readBufLen <<= 1;
                    if (readBufLen > 100) {
                        readBufLen = 100;
                    }

                    int index = remaining.indexOf(protoStrategy.getCommandStartStr());
                    if (index >= 0) {
                        int nextIndex = remaining.indexOf(protoStrategy.getCommandStartStr(), index + 1);
                        if(nextIndex > 0) {
                            if(protoStrategy.getCommandEndStrBeforeLrc().equals((remaining.charAt(nextIndex - 1)) + "")) {
                                int endIndex = remaining.indexOf(protoStrategy.getCommandStartStr(), nextIndex + 1);
                                if(endIndex > 0) {
                                    appendCmd = remaining.substring(endIndex);
                                    remaining.delete(endIndex, remaining.length());
                                } else {
                                    appendCmd = "";
                                }
                            } else {
                                appendCmd = remaining.substring(nextIndex);
                                remaining.delete(nextIndex, remaining.length());
                            }
                        } else {
                            appendCmd = "";
                        }
                    }
                }
            } while (!protoStrategy.isRequestValid(remaining.toString()));

            boolean appendEot = ProtoCommUtils.hasTrailingEotAfterClassicLrc(remaining.toString());
            remaining = new StringBuilder(ProtoCommUtils.trimClassicFrameDiscardingAfterLrc(remaining.toString()));

            CommLog.d("Receive length =" + remaining.toString().length());
            if(1 == remaining.toString().length() && protoStrategy.checkEOT(remaining.toString())){
                    result.errCode = -512;
                    result.errMsg = "RECEIVED EOT RATHER THAN RESPONSE";
                    CommLog.d(CommLog.convert2Hex(remaining.toString(), 1));
                    return false;
            } else if (!protoStrategy.checkLRC(remaining.toString())) {
                result.errCode = -512;
                result.errMsg = "LRC VERIFY ERROR";
                sendNAK(request);
                CommLog.d(CommLog.convert2Hex(remaining.toString(), 1));
                continue;
            }
            if (appendEot) {
                eotReceivedWithResponse = true;
            }

            if (!hookProgressIfNeeded(remaining.toString())) {
                sendACK(request);
                result.errCode = 0;
            } else {
                --k;
                continue;
            }

            if (protoStrategy.isMultiRequestPackets(remaining.toString()) || isRequestAlreadyReceived) {
                CommLog.d("MultiRequestPacket");
                result.body = remaining.toString();
            } else {
                String resultString = remaining.toString();
                CommLog.d(CommLog.convert2Hex(ProtoFilter.filterSensitiveInfo(resultString, 1, protocolType),
                        1));
                result.body = protoStrategy.concatResponse(resultString);
            }

            return true;

        }
        return false;
    }

    private boolean readMultipleResponse(ProtoResult result) {
        String isMulti;
        StringBuilder wholePack = new StringBuilder();
        boolean isMultiPacket = false;

        do {
            if (readSingleResponse(result, isMultiPacket)) {
                isMulti = result.body;
                isMultiPacket = protoStrategy.isMultiResponsePackets(isMulti);
                if (isMultiPacket || !wholePack.toString().isEmpty()) {
                    wholePack.append(protoStrategy.concatResponse(isMulti));
                } else {
                    // single response packet
                    return true;
                }
            } else {
                return false;
            }
        } while (isMultiPacket);

        result.body = wholePack.toString();
        StringBuilder sb = new StringBuilder();
        sb.append("0").append("\u001c").append(wholePack).append("\u0003")
                .append(ProtoCommUtils.lrc(sb.toString()));
        CommLog.d(CommLog.convert2Hex(ProtoFilter.filterSensitiveInfo("\u0002" + sb.toString(),
                1, protocolType), 1));

        return true;
    }

}
