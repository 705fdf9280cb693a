/*
 * HTTP connection with two modes, chosen by the JSON flag. In JSON mode connect builds an OkHttp
 * client, and write sends a synchronous JSON POST and keeps the response body in recvBuffer. Read
 * then hands that body over once. In JSON mode ready is always true, and disconnect and reset do
 * nothing. Otherwise the payload becomes a URL query and every call goes to the TCP superclass. In
 * JSON mode connect must run before write, because the client is only built there.
 */
package com.pax.poscomm.net.http;

import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.entity.CommResponse;
import com.pax.poscomm.net.tcp.NET_tcp;
import com.pax.poscomm.net.utils.NETUtils;
import com.pax.poscomm.utils.CommLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NET_http extends NET_tcp {
    /**
     * This is the response body waiting between write and read; null means nothing is pending.
     */
    public byte[] recvBuffer = null;

    private OkHttpClient okHttpClient;
    private OkHttpClient.Builder builder;

    public NET_http(CommCfg commCfg) {
        super(commCfg);
    }


    @Override
    public int connect() {
        if (isJson) {
            CommLog.print("NET_okhttp.connect()");
            CommLog.d(getCommCfgStr(commCfg));
            builder = new OkHttpClient.Builder();
            // Connect and read timeouts both use the resolved timeOut, for example the 15000 ms
            // HTTP default.
            okHttpClient = builder.connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .build();
            return 0;
        } else {
            return super.connect();
        }
    }

    @Override
    public void disconnect() {
        if (!isJson) {
            super.disconnect();
        }
    }

    @Override
    public int read(CommResponse commResponse) {

        if (isJson) {
            // A read with no pending body, such as a second read after one write, returns -200.
            if (recvBuffer == null)
                return -200;

            commResponse.setReadByBuffer(recvBuffer);

            // The body is cleared so each response is delivered at most once.
            recvBuffer = null;

            return commResponse.getRecvBuffer().length;
        } else {
            return super.read(commResponse);
        }


    }

    @Override
    public boolean ready() {
        if (isJson) {
            // Always ready in JSON mode, so NETProxy.read goes straight to read without polling.
            return true;
        }
        return super.ready();
    }

    @Override
    public void reset() {
        if (!isJson) {
            super.reset();
        }
    }

    @Override
    public int write(CommRequest request) {

        if (isJson) {

            CommLog.d("NET_okhttp.write() : " + request.getData());

            RequestBody requestBody = RequestBody.create(request.getData(), MediaType.parse("application/json"));

            String url = "http://" + ip + ":" + port + "/" + path;

            Request req = new Request.Builder()
                    .url(url)
                    .header("Connection", "keep-alive")
                    .header("Content-Type", "application/json")
                    .post(requestBody)
                    .build();
            CommLog.d(req.toString());
            Call call = okHttpClient.newCall(req);
            try {
                Response execute = call.execute();
                recvBuffer = NETUtils.getBufferFromOkHttpResponse(execute);
                return 0;
            } catch (IOException e) {
                CommLog.exceptionLog(e);
                // An IOException is mapped by NETUtils, with -150 as the fallback code.
                return NETUtils.getFriendlyErrorCode(e, -150);
            }

        } else {

            //直接拼接url发送

            String data = request.getData();

            String url = "http://" + ip + ":" + port + "?" + data;

            request.setData(url);
        }


        return super.write(request);
    }
}
