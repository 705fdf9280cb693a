/*
 * Stand-in for a PAX payment terminal (POSLink Semi), which can't be had here. It answers on one port (10009 on a real
 * terminal) the classic POSLink frames STX command FS version FS fields ETX LRC:
 *   - over TCP: a frame is acknowledged with ACK (NAK when its LRC is wrong), the reply frame is sent, and after the
 *     ECR's ACK (NAK: sent again) the terminal ends with EOT;
 *   - over HTTP: GET ?<base64 of the frame>, the reply frame is the body.
 * A TLS hello is dropped, as by a terminal not set up for HTTPS.
 *
 * Commands: A00 init, T00 DoCredit (01 sale, 02 return, 06 adjust, 16 void), B00 batch close, R00 local total
 * report, R08 history report. It keeps the transactions of its open batch and the totals of the last closed one, so
 * voids, adjusts, returns, totals and batch close answer from what was done. A sale is approved for the amount asked,
 * unless a declined card is presented (presentDeclinedCard()). Amounts are cents, as on the wire.
 */
package com.bravotix.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PaxTerminalStandIn {
    private static final int STX = 0x02, ETX = 0x03, EOT = 0x04, ACK = 0x06, NAK = 0x15, TLS_HANDSHAKE = 0x16;
    private static final String FS = "\u001c", US = "\u001f";
    private static final String VERSION = "1.59";

    /** One card transaction of the open batch. */
    private static final class Txn {
        String type;
        String referenceNumber;
        String ecrReferenceNumber;
        String authorizationCode;
        long amount;
        long tip;
        boolean voided;
    }

    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String serialNumber;
    private final List<Txn> openBatch = new ArrayList<>();
    private int batchNumber = 1;
    private int nextReference = 1;
    private boolean declineNextCard;
    private String lastBatchNumber = "", lastBatchTime = "";
    private long lastBatchCount, lastBatchAmount;

    public PaxTerminalStandIn(int port, String serialNumber, InetAddress bind) throws IOException {
        this.serialNumber = serialNumber;
        this.server = new ServerSocket(port, 50, bind);
    }

    public void start() {
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    public void stop() throws IOException {
        server.close();
        pool.shutdownNow();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The next card presented for a sale is declined by the host. */
    public synchronized void presentDeclinedCard() {
        declineNextCard = true;
    }

    /** Usage: PaxTerminalStandIn [PORT [SERIAL [BIND_ADDRESS]]]; or env PAX_STANDIN_PORT. */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getenv().getOrDefault("PAX_STANDIN_PORT", "10009"));
        String sn = args.length > 1 ? args[1] : "1850000001";
        InetAddress bind = InetAddress.getByName(args.length > 2 ? args[2] : "127.0.0.1");
        PaxTerminalStandIn terminal = new PaxTerminalStandIn(port, sn, bind);
        terminal.start();
        System.out.println("PAX terminal stand-in: " + bind.getHostAddress() + ":" + terminal.port() + " (TCP and HTTP), SN " + sn);
    }

    // ── Transport ───────────────────────────────────────────────────────────

    private void serve(Socket socket) {
        try (Socket s = socket) {
            PushbackInputStream in = new PushbackInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            int first = in.read();
            if (first == -1 || first == TLS_HANDSHAKE) return;
            in.unread(first);
            if (first == 'G') serveHttp(in, out);
            else serveTcp(in, out);
        } catch (IOException ignored) {
            // The ECR went away; nothing to answer.
        }
    }

    private void serveTcp(InputStream in, OutputStream out) throws IOException {
        byte[] request;
        while (true) {
            request = readFrame(in);
            if (request == null) return;
            if (lrcOk(request)) break;
            out.write(NAK);
            out.flush();
        }
        out.write(ACK);
        out.flush();
        byte[] reply = frame(answer(new String(request, 1, request.length - 3, StandardCharsets.UTF_8)));
        for (int sends = 0; sends < 4; sends++) {
            out.write(reply);
            out.flush();
            if (in.read() != NAK) break;
        }
        out.write(EOT);
        out.flush();
    }

    private void serveHttp(InputStream in, OutputStream out) throws IOException {
        String requestLine = readLine(in);
        while (!readLine(in).isEmpty()) {
            // The headers carry nothing the terminal needs.
        }
        String target = requestLine.split(" ")[1];
        byte[] request = Base64.getDecoder().decode(target.substring(target.indexOf('?') + 1));
        boolean ok = request.length > 3 && request[0] == STX && request[request.length - 2] == ETX && lrcOk(request);
        byte[] body = ok ? frame(answer(new String(request, 1, request.length - 3, StandardCharsets.UTF_8))) : new byte[0];
        String head = (ok ? "HTTP/1.1 200 OK" : "HTTP/1.1 400 Bad Request") + "\r\nContent-Type: text/plain\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** STX through LRC, or null when the connection ends first. */
    private static byte[] readFrame(InputStream in) throws IOException {
        int b;
        while ((b = in.read()) != STX) {
            if (b == -1) return null;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(b);
        while ((b = in.read()) != ETX) {
            if (b == -1) return null;
            frame.write(b);
        }
        frame.write(b);
        if ((b = in.read()) == -1) return null;
        frame.write(b);
        return frame.toByteArray();
    }

    /** LRC = XOR of every byte after STX up to and including ETX. */
    private static byte lrc(byte[] data, int from, int to) {
        byte lrc = 0;
        for (int i = from; i < to; i++) lrc ^= data[i];
        return lrc;
    }

    private static boolean lrcOk(byte[] frame) {
        return frame[frame.length - 1] == lrc(frame, 1, frame.length - 1);
    }

    /** STX "0" (last packet) FS message ETX LRC. */
    private static byte[] frame(String message) {
        byte[] body = ("0" + FS + message).getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[body.length + 3];
        frame[0] = STX;
        System.arraycopy(body, 0, frame, 1, body.length);
        frame[body.length + 1] = ETX;
        frame[body.length + 2] = lrc(frame, 1, body.length + 2);
        return frame;
    }

    // ── Commands ────────────────────────────────────────────────────────────

    private synchronized String answer(String request) {
        String[] f = pad(request.split(FS, -1), 11);
        switch (f[0]) {
            case "A00": return init();
            case "T00": return doCredit(f);
            case "B00": return batchClose();
            case "R00": return localTotalReport(f[2]);
            case "R08": return historyReport();
            default: return reply(f[0].isEmpty() ? "X01" : f[0].charAt(0) + "01", "100003", "NOT SUPPORTED");
        }
    }

    private static String[] pad(String[] a, int n) {
        if (a.length >= n) return a;
        String[] r = java.util.Arrays.copyOf(a, n);
        java.util.Arrays.fill(r, a.length, n, "");
        return r;
    }

    private static String reply(String command, String code, String message, String... fields) {
        StringBuilder sb = new StringBuilder(command).append(FS).append(VERSION).append(FS).append(code).append(FS).append(message);
        for (String field : fields) sb.append(FS).append(field);
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * Every init reply gives the same model, OS version, MAC address and app name, whatever
     * machine runs this; a real terminal reports its own hardware and software.
     */
    private String init() {
        // Hardware bitmap: magstripe, chip, contactless, front camera, scanner, rear camera, printer, touchscreen.
        return reply("A01", "000000", "OK", serialNumber, "A920", "7.1.2", "00:11:22:33:44:55", "9", "20",
                "APPNAME=StandIn" + US + "APPVERSION=1.00", "1", "11100011", "1", "", "", "");
    }

    private String doCredit(String[] f) {
        String type = f[2];
        String[] amounts = pad(f[3].split(US, -1), 7);
        String[] trace = pad(f[5].split(US, -1), 7);
        long amount = amounts[0].isEmpty() ? 0 : Long.parseLong(amounts[0]);
        String ecrReference = trace[0];
        String originalReference = trace[3];
        switch (type) {
            case "01":
            case "02": {
                // A sale here is declined only after presentDeclinedCard(); no card is read and no
                // processor is asked, whereas a real terminal reads the card and gets its verdict
                // from its payment host.
                if (type.equals("01") && declineNextCard) {
                    declineNextCard = false;
                    return credit(type, "000100", "DECLINE", "05", "DECLINED", null, amount, 0, ecrReference);
                }
                Txn txn = new Txn();
                txn.type = type;
                txn.amount = amount;
                txn.ecrReferenceNumber = ecrReference;
                txn.referenceNumber = String.valueOf(nextReference++);
                txn.authorizationCode = String.format(Locale.US, "%06d", 100000 + nextReference);
                openBatch.add(txn);
                // Approval is granted locally for the full amount asked, with an authorization
                // code made from the reference counter rather than issued by a host.
                return credit(type, "000000", "OK", "00", "APPROVAL", txn, txn.amount, 0, ecrReference);
            }
            case "06":
            case "16": {
                Txn original = null;
                for (Txn t : openBatch) {
                    if (t.referenceNumber.equals(originalReference)) original = t;
                }
                if (original == null || original.voided || (type.equals("06") && !original.type.equals("01"))) {
                    return credit(type, "000100", "DECLINE", "", original == null ? "ORIG TRANS NOT FOUND" : "NOT ALLOWED", null, amount, 0, ecrReference);
                }
                if (type.equals("06")) original.tip = amount;
                else original.voided = true;
                return credit(type, "000000", "OK", "00", "APPROVAL", original, original.amount, original.tip, ecrReference);
            }
            default:
                return reply("T01", "100003", "NOT SUPPORTED");
        }
    }

    private String credit(String type, String code, String message, String hostCode, String hostMessage, Txn txn,
                          long amount, long tip, String ecrReference) {
        String auth = txn == null ? "" : txn.authorizationCode;
        String reference = txn == null ? "" : txn.referenceNumber;
        String host = String.join(US, hostCode, hostMessage, auth, reference, "", String.valueOf(batchNumber));
        String approved = txn == null ? "0" : String.valueOf(amount + tip);
        String amountInfo = String.join(US, approved, "0", String.valueOf(tip), "0", "0", "0");
        // Every reply reports the same masked account, expiry, entry mode and cardholder name,
        // where a real terminal reports the card that was actually read.
        String account = String.join(US, "************1111", "4", "1230", "", "", "", "01", "STAND IN/CARD");
        String traceInfo = String.join(US, reference, ecrReference, now(), "");
        String ext = "SN=" + serialNumber + US + "EDCTYPE=CREDIT";
        return reply("T01", code, message, host, type, amountInfo, account, traceInfo, "", "", "", ext);
    }

    /** Credit sale count and amount (with tips) of the open batch, voided sales and returns left out. */
    private long[] saleTotals() {
        long count = 0, amount = 0, tips = 0, tipCount = 0;
        for (Txn t : openBatch) {
            if (t.voided || !t.type.equals("01")) continue;
            count++;
            amount += t.amount + t.tip;
            tips += t.tip;
            if (t.tip > 0) tipCount++;
        }
        return new long[]{count, amount, tips, tipCount};
    }

    private String batchClose() {
        long[] sales = saleTotals();
        String closed = String.valueOf(batchNumber);
        String time = now();
        String host = String.join(US, "00", "OK", "", "", "", closed);
        lastBatchNumber = closed;
        lastBatchTime = time;
        lastBatchCount = sales[0];
        lastBatchAmount = sales[1];
        openBatch.clear();
        batchNumber++;
        return reply("B01", "000000", "OK", host, sales[0] + "=0=0=0=0=0=0=0", sales[1] + "=0=0=0=0=0=0=0", time,
                "TID01", "MID01", "", "", "", "", "", "", "", sales[2] + "=0=0=0=0=0", sales[3] + "=0=0=0=0=0", "");
    }

    private String localTotalReport(String edcType) {
        long[] sales = saleTotals();
        long returns = 0, returnAmount = 0, voids = 0, voidAmount = 0;
        for (Txn t : openBatch) {
            if (t.voided) {
                voids++;
                voidAmount += t.amount + t.tip;
            } else if (t.type.equals("02")) {
                returns++;
                returnAmount += t.amount;
            }
        }
        String[] credit = new String[26];
        java.util.Arrays.fill(credit, "0");
        credit[0] = String.valueOf(sales[0]);
        credit[1] = String.valueOf(sales[1]);
        credit[4] = String.valueOf(returns);
        credit[5] = String.valueOf(returnAmount);
        credit[14] = String.valueOf(voids);
        credit[15] = String.valueOf(voidAmount);
        String creditTotals = String.join("=", credit);
        String totals = edcType.equals("01") ? creditTotals
                : String.join("&", creditTotals, zeros(8), zeros(10), zeros(22), zeros(14), zeros(4));
        return reply("R01", "000000", "OK", edcType, totals, "");
    }

    private static String zeros(int n) {
        String[] z = new String[n];
        java.util.Arrays.fill(z, "0");
        return String.join("=", z);
    }

    private String historyReport() {
        if (lastBatchNumber.isEmpty()) return reply("R09", "000000", "OK", "", "", "", "");
        return reply("R09", "000000", "OK", lastBatchCount + "=0=0=0=0=0", lastBatchAmount + "=0=0=0=0=0", lastBatchTime, lastBatchNumber);
    }
}
