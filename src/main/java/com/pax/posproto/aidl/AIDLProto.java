/*
 * Runs protocol commands over an AIDL channel by forwarding connect, read, write, disconnect and
 * sub-cancel to an AIDLProtoProxy picked from the comm config. init must run before any other
 * call, because it builds that proxy and hands it the commProxy that super.init sets up. Each
 * response is passed through the strategy's concatResponse and stored as the result body.
 */
package com.pax.posproto.aidl;

import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;
import com.pax.poscomm.utils.CommLog;
import com.pax.posproto.ProtoProcessor;
import com.pax.posproto.callback.ProtoCallback;
import com.pax.posproto.config.ProtoCfg;
import com.pax.posproto.constant.ErrorHandler;
import com.pax.posproto.entity.ProtoResult;
import com.pax.posproto.filter.ProtoFilter;
import com.pax.posproto.strategy.StrategyFactory;

import java.util.List;

/**
 * <p>支持AIDL通道（poslink/poslink_callback/自定义）
 */
public class AIDLProto extends ProtoProcessor {

    private AIDLProtoProxy protoProxy;
    private int cmdListLen = 0;

    @Override
    public boolean connect(ProtoResult protoResult) {

        // A negative return is a failure code; it becomes the result's errCode, and
        // ErrorHandler.optMsg builds the message with "CONNECT ERROR" passed in.
        int connectRet = protoProxy.connect();
        if (connectRet < 0) {
            protoResult.errCode = connectRet;
            protoResult.errMsg = ErrorHandler.optMsg(connectRet, "CONNECT ERROR");
        }

        return protoResult.isSuccess();
    }

    @Override
    public void disconnect() {
        protoProxy.disconnect();
    }

    @Override
    public void doSubCancel() {
        protoProxy.doSubCancel();
    }

    @Override
    public synchronized void init(ProtoCfg protoCfg, ProtoCallback protoCB) {
        // The proxy is built first, but setCommProxy has to wait until super.init has set
        // commProxy; before that, the proxy's forwarding calls would have no comm channel.
        protoProxy = AIDLProtoProxy.createProxy(protoCfg.commCfg());

        // do the general initialization, to set callback and commProxy
        super.init(protoCfg, protoCB);

        protoProxy.setCommProxy(commProxy);

        // define the aidl connection type protocol strategy
        if (this.protocolType == ProtoCfg.ProtocolType.PJ) {
            protoStrategy = new AIDLJsonProtoStrategy();
        } else {
            protoStrategy = StrategyFactory.getStrategy(this.protocolType, "aidl");
        }
    }

    @Override
    public void preProcessCmd(List<String> cmdStr) {
        // processCmd calls this once, before its send loop, so the count reflects the whole batch.
        cmdListLen = cmdStr.size(); // store the command count
    }


    @Override
    public boolean readResponse(CommResponse commResponse, ProtoResult protoResult) {
        // Negative means a failed read; any other value is replaced by 0 below, so a successful
        // result always has errCode 0.
        protoResult.errCode = protoProxy.read(commResponse);
        if (protoResult.errCode < 0) {
            protoResult.errMsg = "RECV DATA ERROR";
            return false;
        }
        CommLog.d(CommLog.convert2Hex(
                ProtoFilter.filterSensitiveInfo(commResponse.getRecvString(), 1,
                                               protocolType), 1));

        protoResult.errCode = 0;

        protoResult.body = protoStrategy.concatResponse(commResponse.getRecvString());

        return true;
    }

    @Override
    public boolean sendRequest(CommRequest commRequest, ProtoResult protoResult) {

        // A negative write result is kept as the error code so the caller sees what failed, not a
        // generic value.
        int writeRet = protoProxy.write(commRequest);
        if (writeRet < 0) {
            protoResult.errCode = writeRet;
            protoResult.errMsg = ErrorHandler.optMsg(writeRet, "SEND DATA ERROR");
            return false;
        }
        return true;
    }
}
