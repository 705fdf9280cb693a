// Stand-in for com.pax.poslinksemiintegration.Terminal of the PAX POSLink SDK (not served by any registry): one terminal
// reached by a TcpSetting, HttpSetting or HttpsSetting, with its command groups. A call packs the request with the
// vendor packer named on it (classic form), puts the protocol version after the command, exchanges one frame with the
// terminal and unpacks the reply with the unpacker named on the response class.
//
// TCP: the frame STX ... ETX LRC is written and the terminal acknowledges it with ACK (NAK: sent again, at most three
// more times); its reply frame is checked by LRC and acknowledged with ACK (NAK and read again, at most five times in
// all). HTTP(S): GET http(s)://ip:port?<base64 of the frame>, and the body is the reply frame.
package com.pax.poslinksemiintegration;

import com.pax.poscore.Call;
import com.pax.poscore.commsetting.CommunicationSetting;
import com.pax.poscore.commsetting.HttpSetting;
import com.pax.poscore.commsetting.HttpsSetting;
import com.pax.poscore.commsetting.NetSetting;
import com.pax.poslinkadmin.BaseTerminal;
import com.pax.poslinkadmin.ExecutionResult;
import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinkadmin.manage.Manage;
import com.pax.poslinksemiintegration.batch.Batch;
import com.pax.poslinksemiintegration.report.Report;
import com.pax.poslinksemiintegration.transaction.Transaction;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BasePOSLinkCommon;
import com.pax.posmodel.internal.PackResult;
import com.pax.posmodel.internal.UnpackException;
import com.pax.posmodel.internal.util.BasePackUtil;
import com.pax.posmodel.internal.util.BaseUnPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Base64;

public final class Terminal extends BaseTerminal {
    private static final int ACK = BasePOSLinkCommon.CH_ACK;
    private static final int NAK = BasePOSLinkCommon.CH_NAK;
    private static final int EOT = BasePOSLinkCommon.CH_EOT;

    volatile CommunicationSetting setting;

    Terminal(CommunicationSetting setting) {
        this.setting = setting;
    }

    public Transaction getTransaction() {
        return new Transaction(this);
    }

    public Batch getBatch() {
        return new Batch(this);
    }

    public Report getReport() {
        return new Report(this);
    }

    public Manage getManage() {
        return new Manage(this);
    }

    @Override
    public <T extends Response> Call<T> newCall(Request request) {
        return () -> execute(request);
    }

    @SuppressWarnings("unchecked")
    private <T extends Response> ExecutionResult<T> execute(Request request) {
        PackerClassName pcn = request.getClass().getAnnotation(PackerClassName.class);
        String frame;
        try {
            PackResult packed = BasePackUtil.doPack(request, ProtoType.CLASSIC, pcn.packerClass());
            frame = withVersion(packed.packList.get(0));
        } catch (Exception e) {
            return new ExecutionResult<>(null, "Packer error");
        }
        String reply;
        try {
            reply = setting instanceof HttpSetting ? httpExchange("http", frame)
                    : setting instanceof HttpsSetting ? httpExchange("https", frame)
                    : tcpExchange(frame);
        } catch (IOException e) {
            return new ExecutionResult<>(null, e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        }
        Class<? extends Response> responseClass = pcn.responseClass();
        try {
            T response = (T) BaseUnPackUtil.doUnpack(reply, responseClass, ProtoType.CLASSIC,
                    responseClass.getAnnotation(PackerClassName.class).unPackerClass(), request);
            return response == null ? new ExecutionResult<>(null, "Unpack error") : new ExecutionResult<>(response, "OK");
        } catch (UnpackException e) {
            return new ExecutionResult<>(null, "Unpack error");
        }
    }

    /** STX cmd FS fields ETX LRC -> STX cmd FS version FS fields ETX LRC. */
    private static String withVersion(String frame) {
        String body = frame.substring(1, frame.length() - 2);
        String command = body.substring(0, 3);
        return PackUtil.packEndAndLrc(PackUtil.packHeard(command) + body.substring(3));
    }

    private String tcpExchange(String frame) throws IOException {
        NetSetting net = (NetSetting) setting;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(net.getIp(), Integer.parseInt(net.getPort())), net.getTimeout());
            socket.setSoTimeout(net.getTimeout());
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            byte[] request = frame.getBytes(BasePOSLinkCommon.SEND_BYTE_TO_STRING_CHARSET);
            int answer = NAK;
            for (int sends = 0; sends < 4 && answer == NAK; sends++) {
                out.write(request);
                out.flush();
                answer = in.read();
            }
            if (answer != ACK) throw new IOException("RECV ACK ERROR");
            for (int reads = 0; reads < 5; reads++) {
                byte[] reply = readFrame(in);
                if (reply[reply.length - 1] == BasePOSLinkCommon.lrc(reply, 1, reply.length - 2)) {
                    out.write(ACK);
                    out.flush();
                    return new String(reply, BasePOSLinkCommon.SEND_BYTE_TO_STRING_CHARSET);
                }
                out.write(NAK);
                out.flush();
            }
            throw new IOException("RECV EOT ERROR");
        }
    }

    /** One frame, STX through the LRC byte. */
    private static byte[] readFrame(InputStream in) throws IOException {
        int b;
        while ((b = in.read()) != BasePOSLinkCommon.CH_STX) {
            if (b == -1) throw new IOException("RECV DATA ERROR");
            if (b == EOT) throw new IOException("RECEIVED EOT RATHER THAN RESPONSE");
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(b);
        while ((b = in.read()) != BasePOSLinkCommon.CH_ETX) {
            if (b == -1) throw new IOException("RECV DATA ERROR");
            frame.write(b);
        }
        frame.write(b);
        int lrc = in.read();
        if (lrc == -1) throw new IOException("RECV DATA ERROR");
        frame.write(lrc);
        return frame.toByteArray();
    }

    private String httpExchange(String scheme, String frame) throws IOException {
        NetSetting net = (NetSetting) setting;
        String query = Base64.getEncoder().encodeToString(frame.getBytes(BasePOSLinkCommon.SEND_BYTE_TO_STRING_CHARSET));
        HttpURLConnection connection = (HttpURLConnection) new URL(scheme + "://" + net.getIp() + ":" + net.getPort() + "?" + query).openConnection();
        connection.setConnectTimeout(net.getTimeout());
        connection.setReadTimeout(net.getTimeout());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(BasePOSLinkCommon.SEND_BYTE_TO_STRING_CHARSET.name());
        } finally {
            connection.disconnect();
        }
    }
}
