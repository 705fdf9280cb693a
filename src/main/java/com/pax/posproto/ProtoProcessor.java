package com.pax.posproto;

import com.pax.poscomm.base.ICommProxy;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;
import com.pax.poscomm.posapi.POSApiPaymentDeviceManager;
import com.pax.poscomm.utils.CommLog;
import com.pax.poscomm.utils.StringUtils;
import com.pax.posproto.base.BaseProtoProcessor;
import com.pax.posproto.entity.ProtoResult;
import com.pax.posproto.filter.ProtoFilter;
import com.pax.posproto.strategy.IProtoStrategy;
import com.pax.posproto.utils.ProtoCommUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <p> Abstract process requests and process cancel request
 */
public abstract class ProtoProcessor extends BaseProtoProcessor {

    private static final String PAYMENT_DEVICE_NOT_READY_MSG = "PAYMENT DEVICE NOT READY";
    public static final int CANCEL_INIT_VALUE = -1;

    public IProtoStrategy protoStrategy;

    private volatile boolean cancelProcessingFlag = false;

    /**
     * should be called after finding progress info,
     * reports it through the callback
     */
    private void callbackProgress(final String rspStr) {
        // Progress is delivered off the calling thread; the hook command is cleared after each
        // report.
        submitTaskSafely(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(rspStr);
                callback.setHookCmd(null);
            }
        });
    }

    private boolean wakeUpPaymentDevice(ProtoResult protoResult) {
        try {
            Class<?>[] paramTypes = {ICommProxy.class};
            // Looked up by reflection so a missing method or any failure is only logged and counts
            // as success.
            Method method = POSApiPaymentDeviceManager.class.getMethod("wakeupBeforeCommand", paramTypes);
            Object object = method.invoke(null, commProxy);
            // Only an explicit false blocks the command; a null result proceeds.
            if (object != null && !(boolean) object) {
                protoResult.errCode = -256;
                protoResult.errMsg = PAYMENT_DEVICE_NOT_READY_MSG;
                return false;
            }
        } catch (Exception e) {
            CommLog.exceptionLog(e);
        }
        return true;
    }

    public String handleCancelRequest(String s) {
        return s;
    }

    /**
     * @param cmdStr command in original format (non encapsulated)
     */
    public void preProcessCmd(List<String> cmdStr) {
        // overridden by subclasses when needed
    }

    /**
     * Handles request cancellation
     */
    public final int sendCancelRequestIfNeeded(boolean sendReq) {

        // Sends only when a cancel is pending, sending is requested and no cancel is already being
        // handled; otherwise returns CANCEL_INIT_VALUE (-1) so callers can tell "nothing sent"
        // apart from 0 or -100.
        if (!cancelProcessingFlag
                && isCancel()
                && sendReq) {
            CommRequest commRequest =
                    CommRequest.createRequest(commProxy.getCommCfg().getType());
            String cmd = protoStrategy.packCancelCmd();

            commRequest.setData(handleCancelRequest(cmd));
            CommLog.d(CommLog.convert2Hex(cmd, 0));
            // Any negative write result collapses to -100.
            int errCode = commProxy.write(commRequest) < 0 ? -100 : 0;

            cancelProcessingFlag = false;
            cancelFinish();

            return errCode;
        }
        return CANCEL_INIT_VALUE;
    }

    public final int sendACK(CommRequest commRequest) {
        commRequest.setData(protoStrategy.getACK());
        CommLog.d(CommLog.convert2Hex(commRequest.getData(), 0));
        return commProxy.write(commRequest);
    }

    public final int sendNAK(CommRequest commRequest) {
        commRequest.setData(protoStrategy.getNAK());
        CommLog.d(CommLog.convert2Hex(commRequest.getData(), 0));
        return commProxy.write(commRequest);
    }

    public abstract boolean connect(ProtoResult protoResult);

    public abstract boolean sendRequest(CommRequest commRequest, ProtoResult protoResult);

    public abstract boolean readResponse(CommResponse commResponse, ProtoResult protoResult);

    /**
     * Checks whether hook exists, if hook found, use callback
     * @param hookRsp String
     * @return boolean
     */
    public final boolean hookProgressIfNeeded(String hookRsp) {
        String printInfo = "hook resp:" + hookRsp;
        CommLog.print(printInfo);

        // An empty or null progress string means the response is not a hook and the caller must
        // treat it as a normal response.
        String progress = protoStrategy.getProgress(hookRsp);
        if (!StringUtils.isEmpty(progress)) {
            String status = protoStrategy.getReportStatus(progress);
            CommLog.v("report status: " + status);
            callbackProgress(progress);
            return true;
        }

        return false;
    }

    /**
     * Processes multiple requests one by one.
     * Return if any of them fail
     * Return the last result otherwise.
     *
     * 1. Wake up the payment device and connect, return if either fails;
     * 2. Process the cmds one by one:
     *    send a command to the terminal, and:
     *    - Return BAD REQUEST if the pre-process step fails
     *    - Return if sendRequest fails
     *    - Return if readResponse fails
     *    - If response body length is less than 15, return RECV DATA ERROR
     * 3. Return the result
     *
     * Result code will be encapsulated in {@link ProtoResult}
     * @param cmdStrs command in original format (not encapsulated)
     * @param timeOut   timeout, unit: millisecond, no timeout if not positive
     */
    @Override
    public final ProtoResult processCmd(List<String> cmdStrs, int timeOut) throws InterruptedException, ExecutionException, TimeoutException {
        final ProtoResult result = new ProtoResult();

        // Wake-up. If success, continue; if fail, return
        if (!wakeUpPaymentDevice(result)) {
            return result;
        }

        // connect. If success, continue; if fail, return
        CommLog.v("Start connect");
        if (!connect(result)) {
            return result;
        }

        // initialize the request and response objects
        final String type = commProxy.getCommCfg().getType();
        final CommRequest request = CommRequest.createRequest(type);
        final CommResponse response =CommResponse.createResponse(type);

        preProcessCmd(cmdStrs);

        // Checked before the loop and again before each send and each read, so a cancel stops work
        // at the next step by throwing.
        checkTerminated();
        CommLog.v("Processing command start");
        final boolean isSingleCmdStr = cmdStrs.size() == 1;

        for (int i = 0; i < cmdStrs.size(); i++) {
            String packedCmd = protoStrategy.preProcessCmd(i, cmdStrs.get(i),cmdStrs.size());
            if (packedCmd == null) {
                result.errCode = -336;
                result.errMsg = "BAD REQUEST";
                return result;
            }

            CommLog.d(CommLog.convert2Hex(
                    ProtoFilter.filterSensitiveInfo(packedCmd, 0, protocolType), 0));
            // set data for request
            request.setData(packedCmd);

            checkTerminated(); // if cancelled, throw exception
            // send packet to terminal
            Callable<Boolean> sendRequest = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return sendRequest(request, result);
                }
            };

            final long startTime = System.currentTimeMillis();
            Future<Boolean> sendRst = execService.submit(sendRequest);
            // A non-positive timeout becomes Integer.MAX_VALUE ms, which in practice means waiting
            // indefinitely.
            boolean isSendOK = sendRst.get(timeOut > 0 ? timeOut : Integer.MAX_VALUE, TimeUnit.MILLISECONDS);
            if (!isSendOK) {
                return result;
            }

            // if single command or not multi-request packets, expect response
            if (isSingleCmdStr || !ProtoCommUtils.isMultiRequestPackets(packedCmd)) {
                checkTerminated(); // if cancelled, throw exception
                Callable<Boolean> recvResponse = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return readResponse(response, result);
                    }
                };

                Future<Boolean> recvRst = execService.submit(recvResponse);
                // The send time counts against the budget: with timeOut 5000 and a 3200 ms send,
                // the read gets 1800 ms; if the budget is already spent a TimeoutException is
                // thrown.
                long timeout = timeOut - (System.currentTimeMillis()-startTime);
                if (timeOut > 0 && timeout <= 0) {
                    throw new TimeoutException();
                }

                timeout = timeOut > 0? timeout : Integer.MAX_VALUE;
                boolean isRecvRstOK = recvRst.get(timeout, TimeUnit.MILLISECONDS);
                if (!isRecvRstOK) {
                    return result;
                }

                // Bodies shorter than 15 characters are rejected even when the read succeeded.
                if (result.body.length() < 15) {
                    result.errCode = -512;
                    result.errMsg = "RECV DATA ERROR";
                    return result;
                }
            }

        }
        CommLog.v("Processing command end");

        return result;
    }
}
