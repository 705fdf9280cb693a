/*
 * Runs a request and response exchange over a socket link, using a strategy chosen at init for
 * framing, checks and control characters. preProcessCmd looks at the first command to choose short
 * connection mode, in which sendRequest connects on demand and readResponse disconnects
 * afterwards. writeData sends the request and waits for an ACK, resending on NAK. readResponse
 * then gathers framed packets through readServerMsg, answering each with ACK or NAK until EOT or a
 * final status.
 */
package com.pax.posproto.socket;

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

import java.util.List;

/**
 * The protocol implementation for Socket.
 */
public class SOCKETProto extends ProtoProcessor {

    private boolean isShortConnect = false;
    private boolean isConnected = false;
    /**
     * Text cut off after a split point in readServerMsg, used to seed the next read; it is cleared
     * at the end of readResponse.
     */
    private String lastReceivePart = "";

    @Override
    public synchronized void init(ProtoCfg cfg, ProtoCallback callback) {
        super.init(cfg, callback);
        protoStrategy = StrategyFactory.getStrategy(protocolType, "socket");
    }

    @Override
    public boolean connect(ProtoResult protoResult) {
        int ret = commProxy.connect();
        // Any non-negative return counts as connected; on failure the code is -256, and a return
        // of -13 gets its own message.
        isConnected = ret >= 0;
        if (!isConnected) {
            protoResult.errCode = -256;
            if (ret == -13) {
                protoResult.errMsg = "IP FORMAT ERROR";
            } else {
                protoResult.errMsg = ErrorHandler.optMsg(ret, "CONNECT ERROR");
            }
        }
        return isConnected;
    }

    /**
     * Decides from the first command whether a short connection is used.
     *
     * @param cmds command list
     */
    @Override
    public void preProcessCmd(List<String> cmds) {
        // Only the first command decides the mode, so the list must not be empty.
        isShortConnect = protoStrategy.checkShortConnect(cmds.get(0));
    }

    @Override
    public boolean sendRequest(CommRequest request, ProtoResult protoResult) {
        if (isShortConnect) {
            // Connects only in short mode and only when not connected; readResponse clears
            // isConnected after each exchange, so every request in short mode opens a fresh
            // connection.
            if (!isConnected) {    //short connection
                if (!connect(protoResult)) {
                    return false;
                }
                checkTerminated();
            }
        }
        return writeData(request, protoResult);
    }

