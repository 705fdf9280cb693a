/*
 * Stand-in for a companion device on the store's LAN (a kitchen display KDS, a customer display CFD,
 * an order status board OSB or an order management screen OMS), which the machines that build and
 * test this app don't have. A TCP server on 127.0.0.1 that answers the pairing as a display does,
 * under the pairing key it is given: AUTH_HELLO (the POS's nonce) -> AUTH_CHALLENGE (its own nonce);
 * AUTH_PROOF must carry the HMAC-SHA256 of "POS|nonce|serverNonce" -> AUTH_OK with its own HMAC of
 * "DISP|nonce|serverNonce", else AUTH_FAIL and the connection ends. After the pairing it keeps each
 * message line the POS sends. The app finds devices through DNS-SD; README "Stand-ins" says how runs
 * and tests announce this one.
 */
package com.bravotix.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CompanionDeviceStandIn {

    private final String name;
    private final String type;
    private final String pairingKey;
    private final int port;
    private final List<String> messages = new ArrayList<>();
    private final List<Socket> open = new ArrayList<>();
    private int paired;
    private ServerSocket server;

    /** [type]: KDS, CFD, OSB or OMS, as its DNS-SD record names it; [port] 0 for a free one. */
    public CompanionDeviceStandIn(String name, String type, String pairingKey, int port) {
        this.name = name;
        this.type = type;
        this.pairingKey = pairingKey;
        this.port = port;
    }

    public CompanionDeviceStandIn start() throws IOException {
        // Listens on loopback only, so unlike a display on the store's LAN it can be reached only
        // from this machine.
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "companion-stand-in-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "companion-stand-in");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public String name() { return name; }

    public String type() { return type; }

    public int port() { return server.getLocalPort(); }

    /** Stops listening and ends the connections, as a device switched off. */
    public void stop() throws IOException {
        server.close();
        synchronized (this) { for (Socket s : open) s.close(); }
    }

    /** The message lines received so far, in order. */
    public synchronized List<String> messages() { return new ArrayList<>(messages); }

    /** How many POS connections are paired and open. */
    public synchronized int pairedConnections() { return paired; }

    private void serve(Socket s) {
        boolean ok = false;
        synchronized (this) { open.add(s); }
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            JsonObject hello = JsonParser.parseString(String.valueOf(in.readLine())).getAsJsonObject();
            if (!"AUTH_HELLO".equals(text(hello, "type"))) return;
            String nonce = text(hello, "nonce");
            byte[] own = new byte[16];
            new SecureRandom().nextBytes(own);
            String serverNonce = Base64.getEncoder().encodeToString(own);
            JsonObject challenge = new JsonObject();
            challenge.addProperty("type", "AUTH_CHALLENGE");
            challenge.addProperty("v", 1);
            challenge.addProperty("deviceType", type);
            challenge.addProperty("nonce", serverNonce);
            send(out, challenge);
            JsonObject proof = JsonParser.parseString(String.valueOf(in.readLine())).getAsJsonObject();
            byte[] given;
            try {
                given = Base64.getDecoder().decode(text(proof, "mac"));
            } catch (IllegalArgumentException e) {
                given = new byte[0];
            }
            JsonObject result = new JsonObject();
            if (!"AUTH_PROOF".equals(text(proof, "type"))
                    || !MessageDigest.isEqual(hmac("POS|" + nonce + "|" + serverNonce), given)) {
                result.addProperty("type", "AUTH_FAIL");
                result.addProperty("reason", "bad proof");
                send(out, result);
                System.out.println(name + ": pairing refused (store " + text(hello, "storeId") + ")");
                return;
            }
            result.addProperty("type", "AUTH_OK");
            result.addProperty("mac", Base64.getEncoder().encodeToString(hmac("DISP|" + nonce + "|" + serverNonce)));
            send(out, result);
            ok = true;
            synchronized (this) { paired++; }
            System.out.println(name + ": paired with store " + text(hello, "storeId"));
            for (String line; (line = in.readLine()) != null; ) {
                System.out.println(name + ": " + line);
                synchronized (this) { messages.add(line); }
            }
        } catch (Exception e) {
            System.out.println(name + ": connection ended (" + e.getMessage() + ")");
        } finally {
            synchronized (this) {
                open.remove(s);
                if (ok) paired--;
            }
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void send(OutputStream out, JsonObject o) throws IOException {
        out.write((o + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private byte[] hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(pairingKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Arguments: NAME TYPE PAIRING_KEY [PORT], port 9300 unless given. */
    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.out.println("Arguments: NAME TYPE PAIRING_KEY [PORT]");
            return;
        }
        String name = args[0];
        String type = args[1];
        String key = args[2];
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 9300;
        CompanionDeviceStandIn device = new CompanionDeviceStandIn(name, type, key, port).start();
        System.out.println("Companion device stand-in (" + type + ") \"" + name + "\" on 127.0.0.1:" + device.port());
        Thread.currentThread().join();
    }
}
