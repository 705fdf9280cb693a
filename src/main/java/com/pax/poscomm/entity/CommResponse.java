/*
 * Holds one incoming reply and its read timeout. The reply is kept either as a byte buffer with a
 * length or as a string. The setReadByBuffer methods store the buffer and clear the string,
 * setReadByString clears the buffer and length, and setRecvString fills the string. toString
 * prints all four fields.
 */
package com.pax.poscomm.entity;

import com.pax.poscomm.utils.ErrorLog;
import com.pax.poscomm.utils.ProxyUtils;
import com.pax.poscomm.utils.StringUtils;

import java.util.Arrays;

public class CommResponse {
    private int timeout;
    private byte[] recvBuffer;
    private int recvLength;
    private String recvString;

    public static CommResponse createResponse(String commType) {
        if (!StringUtils.isEmpty(commType))
            return ProxyUtils.getCommResponse(commType);
        ErrorLog.report("Unsupported comm type");
        return null;
    }

    public byte[] getRecvBuffer() {
        return recvBuffer;
    }

    public int getRecvLength() {
        return recvLength;
    }

    public String getRecvString() {
        return recvString;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setReadByBuffer(byte[] buffer) {
        // The length is taken from the array itself, so a null buffer throws NullPointerException
        // here.
        this.setReadByBuffer(buffer, buffer.length);
    }

    /**
     * len is not checked against the buffer, so readers must trust recvLength rather than the
     * array size.
     */
    public void setReadByBuffer(byte[] buffer, int len) {
        this.recvBuffer = buffer;
        this.recvLength = len;
        this.recvString = null;
    }

    public void setReadByString() {
        // recvString is left unchanged here; it is set separately through setRecvString.
        this.recvLength = 0;
        this.recvBuffer = null;
    }

    public void setRecvString(String recvString) {
        this.recvString = recvString;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "CommResponse{" +
                "timeout=" + timeout +
                ", recvBuffer=" + Arrays.toString(recvBuffer) +
                ", recvLength=" + recvLength +
                ", recvString='" + recvString + "'" +
                "}";
    }
}
