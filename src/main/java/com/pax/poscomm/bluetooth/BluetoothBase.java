/*
 * Reads the Bluetooth MAC address and timeout from the config. It maps the string and buffer based
 * read and write calls onto byte-level writeBuffer and readBuffer, whose defaults fail with -150
 * and -200 until a subclass overrides them.
 */
package com.pax.poscomm.bluetooth;

import com.pax.poscomm.base.connection.ConnectionBase;
import com.pax.poscomm.bluetooth.config.BLUETOOTHCfg;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.constant.CommConst;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;
import com.pax.poscomm.utils.CommLog;

public abstract class BluetoothBase extends ConnectionBase implements BluetoothConnection{

    public final String macAddr;
    public int timeout;

    public BluetoothBase(CommCfg commCfg) {
        super(commCfg);
        BLUETOOTHCfg btCfg = commCfg.getConnectCfg();
        macAddr = btCfg.getMacAddr();
        // A timeout of zero or less falls back to 15*1000 = 15000; e.g. a config timeout of 0
        // gives 15000, while 5000 stays 5000.
        timeout = btCfg.getTimeOut() > 0 ? btCfg.getTimeOut() : 15*1000;
        CommLog.d(getCommCfgStr(commCfg));
    }

    public String getCommCfgStr(CommCfg commCfg){
        return new StringBuilder("CommSetting{")
                .append("type:").append(commCfg.getType()).append(", ")
                .append("macAddress:").append(macAddr).append(", ")
                .append("timeout:").append(timeout).append("}")
                .toString();
    }

    public int writeBuffer(byte[] data, int timeout) {
        return -150;
    }
    /**
     * 蓝牙发送数据
     *
     * @param request              发送的请求
     * @return: Result             0：成功；负数为错误码
     */
    public int write(CommRequest request){
        // Encodes the request string with CommConst.BYTE_TO_STRING_CHARSET and passes the
        // request's own timeout, not the timeout field.
        return writeBuffer(request.getData().getBytes(CommConst.BYTE_TO_STRING_CHARSET), request.getTimeout());
    }

    public int readBuffer(byte[] buffer, int size, int timeout){
        return -200;
    }

    public int read(CommResponse response){
        // Fills the response's receive buffer, asking for getRecvLength bytes within the
        // response's timeout.
        return readBuffer(response.getRecvBuffer(), response.getRecvLength(), response.getTimeout());
    }

    @Override
    public void updateConfig(CommCfg commCfg) {
        super.updateConfig(commCfg);
        // Only timeout is refreshed here; macAddr is final, so a new address in the config has no
        // effect on this object.
        BLUETOOTHCfg btCfg = commCfg.getConnectCfg();
        timeout = btCfg.getTimeOut() > 0 ? btCfg.getTimeOut() : 15*1000;
    }
}