    @Override
    public boolean readResponse(CommResponse commResponse, ProtoResult protoResult) {
        boolean retval = true;
        CommRequest request = CommRequest.createRequest(commProxy.getCommCfg().getType());
        StringBuilder totalData = new StringBuilder();
        String errMsg = "RECV DATA ERROR";

        commResponse.setReadByBuffer(new byte[4096]);
        // only LRC failures count as retries
        int recvEOTRetrys = 0;
        // Only LRC failures raise the counter, so at most five NAKs are sent: the fifth bad packet
        // brings it to 5, and the next pass ends with RECV EOT ERROR.
        while (recvEOTRetrys < 6) {
            if (recvEOTRetrys == 5) { //max attempts
                CommLog.e("Reach max retry counts, TIME OUT");
                retval = false;
                errMsg = "RECV EOT ERROR";
                break;
            }

            checkTerminated();

            String recvData = readServerMsg(commResponse);
            CommLog.d(CommLog.convert2Hex(ProtoFilter.filterSensitiveInfo(recvData, 1,
                        protocolType), 1));
            if (protoStrategy.checkEOT(recvData)) {  //RECEIVED EOT
                // EOT before any packet was gathered is an error; EOT after data ends the read
                // successfully.
                if (totalData.length() == 0) { //IS INITIAL RECEIVE ACTION
                    retval = false;
                    errMsg = "RECEIVED EOT RATHER THAN RESPONSE";
                }
                break;
            } else { //NOT EOT
                recvData = protoStrategy.filterResponse(recvData);
                if (protoStrategy.checkLRC(recvData)) {
                    // Packets taken by hookProgressIfNeeded are neither appended nor acknowledged.
                    if (hookProgressIfNeeded(recvData)) {
                        continue;
                    }

                    totalData.append(protoStrategy.concatResponse(recvData));

                    String cmdStatus = protoStrategy.getCmdStatus(recvData);

                    // Each valid packet is acknowledged before deciding whether more packets
                    // follow.
                    sendACK(request);

                    // if multi-response packets and not received end status, continue receive
                    if (protoStrategy.isMultiResponsePackets(cmdStatus)) {
                        continue;
                    }

                    break;
                } else {
                    sendNAK(request);
                    recvEOTRetrys++;
                }
            }
        }

        if (retval) {
            protoResult.errCode = 0;
            protoResult.body = totalData.toString();
        } else {
            protoResult.errCode = -512;
            protoResult.errMsg = errMsg;
        }

        // Short connections are closed after every response, whether it succeeded or not.
        if (isShortConnect) {
            commProxy.disconnect();
            isConnected = false;
        }

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            CommLog.e(e.getMessage());
        }
        // Dropping the carry-over keeps leftover text from this exchange out of the next one.
        lastReceivePart = "";
        return retval;
    }

    private boolean writeData(CommRequest request, ProtoResult protoResult) {
        // Allows up to four writes, the first plus three resends, and resends only on NAK; any
        // other reply, including none within 9000 ms, ends with RECV ACK ERROR.
        for (int sendDataRetrys = 0; sendDataRetrys <= 3; sendDataRetrys++) {
            int writeRet = commProxy.write(request);
            if (writeRet < 0) {
                protoResult.errCode = -336;
                protoResult.errMsg = ErrorHandler.optMsg(writeRet, "SEND DATA ERROR");
                return false;
            }

            //send data success, wait for receive ACK or NAK
            CommResponse response = CommResponse.createResponse(commProxy.getCommCfg().getType());
            // The buffer is twice the length of the strategy's current ACK, which in resource mode
            // can be a multi-character acknowledgement rather than the single ACK character.
            response.setReadByBuffer(new byte[protoStrategy.getACK().length() * 2], protoStrategy.getACK().length());

            String recvData = "";
            long readTimestamp = System.currentTimeMillis();
            while (!TimeUtils.isTimeout(readTimestamp, 9000)) {
                checkTerminated();

                int length = commProxy.read(response);
                if (length > 0) {
                    recvData = new String(response.getRecvBuffer(), 0, response.getRecvLength(),
                            protoStrategy.getCharset());
                    break;
                }
            }
            CommLog.d(CommLog.convert2Hex(recvData, 1));
            if (protoStrategy.isACK(recvData)) {
                return true;
            }
            if (!protoStrategy.isNAK(recvData)) {
                break;
            }
        }

        protoResult.errCode = -336;
        protoResult.errMsg = "RECV ACK ERROR";
        return false;
    }

    private String readServerMsg(CommResponse commResponse) {

        StringBuilder sb1 = new StringBuilder(lastReceivePart);
        // Reads and appends, pausing 40 ms per pass, until the strategy's isRequestValid accepts
        // the buffered text.
        do {
            int length;
            checkTerminated();
            // Passes true only while nothing is buffered yet, carry-over included.
            sendCancelRequestIfNeeded(sb1.length() == 0);
            length = commProxy.read(commResponse);
            if (length > 0) {
                sb1.append(new String(commResponse.getRecvBuffer(), 0, length, protoStrategy.getCharset()));
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                CommLog.v(e.getMessage());
            }
            // Looks for a second start marker after the first. If the character just before it
            // equals the end string, that marker stays in this message and the split moves to the
            // next marker, if any. Otherwise all text from the second marker on is moved to
            // lastReceivePart. For example, with one whole packet followed by the start of
            // another, the tail is carried over and only the first packet is checked.
            int secondStartPos = sb1.indexOf(protoStrategy.getCommandStartStr());
            if (secondStartPos >= 0) {
                int thirdStartPos = sb1.indexOf(protoStrategy.getCommandStartStr(), secondStartPos + 1);
                if (thirdStartPos > 0) {
                    if (protoStrategy.getCommandEndStrBeforeLrc().equals("" + sb1.charAt(thirdStartPos - 1))) {
                        int fourthStartPos = sb1.indexOf(protoStrategy.getCommandStartStr(), thirdStartPos + 1);
                        if (fourthStartPos > 0) {
                            lastReceivePart = sb1.substring(fourthStartPos);
                            sb1.delete(fourthStartPos, sb1.length());
                        } else {
                            lastReceivePart = "";
                        }
                    } else {
                        lastReceivePart = sb1.substring(thirdStartPos);
                        sb1.delete(thirdStartPos, sb1.length());
                    }
                } else {
                    lastReceivePart = "";
                }
            }
        } while (!protoStrategy.isRequestValid(sb1.toString()));

        return sb1.toString();
    }
}
