/*
 * Turns an OkHttp response back into one raw HTTP message as bytes, and maps exceptions to an
 * error code.
 */
package com.pax.poscomm.net.utils;

import com.pax.poscomm.constant.CommConst;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

public class NETUtils {

    private static final String HTTP_HEAD = "HTTP/1.1 ";
    private static final String HTTP_SPLIT = "\r\n\r\n";

    /**
     * Joins a status line, the headers and the body into one array. Example: code 200, message OK
     * and one header Content-Type: text/plain give "HTTP/1.1 200 OK\nContent-Type:
     * text/plain\r\n\r\n" followed by the body bytes. The status line always says HTTP/1.1,
     * whatever protocol was actually used.
     */
    public static byte[] getBufferFromOkHttpResponse(final Response okHttpResponse) throws IOException {

        StringBuilder sbHead = new StringBuilder(HTTP_HEAD);
        sbHead.append(okHttpResponse.code()).append(" ").append(okHttpResponse.message());
        Headers headers = okHttpResponse.headers();
        int headerSize = headers.size();
        for (int i = 0; i < headerSize; i++) {
            sbHead.append("\n").append(headers.name(i)).append(": ").append(headers.value(i));
        }
        sbHead.append(HTTP_SPLIT);
        byte[] headBytes = sbHead.toString().getBytes(CommConst.BYTE_TO_STRING_CHARSET);

        // string() reads the whole body, so the body cannot be read again after this call. The
        // text is then re-encoded with CommConst.BYTE_TO_STRING_CHARSET.
        StringBuilder sbBody = new StringBuilder(okHttpResponse.body().string());

        byte[] bodyBytes = sbBody.toString().getBytes(CommConst.BYTE_TO_STRING_CHARSET);

        byte[] bytes = new byte[headBytes.length + bodyBytes.length];
        System.arraycopy(headBytes, 0, bytes, 0, headBytes.length);
        System.arraycopy(bodyBytes, 0, bytes, headBytes.length, bodyBytes.length);

        return bytes;
    }

    /**
     * Matches on e.toString(), which holds the class name and the message. Either a
     * TimeoutException type or a "timed out" message gives -12; anything else gives
     * defaultErrorCode.
     */
    public static int getFriendlyErrorCode(Exception e, int defaultErrorCode) {
        if (e.toString().contains("TimeoutException") || e.toString().contains("timed out")) {
            return -12;
        }

        return defaultErrorCode;
    }

}
