/*
 * Stand-in for an ESC/POS network printer (raw TCP, port 9100 on a real one), which the machines
 * that build and test this app don't have. Each connection is one job: it keeps the bytes received,
 * the text they print, the cuts, the raster images and the cash-drawer kicks (ESC p), and it
 * answers what printers answer on the same connection: GS a n and DLE EOT n with one status byte
 * (bit 2 set while the drawer is open, after a kick), GS I 66 / 67 with the manufacturer / model as
 * "_" + text + NUL. It prints nothing; README "Stand-ins" says how to run it.
 */
package com.bravotix.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class EscPosPrinterStandIn {

    /** What one connection sent. */
    public static final class Job {
        public final byte[] raw;
        /** The printed text: the bytes that are not commands, lines ended by LF. */
        public final String text;
        public final int cuts;
        public final int kicks;
        public final int images;
        /** Bytes a row of the last raster image (GS v 0), 0 when none. */
        public final int rasterRowBytes;
        public final int rasterRows;

        Job(byte[] raw, String text, int cuts, int kicks, int images, int rasterRowBytes, int rasterRows) {
            this.raw = raw;
            this.text = text;
            this.cuts = cuts;
            this.kicks = kicks;
            this.images = images;
            this.rasterRowBytes = rasterRowBytes;
            this.rasterRows = rasterRows;
        }
    }

    private final String host;
    private final int port;
    private final String manufacturer;
    private final String model;
    /** Jobs by the order their connections came in. */
    private final TreeMap<Integer, Job> jobs = new TreeMap<>();
    private int connections;
    private volatile boolean drawerOpen;
    private ServerSocket server;
    private File dir;

    public EscPosPrinterStandIn(String host, int port, String manufacturer, String model) {
        this.host = host;
        this.port = port;
        this.manufacturer = manufacturer;
        this.model = model;
    }

    public EscPosPrinterStandIn start() throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName(host));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    int seq = connections++;
                    Thread t = new Thread(() -> serve(s, seq), "escpos-stand-in-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "escpos-stand-in");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() { return server.getLocalPort(); }

    public void stop() throws IOException { server.close(); }

    public boolean drawerOpen() { return drawerOpen; }

    /** The jobs so far, in the order their connections were made. */
    public synchronized List<Job> jobs() { return new ArrayList<>(jobs.values()); }

    /** Waits until there are [count] jobs; the jobs so far when the time runs out. */
    public synchronized List<Job> awaitJobs(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (jobs.size() < count && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
        return new ArrayList<>(jobs.values());
    }

    private void serve(Socket socket, int seq) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int cuts = 0, kicks = 0, images = 0, rowBytes = 0, rows = 0;
        try (Socket s = socket) {
            InputStream in = new Recording(new BufferedInputStream(s.getInputStream()), raw);
            OutputStream out = s.getOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b == 0x10) {                                   // DLE
                    int c = in.read();
                    if (c == 0x04) {                               // DLE EOT n: one status byte
                        in.read();
                        out.write(status());
                        out.flush();
                    }
                } else if (b == 0x1B) {                            // ESC
                    int c = in.read();
                    if (c == 'p') {                                // ESC p m t1 t2: drawer kick
                        skip(in, 3);
                        kicks++;
                        drawerOpen = true;
                    } else if ("EMad!-JtG{3R".indexOf(c) >= 0) {
                        skip(in, 1);
                    }
                } else if (b == 0x1D) {                            // GS
                    int c = in.read();
                    if (c == 'a') {                                // GS a n: a status byte once n enables status back
                        if (in.read() == 0) continue;
                        out.write(status());
                        out.flush();
                    } else if (c == 'I') {                         // GS I n: printer id
                        int n = in.read();
                        out.write(n == 66 || n == 67 ? ("_" + (n == 66 ? manufacturer : model) + "\0").getBytes(StandardCharsets.US_ASCII) : new byte[] {0});
                        out.flush();
                    } else if (c == 'v') {                         // GS v 0 m xL xH yL yH data
                        in.read();
                        in.read();
                        rowBytes = in.read() | (in.read() << 8);
                        rows = in.read() | (in.read() << 8);
                        skip(in, (long) rowBytes * rows);
                        images++;
                    } else if (c == 'V') {                         // GS V m [n]: cut
                        int m = in.read();
                        if (m == 65 || m == 66 || m == 97 || m == 98) in.read();
                        cuts++;
                    } else if ("!BHfhwr".indexOf(c) >= 0) {
                        skip(in, 1);
                    }
                } else if (b == '\n' || b >= 0x20) {
                    text.write(b);
                }
            }
        } catch (IOException e) {
            // The client went away; what came so far is the job.
        }
        if (raw.size() == 0) return;
        Job job = new Job(raw.toByteArray(), text.toString(StandardCharsets.ISO_8859_1), cuts, kicks, images, rowBytes, rows);
        int number;
        synchronized (this) {
            jobs.put(seq, job);
            number = seq + 1;
            notifyAll();
        }
        if (dir != null) {
            try {
                Files.write(new File(dir, "job-" + number + ".bin").toPath(), job.raw);
            } catch (IOException e) {
                System.err.println("can't write job: " + e);
            }
        }
        System.out.println("job " + number + ": " + job.raw.length + " bytes, " + job.cuts + " cut(s), "
            + job.kicks + " drawer kick(s), " + job.images + " image(s)\n" + job.text);
    }

    /** DLE EOT 1 form: bits 1 and 4 always set, bit 2 the drawer. */
    private int status() { return 0x12 | (drawerOpen ? 0x04 : 0); }

    private static void skip(InputStream in, long n) throws IOException {
        for (long i = 0; i < n; i++) if (in.read() < 0) return;
    }

    /** Keeps every byte read. */
    private static final class Recording extends InputStream {
        private final InputStream in;
        private final ByteArrayOutputStream copy;
        Recording(InputStream in, ByteArrayOutputStream copy) { this.in = in; this.copy = copy; }
        @Override public int read() throws IOException {
            int b = in.read();
            if (b >= 0) copy.write(b);
            return b;
        }
    }

    /** Arguments: [HOST [PORT [DIR]]], default 127.0.0.1 9100; each job is also written to DIR/job-N.bin. */
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 9100;
        EscPosPrinterStandIn printer = new EscPosPrinterStandIn(host, port, "BRAVOTIX", "STAND-IN 80");
        if (args.length > 2) {
            printer.dir = new File(args[2]);
            printer.dir.mkdirs();
        }
        printer.start();
        System.out.println("ESC/POS printer stand-in on " + host + ":" + printer.port());
        Thread.currentThread().join();
    }
}
