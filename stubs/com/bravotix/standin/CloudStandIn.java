/*
 * Stand-in for the BRAVOTIX cloud backend, which can't be had: the JSON API that
 * managers/AwsApiClient posts to (base URL in prefs "bravotix.aws", key "bravotix.aws.baseURL")
 * and the realtime link of SyncEngine's CloudRealtimeClient.
 *
 * HTTP on 127.0.0.1:PORT (JDK com.sun.net.httpserver), WebSocket on 127.0.0.1:PORT+1 (Java-WebSocket).
 * It keeps what the app posts, in memory and, when a file is named, in that JSON file, and answers
 * lists and reads from what it keeps, filtered as the request asks. Every licence path is refused.
 * README "Stand-ins" lists the paths and the realtime messages.
 */
package com.bravotix.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class CloudStandIn {

    /** Thrown by a handler to answer with an error status and {"message": ...}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** collection (the path that writes it, without the leading '/') -> id -> record */
    private final Map<String, Map<String, JsonObject>> data = new LinkedHashMap<>();
    private final File file;
    private final int tabletLimit;
    private final HttpServer http;
    private final Realtime realtime;

    public CloudStandIn(int port, int realtimePort, File file, int tabletLimit) throws IOException {
        this.file = file;
        this.tabletLimit = tabletLimit;
        if (file != null && file.exists()) {
            JsonObject saved = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
            for (String coll : saved.keySet()) {
                JsonObject rows = saved.getAsJsonObject(coll);
                for (String id : rows.keySet()) rows(coll).put(id, rows.getAsJsonObject(id));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        realtime = new Realtime(new InetSocketAddress("127.0.0.1", realtimePort));
    }

    public void start() throws InterruptedException {
        http.start();
        realtime.start();
        realtime.started.await();
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        realtime.stop(1000);
    }

    public int port() { return http.getAddress().getPort(); }

    public int realtimePort() { return realtime.getPort(); }

    /** Usage: CloudStandIn [PORT [DATA_FILE]]; or env CLOUD_STANDIN_PORT, CLOUD_STANDIN_DATA. */
    public static void main(String[] args) throws Exception {
        String env = System.getenv().getOrDefault("CLOUD_STANDIN_PORT", "8787");
        int port = Integer.parseInt(args.length > 0 ? args[0] : env);
        String path = args.length > 1 ? args[1] : System.getenv("CLOUD_STANDIN_DATA");
        int limit = Integer.parseInt(System.getenv().getOrDefault("CLOUD_STANDIN_TABLET_LIMIT", "10"));
        CloudStandIn s = new CloudStandIn(port, port + 1, path == null ? null : new File(path), limit);
        s.start();
        System.out.println("Cloud stand-in: http://127.0.0.1:" + s.port() + "  realtime ws://127.0.0.1:" + s.realtimePort() + "/realtime");
    }

    // ── HTTP ────────────────────────────────────────────────────────────────

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/app-updates/") && path.endsWith("/package")) {
            servePackage(ex, path);
            return;
        }
        String device = ex.getRequestHeaders().getFirst("X-Device-Id");
        int status = 200;
        JsonObject out;
        try {
            JsonObject body = new JsonObject();
            if ("GET".equals(ex.getRequestMethod())) {
                String q = ex.getRequestURI().getRawQuery();
                if (q != null) for (String kv : q.split("&")) {
                    String[] p = kv.split("=", 2);
                    body.addProperty(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
                }
            } else {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (!text.isBlank()) body = JsonParser.parseString(text).getAsJsonObject();
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            synchronized (this) { out = route(path, body, device == null ? "" : device, host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "")); }
        } catch (Fail f) {
            status = f.status;
            out = new JsonObject();
            out.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            out = new JsonObject();
            out.addProperty("message", String.valueOf(e.getMessage()));
        }
        System.out.println(ex.getRequestMethod() + " " + path + " -> " + status);
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonObject route(String path, JsonObject b, String device, String host) {
        String lower = path.toLowerCase();
        if (lower.contains("licen") || lower.contains("activat")) {
            throw new Fail(403, "License refused: this stand-in accepts no licence.");
        }
        if (path.startsWith("/app-updates/") || path.startsWith("/admin/app-updates/")) return appUpdate(path, b, host);
        switch (path) {
            // ── orders ──
            case "/orders":
                return wrap("order", put("orders", need(b, "order_id"), b, device));
            case "/orders/list": {
                List<JsonObject> rows = select("orders", o -> inIds(b, "order_ids", o, "order_id")
                        && inRange(b, "from", "to", o, "created_at") && same(b, o, "order_status")
                        && (!flag(b, "delivery_only") || !str(o, "kh_provider").isEmpty())
                        && (flag(b, "deleted_only") ? !str(o, "deleted_at").isEmpty()
                                : !b.has("include_deleted") || flag(b, "include_deleted") || str(o, "deleted_at").isEmpty())
                        && within(o, "amount_total", str(b, "min_total"), str(b, "max_total")));
                return page(b, "orders", rows);
            }
            case "/orders/status": {
                JsonObject o = find("orders", need(b, "order_id"), "Order not found.");
                o.addProperty("order_status", need(b, "order_status"));
                o.addProperty("updated_at", now());
                return wrap("order", put("orders", str(o, "order_id"), o, device));
            }
            // ── payments ──
            case "/payments": {
                if (str(b, "terminal_sn").isEmpty()) {
                    for (String brand : new String[] {"pax", "codepay"}) {
                        JsonObject t = objAt(b, "payment_result", brand, "_0");
                        if (t != null && !str(t, "sn").isEmpty()) b.addProperty("terminal_sn", str(t, "sn"));
                    }
                }
                return wrap("payment", put("payments", need(b, "payment_id"), b, device));
            }
            case "/payments/list":
                return wrap("payments", arr(select("payments", p -> inIds(b, "payment_ids", p, "payment_id")
                        && inIds(b, "order_ids", p, "order_id"))));
            case "/payments/refund-cash": {
                JsonObject p = find("payments", need(b, "payment_id"), "Payment not found.");
                String st = str(p, "payment_status");
                if (st.equals("void") || st.equals("refund")) throw new Fail(409, "This payment is already refunded or voided.");
                JsonObject meta = new JsonObject();
                meta.addProperty("reason", str(b, "reason"));
                meta.addProperty("approved_by", str(b, "approved_by"));
                meta.addProperty("refunded_at", now());
                p.addProperty("payment_status", "refund");
                p.add("void_meta", meta);
                p.addProperty("updated_at", now());
                return wrap("payment", put("payments", str(p, "payment_id"), p, device));
            }
            case "/payments/attempts":
                return putEach("payments/attempts", b, "attempts", "attempt_id", device);
            // ── batch closes ──
            case "/batch_closes":
                return wrap("batch_close", put("batch_closes", need(b, "batch_close_id"), b, device));
            case "/batch_closes/list":
                return wrap("batch_closes", arr(select("batch_closes", c -> inRange(b, "from", "to", c, "closed_at"))));
            case "/batch_closes/logs":
                return putEach("batch_closes/logs", b, "logs", "log_id", device);
            case "/batch_closes/logs/list": {
                List<JsonObject> rows = select("batch_closes/logs",
                        l -> inRange(b, "from", "to", l, "started_at") && same(b, l, "outcome"));
                rows.sort((x, y) -> str(y, "started_at").compareTo(str(x, "started_at")));
                int size = b.has("pageSize") ? b.get("pageSize").getAsInt() : 50;
                int first = Math.max(0, (b.has("page") ? b.get("page").getAsInt() : 1) - 1) * size;
                JsonObject res = wrap("items", arr(rows.subList(Math.min(first, rows.size()), Math.min(first + size, rows.size()))));
                res.addProperty("total", rows.size());
                res.addProperty("logAvailable", true);
                return res;
            }
            // ── payment terminals ──
            case "/payment-terminals/list": {
                JsonObject res = wrap("terminals", arr(select("payment-terminals", t -> true)));
                JsonObject d = rows("devices").get(device);
                res.add("my_terminal_uuid", d == null || !d.has("terminal_uuid") ? JsonNull.INSTANCE : d.get("terminal_uuid"));
                return res;
            }
            case "/payment-terminals/upsert": {
                if (!b.has("terminal") || !b.get("terminal").isJsonObject()) throw new Fail(400, "terminal is required.");
                JsonObject t = b.getAsJsonObject("terminal");
                String id = str(t, "terminal_uuid");
                if (t.has("is_void") && t.get("is_void").getAsBoolean()) {
                    if (id.isEmpty() || !rows("payment-terminals").containsKey(id)) throw new Fail(404, "Terminal not found.");
                    remove("payment-terminals", id, device);
                    return wrap("terminal", t);
                }
                if (id.isEmpty()) t.addProperty("terminal_uuid", id = UUID.randomUUID().toString());
                return wrap("terminal", put("payment-terminals", id, t, device));
            }
            case "/payment-terminals/select": {
                JsonObject d = device(device);
                d.add("terminal_uuid", b.has("terminal_uuid") ? b.get("terminal_uuid") : JsonNull.INSTANCE);
                put("devices", device, d, device);
                return wrap("terminal_uuid", d.get("terminal_uuid"));
            }
            // ── cash movements ──
            case "/cash-movements": {
                if (str(b, "action").equals("void")) {
                    JsonObject m = find("cash-movements", need(b, "cash_movement_id"), "Cash movement not found.");
                    m.addProperty("is_void", true);
                    m.addProperty("updated_at", now());
                    return wrap("cash_movement", put("cash-movements", str(m, "cash_movement_id"), m, device));
                }
                if (str(b, "cash_movement_id").isEmpty()) b.addProperty("cash_movement_id", UUID.randomUUID().toString());
                if (str(b, "created_at").isEmpty()) b.addProperty("created_at", now());
                if (str(b, "device_id").isEmpty()) b.addProperty("device_id", device);
                return wrap("cash_movement", put("cash-movements", str(b, "cash_movement_id"), b, device));
            }
            case "/cash-movements/list": {
                String dev = str(b, "device_id").isEmpty() ? device : str(b, "device_id");
                List<JsonObject> rows = select("cash-movements", m -> same(b, m, "business_date") && str(m, "device_id").equals(dev));
                rows.sort((x, y) -> str(x, "created_at").compareTo(str(y, "created_at")));
                return wrap("cash_movements", arr(rows));
            }
            // ── menu availability, customers, quick memos ──
            case "/menu-items/availability":
                return wrap("availability", put("menu-items/availability", need(b, "menu_item_id"), b, device));
            case "/customers":
                if (str(b, "customer_id").isEmpty()) b.addProperty("customer_id", UUID.randomUUID().toString());
                return wrap("customer", put("customers", str(b, "customer_id"), b, device));
            case "/customers/list": {
                String q = str(b, "search").toLowerCase();
                List<JsonObject> rows = select("customers", c -> q.isEmpty() || (str(c, "first_name") + " " + str(c, "middle_name") + " "
                        + str(c, "last_name") + " " + str(c, "other_name") + " " + str(c, "phone_number") + " " + str(c, "email")).toLowerCase().contains(q));
                return page(b, "customers", rows);
            }
            case "/quick_memo": {
                // The memos are the store's "quick_memo" setting, read back through /settings/list.
                JsonObject setting = new JsonObject();
                setting.addProperty("setting_key", "quick_memo");
                setting.add("setting_value", b);
                put("settings", "quick_memo", setting, device);
                return put("quick_memo", "memos", b, device);
            }
            // ── order documents ──
            case "/order-docs":
                return orderDocs(b, device);
            // ── time clock ──
            case "/time-clocks":
                return timeClock(b, device);
            case "/time-clocks/list":
                if (b.has("time_clock_id")) {
                    return wrap("time_clock_breaks", arr(select("time-clocks/breaks", x -> same(b, x, "time_clock_id"))));
                }
                return wrap("time_clocks", arr(select("time-clocks",
                        t -> inRange(b, "start", "end", t, "clock_in") && same(b, t, "employee_id"))));
            // ── table order ──
            case "/table/pos/table-layouts":
                putEach("table/pos/table-layouts", b, "layouts", "store_table_layout_id", device);
                return wrap("layouts", arr(select("table/pos/table-layouts", l -> true)));
            case "/table/pos/pairing-code": {
                String code;
                do { code = String.format("%06d", new Random().nextInt(1_000_000)); } while (rows("table/pos/pairing-codes").containsKey(code));
                JsonObject c = new JsonObject();
                c.addProperty("code", code);
                c.addProperty("table_name", str(b, "tableName"));
                c.addProperty("created_at", now());
                JsonObject res = put("table/pos/pairing-codes", code, c, device).deepCopy();
                res.addProperty("used", rows("table/tablets").size());
                res.addProperty("limit", tabletLimit);
                return res;
            }
            case "/table/pos/tablets": {
                JsonObject res = wrap("tablets", arr(select("table/tablets", t -> true)));
                res.addProperty("used", rows("table/tablets").size());
                res.addProperty("limit", tabletLimit);
                return res;
            }
            case "/table/pos/tablets/release": {
                JsonObject t = find("table/tablets", need(b, "tablet_id"), "Tablet not found.");
                remove("table/tablets", str(t, "tablet_id"), device);
                return wrap("tablet", t);
            }
            case "/table/tablet/pair": {
                JsonObject c = find("table/pos/pairing-codes", need(b, "code"), "Pairing code not found.");
                if (rows("table/tablets").size() >= tabletLimit) throw new Fail(409, "Tablet limit reached.");
                remove("table/pos/pairing-codes", str(c, "code"), device);
                JsonObject t = new JsonObject();
                t.addProperty("tablet_id", UUID.randomUUID().toString());
                t.addProperty("device_name", str(b, "device_name"));
                t.addProperty("table_name", str(c, "table_name"));
                t.addProperty("last_seen_at", now());
                return wrap("tablet", put("table/tablets", str(t, "tablet_id"), t, device));
            }
            case "/table/tablet/call": {
                // A paired tablet's staff call (its call menu's code and label), pushed to the POS devices as it is made.
                JsonObject t = find("table/tablets", need(b, "tablet_id"), "Tablet not found.");
                JsonObject msg = new JsonObject();
                msg.addProperty("type", "staff_call");
                msg.addProperty("call_id", UUID.randomUUID().toString());
                msg.addProperty("table_name", str(t, "table_name"));
                msg.addProperty("code", need(b, "code"));
                msg.addProperty("label", str(b, "label"));
                realtime.push(msg, null, null);
                return wrap("call", msg);
            }
            // ── device status, remote lock, realtime ──
            case "/devices/status": {
                JsonObject d = device(b.has("device_id") ? str(b, "device_id") : device);
                JsonObject res = new JsonObject();
                res.addProperty("device_id", str(d, "device_id"));
                res.addProperty("should_lock_device", d.has("locked") && d.get("locked").getAsBoolean());
                res.add("lock_reason", d.has("lock_reason") ? d.get("lock_reason") : JsonNull.INSTANCE);
                return res;
            }
            case "/admin/devices/lock":
            case "/admin/devices/unlock": {
                boolean lock = path.endsWith("/lock");
                JsonObject d = device(need(b, "device_id"));
                d.addProperty("locked", lock);
                d.add("lock_reason", lock && b.has("reason") ? b.get("reason") : JsonNull.INSTANCE);
                put("devices", str(d, "device_id"), d, "");
                JsonObject msg = new JsonObject();
                msg.addProperty("type", lock ? "device_lock" : "device_unlock");
                msg.addProperty("device_id", str(d, "device_id"));
                if (lock) msg.add("reason", d.get("lock_reason"));
                realtime.push(msg, str(d, "device_id"), null);
                return wrap("device", d);
            }
            // ── permission bundle ──
            case "/admin/permissions":
                return wrap("bundle", put("admin/permissions", "bundle", b, ""));
            case "/permissions":
                return find("admin/permissions", "bundle", "No permission bundle published.");
            // ── support tickets and remote support ──
            case "/support/tickets": {
                String text = need(b, "message");
                JsonObject t = new JsonObject();
                t.addProperty("ticket_id", UUID.randomUUID().toString());
                t.addProperty("device_id", device);
                t.addProperty("subject", text.split("\n", 2)[0]);
                t.addProperty("status", "open");
                t.addProperty("created_at", now());
                put("support/tickets", str(t, "ticket_id"), t, device);
                supportMessage(t, "message", str(b, "author"), false, text, device);
                return wrap("ticket", t);
            }
            case "/support/tickets/list": {
                List<JsonObject> ts = select("support/tickets", t -> str(t, "device_id").equals(device));
                ts.sort((x, y) -> str(y, "updated_at").compareTo(str(x, "updated_at")));
                return wrap("tickets", arr(ts));
            }
            case "/support/tickets/messages": {
                String id = need(b, "ticket_id");
                find("support/tickets", id, "Ticket not found.");
                return wrap("messages", arr(select("support/messages", m -> str(m, "ticket_id").equals(id))));
            }
            case "/support/tickets/reply":
            case "/admin/support/tickets/reply": {
                JsonObject t = find("support/tickets", need(b, "ticket_id"), "Ticket not found.");
                t.addProperty("status", "open");
                supportMessage(t, "message", str(b, "author"), path.startsWith("/admin"), need(b, "message"), device);
                return wrap("ticket", t);
            }
            case "/support/tickets/resolve": {
                JsonObject t = find("support/tickets", need(b, "ticket_id"), "Ticket not found.");
                t.addProperty("status", "resolved");
                supportMessage(t, "event", str(b, "author"), false, "Marked resolved", device);
                return wrap("ticket", t);
            }
            case "/admin/support/remote": {
                // phase "connecting", "connected", "away", "pointer" (x, y as fractions of the screen) or "ended"
                JsonObject msg = b.deepCopy();
                msg.addProperty("type", "remote_support");
                realtime.push(msg, need(b, "device_id"), null);
                return wrap("sent", msg);
            }
            case "/support/remote/end": {
                JsonObject s = new JsonObject();
                s.addProperty("device_id", device);
                s.addProperty("ended_by", str(b, "ended_by"));
                s.addProperty("ended_at", now());
                return wrap("session", put("support/remote-sessions", UUID.randomUUID().toString(), s, device));
            }
            case "/realtime/credentials": {
                JsonObject res = new JsonObject();
                res.addProperty("url", "ws://" + host + ":" + realtime.getPort() + "/realtime");
                return res;
            }
            default:
                // A path the lists above don't name: kept as it is sent; "<path>/list" reads it back.
                if (path.endsWith("/list")) return wrap("items", arr(select(path.substring(1, path.length() - 5), x -> true)));
                return wrap("stored", put(path.substring(1), UUID.randomUUID().toString(), b, device));
        }
    }

    /**
     * The stand-in's admin publishes a channel's release (/admin/app-updates/CHANNEL: latest, versionCode,
     * minVersionCode, notes and file, the package on this machine); /app-updates/CHANNEL answers its
     * manifest, whose url serves that file.
     */
    private JsonObject appUpdate(String path, JsonObject b, String host) {
        String channel = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/admin/")) {
            if (!new File(need(b, "file")).isFile()) throw new Fail(400, "No such file: " + str(b, "file"));
            put("admin/app-updates", channel, b, "");
        }
        JsonObject m = find("admin/app-updates", channel, "No release published on " + channel + ".").deepCopy();
        m.remove("file");
        m.addProperty("url", "http://" + host + ":" + port() + "/app-updates/" + channel + "/package");
        return path.startsWith("/admin/") ? wrap("manifest", m) : m;
    }

    /** GET /app-updates/CHANNEL/package: the bytes of the file published on that channel. */
    private void servePackage(HttpExchange ex, String path) throws IOException {
        String channel = path.substring("/app-updates/".length(), path.length() - "/package".length());
        JsonObject m;
        synchronized (this) { m = rows("admin/app-updates").get(channel); }
        File file = m == null ? null : new File(str(m, "file"));
        byte[] bytes = file == null || !file.isFile() ? null : Files.readAllBytes(file.toPath());
        System.out.println(ex.getRequestMethod() + " " + path + " -> " + (bytes == null ? 404 : 200));
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** One entry of a ticket's thread; the ticket's updated_at and last message follow it. */
    private void supportMessage(JsonObject t, String kind, String author, boolean staff, String body, String device) {
        JsonObject m = new JsonObject();
        m.addProperty("message_id", UUID.randomUUID().toString());
        m.addProperty("ticket_id", str(t, "ticket_id"));
        m.addProperty("kind", kind);
        m.addProperty("author", author);
        m.addProperty("from_staff", staff);
        m.addProperty("body", body);
        m.addProperty("created_at", now());
        put("support/messages", str(m, "message_id"), m, device);
        t.addProperty("updated_at", str(m, "created_at"));
        t.addProperty("last_message", body);
    }

    /** Purchase orders and tax exemption of an order; requests carry snake_case fields, answers are camelCase. */
    private JsonObject orderDocs(JsonObject b, String device) {
        String by = str(b, "by");
        switch (str(b, "action")) {
            case "get": {
                String orderId = need(b, "order_id");
                JsonObject res = new JsonObject();
                JsonObject ex = rows("order-docs/exemptions").get(orderId);
                res.add("taxExemption", ex == null ? JsonNull.INSTANCE : ex);
                res.add("purchaseOrders", arr(select("order-docs/purchase-orders", p -> str(p, "orderId").equals(orderId))));
                return res;
            }
            case "saveExemption": {
                String orderId = need(b, "order_id");
                JsonObject ex = rows("order-docs/exemptions").getOrDefault(orderId, new JsonObject());
                camelInto(ex, b.getAsJsonObject("fields"));
                ex.addProperty("updatedBy", by);
                ex.addProperty("updatedAt", now());
                return wrap("taxExemption", put("order-docs/exemptions", orderId, ex, device));
            }
            case "savePurchaseOrder": {
                String id = str(b, "po_id");
                JsonObject po = id.isEmpty() ? new JsonObject() : find("order-docs/purchase-orders", id, "Purchase order not found.");
                if (id.isEmpty()) {
                    po.addProperty("poId", id = UUID.randomUUID().toString());
                    po.addProperty("status", "open");
                    po.add("collections", new JsonArray());
                }
                camelInto(po, b.getAsJsonObject("fields"));
                return savePo(po, device);
            }
            case "addCollection": {
                JsonObject po = find("order-docs/purchase-orders", need(b, "po_id"), "Purchase order not found.");
                JsonObject c = new JsonObject();
                c.addProperty("collectionId", UUID.randomUUID().toString());
                camelInto(c, b.getAsJsonObject("fields"));
                c.addProperty("recordedBy", by);
                po.getAsJsonArray("collections").add(c);
                return savePo(po, device);
            }
            case "deleteCollection": {
                String id = need(b, "collection_id");
                for (JsonObject po : rows("order-docs/purchase-orders").values()) {
                    JsonArray cs = po.getAsJsonArray("collections");
                    for (int i = 0; i < cs.size(); i++) {
                        if (str(cs.get(i).getAsJsonObject(), "collectionId").equals(id)) {
                            cs.remove(i);
                            return savePo(po, device);
                        }
                    }
                }
                throw new Fail(404, "Collection not found.");
            }
            default:
                throw new Fail(400, "Unknown action: " + str(b, "action"));
        }
    }

    /** Received and balance follow the collections; a PO with a balance past its due date is overdue. */
    private JsonObject savePo(JsonObject po, String device) {
        BigDecimal collected = BigDecimal.ZERO;
        for (JsonElement c : po.getAsJsonArray("collections")) collected = collected.add(money(str(c.getAsJsonObject(), "amount")));
        BigDecimal balance = money(str(po, "amount")).subtract(collected);
        po.addProperty("collectedAmount", collected.setScale(2, RoundingMode.HALF_UP).toPlainString());
        po.addProperty("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        String due = str(po, "dueDate");
        po.addProperty("overdue", balance.signum() > 0 && due.length() >= 10 && due.substring(0, 10).compareTo(LocalDate.now().toString()) < 0);
        return wrap("purchaseOrder", put("order-docs/purchase-orders", str(po, "poId"), po, device));
    }

    /** Punches: clockIn, clockOut, startBreak, endBreak by employee_id (or time_clock_id); updateNotes by time_clock_id. */
    private JsonObject timeClock(JsonObject b, String device) {
        String action = str(b, "action");
        if (action.equals("clockIn")) {
            String emp = need(b, "employee_id");
            if (open(emp) != null) throw new Fail(409, "Already clocked in.");
            JsonObject t = b.deepCopy();
            t.remove("action");
            t.addProperty("time_clock_id", UUID.randomUUID().toString());
            t.addProperty("clock_in", now());
            t.add("clock_out", JsonNull.INSTANCE);
            t.add("break_start", JsonNull.INSTANCE);
            t.addProperty("break_minutes", 0);
            if (!t.has("notes")) t.addProperty("notes", "");
            t.addProperty("is_void", false);
            return wrap("time_clock", put("time-clocks", str(t, "time_clock_id"), t, device));
        }
        JsonObject t = b.has("time_clock_id") ? find("time-clocks", str(b, "time_clock_id"), "Time clock entry not found.")
                : open(need(b, "employee_id"));
        if (t == null) throw new Fail(409, "Not clocked in.");
        switch (action) {
            case "updateNotes":
                t.add("notes", b.has("notes") ? b.get("notes") : JsonNull.INSTANCE);
                break;
            case "startBreak": {
                if (!str(t, "break_start").isEmpty()) throw new Fail(409, "Already on break.");
                JsonObject br = new JsonObject();
                br.addProperty("time_clock_break_id", UUID.randomUUID().toString());
                br.addProperty("time_clock_id", str(t, "time_clock_id"));
                br.add("break_type_id", b.has("break_type_id") ? b.get("break_type_id") : JsonNull.INSTANCE);
                br.add("break_type_name", b.has("break_type_name") ? b.get("break_type_name") : JsonNull.INSTANCE);
                br.addProperty("is_paid", b.has("is_paid") && b.get("is_paid").getAsBoolean());
                br.addProperty("break_start", now());
                br.add("break_end", JsonNull.INSTANCE);
                put("time-clocks/breaks", str(br, "time_clock_break_id"), br, device);
                t.addProperty("break_start", str(br, "break_start"));
                break;
            }
            case "endBreak":
            case "clockOut":
                if (!str(t, "break_start").isEmpty()) {
                    for (JsonObject br : select("time-clocks/breaks", x -> same(t, x, "time_clock_id") && str(x, "break_end").isEmpty())) {
                        br.addProperty("break_end", now());
                        put("time-clocks/breaks", str(br, "time_clock_break_id"), br, device);
                    }
                    long minutes = ChronoUnit.MINUTES.between(Instant.parse(str(t, "break_start")), Instant.now());
                    t.addProperty("break_minutes", t.get("break_minutes").getAsInt() + minutes);
                    t.add("break_start", JsonNull.INSTANCE);
                } else if (action.equals("endBreak")) {
                    throw new Fail(409, "Not on break.");
                }
                if (action.equals("clockOut")) t.addProperty("clock_out", now());
                break;
            default:
                throw new Fail(400, "Unknown action: " + action);
        }
        return wrap("time_clock", put("time-clocks", str(t, "time_clock_id"), t, device));
    }

    private JsonObject open(String employeeId) {
        for (JsonObject t : rows("time-clocks").values()) {
            if (str(t, "employee_id").equals(employeeId) && str(t, "clock_out").isEmpty() && !t.get("is_void").getAsBoolean()) return t;
        }
        return null;
    }

    // ── store ───────────────────────────────────────────────────────────────

    private Map<String, JsonObject> rows(String coll) {
        return data.computeIfAbsent(coll, k -> new LinkedHashMap<>());
    }

    private JsonObject device(String id) {
        JsonObject d = rows("devices").getOrDefault(id, new JsonObject());
        d.addProperty("device_id", id);
        return d;
    }

    /** Keeps the record, writes the data file and tells the other devices' realtime links. */
    private JsonObject put(String coll, String id, JsonObject rec, String device) {
        rows(coll).put(id, rec);
        changed(coll, id, device);
        return rec;
    }

    private void remove(String coll, String id, String device) {
        rows(coll).remove(id);
        changed(coll, id, device);
    }

    private JsonObject putEach(String coll, JsonObject b, String key, String idKey, String device) {
        JsonArray items = b.has(key) ? b.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : items) put(coll, need(e.getAsJsonObject(), idKey), e.getAsJsonObject(), device);
        JsonObject res = new JsonObject();
        res.addProperty("stored", items.size());
        return res;
    }

    private void changed(String coll, String id, String device) {
        if (file != null) {
            try {
                Files.writeString(file.toPath(), GSON.toJson(data));
            } catch (IOException e) {
                throw new Fail(500, "Can't write " + file + ": " + e.getMessage());
            }
        }
        // The stand-in's own records (device locks, what its admin publishes) aren't synced data.
        if (coll.equals("devices") || coll.startsWith("admin/")) return;
        JsonObject msg = new JsonObject();
        msg.addProperty("type", "changed");
        msg.addProperty("entity", coll);
        msg.addProperty("id", id);
        realtime.push(msg, null, device);
    }

    private JsonObject find(String coll, String id, String notFound) {
        JsonObject o = rows(coll).get(id);
        if (o == null) throw new Fail(404, notFound);
        return o;
    }

    private List<JsonObject> select(String coll, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(coll).values()) if (keep.test(o)) out.add(o);
        return out;
    }

    // ── filters ─────────────────────────────────────────────────────────────

    /** No ids asked (absent or empty) keeps every record. */
    private static boolean inIds(JsonObject b, String key, JsonObject o, String field) {
        if (!b.has(key) || !b.get(key).isJsonArray() || b.getAsJsonArray(key).isEmpty()) return true;
        for (JsonElement e : b.getAsJsonArray(key)) if (e.getAsString().equals(str(o, field))) return true;
        return false;
    }

    private static boolean flag(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() && b.get(key).getAsBoolean();
    }

    /** min <= o[key] <= max as amounts; an empty bound doesn't limit. */
    private static boolean within(JsonObject o, String key, String min, String max) {
        if (min.isEmpty() && max.isEmpty()) return true;
        String v = str(o, key);
        if (v.isEmpty()) return false;
        java.math.BigDecimal a = new java.math.BigDecimal(v);
        return (min.isEmpty() || a.compareTo(new java.math.BigDecimal(min)) >= 0)
                && (max.isEmpty() || a.compareTo(new java.math.BigDecimal(max)) <= 0);
    }

    private static boolean same(JsonObject b, JsonObject o, String key) {
        return !b.has(key) || b.get(key).isJsonNull() || str(b, key).equals(str(o, key));
    }

    /** from/to bounds: a date (yyyy-MM-dd) covers its whole day in the request's "tz"; an instant is inclusive. */
    private static boolean inRange(JsonObject b, String fromKey, String toKey, JsonObject o, String field) {
        if (str(b, fromKey).isEmpty() && str(b, toKey).isEmpty()) return true;
        ZoneId zone = str(b, "tz").isEmpty() ? ZoneOffset.UTC : ZoneId.of(str(b, "tz"));
        Instant at = instant(str(o, field), zone);
        if (at == null) return false;
        String from = str(b, fromKey), to = str(b, toKey);
        if (!from.isEmpty() && at.isBefore(instant(from, zone))) return false;
        if (to.isEmpty()) return true;
        return to.length() == 10 ? at.isBefore(LocalDate.parse(to).plusDays(1).atStartOfDay(zone).toInstant()) : !at.isAfter(instant(to, zone));
    }

    private static Instant instant(String s, ZoneId zone) {
        if (s.isEmpty()) return null;
        if (s.length() == 10) return LocalDate.parse(s).atStartOfDay(zone).toInstant();
        if (s.endsWith("Z")) return Instant.parse(s);
        return LocalDateTime.parse(s.replace(' ', 'T')).atZone(zone).toInstant();
    }

    private static JsonObject page(JsonObject b, String key, List<JsonObject> rows) {
        int offset = b.has("offset") ? b.get("offset").getAsInt() : 0;
        int limit = b.has("limit") ? b.get("limit").getAsInt() : rows.size();
        JsonObject res = wrap(key, arr(rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()))));
        res.addProperty("total", rows.size());
        return res;
    }

    // ── JSON helpers ────────────────────────────────────────────────────────

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject o, String key) {
        String v = str(o, key);
        if (v.isEmpty()) throw new Fail(400, key + " is required.");
        return v;
    }

    private static JsonObject objAt(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o == null || !o.has(k) || !o.get(k).isJsonObject()) return null;
            o = o.getAsJsonObject(k);
        }
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** Copies fields, naming each in camelCase: collected_at -> collectedAt. */
    private static void camelInto(JsonObject to, JsonObject fields) {
        if (fields == null) return;
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            StringBuilder k = new StringBuilder();
            for (String part : e.getKey().split("_")) k.append(k.length() == 0 ? part : part.isEmpty() ? "" : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            to.add(k.toString(), e.getValue());
        }
    }

    private static BigDecimal money(String s) {
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    // ── realtime ────────────────────────────────────────────────────────────

    /** The realtime link: answers {"type":"ping"} with {"type":"pong"} (WebSocket pings are answered by the library). */
    private static final class Realtime extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Realtime(InetSocketAddress address) {
            super(address);
            setReuseAddr(true);
        }

        /** The device is named by the X-Device-Id header or a device_id query parameter. */
        @Override public void onOpen(WebSocket conn, ClientHandshake hs) {
            String id = hs.getFieldValue("X-Device-Id");
            String uri = hs.getResourceDescriptor();
            if (id.isEmpty() && uri.contains("device_id=")) id = URLDecoder.decode(uri.replaceFirst(".*[?&]device_id=([^&]*).*", "$1"), StandardCharsets.UTF_8);
            conn.setAttachment(id);
        }

        @Override public void onMessage(WebSocket conn, String text) {
            JsonElement msg = JsonParser.parseString(text);
            if (msg.isJsonObject() && str(msg.getAsJsonObject(), "type").equals("ping")) conn.send("{\"type\":\"pong\"}");
        }

        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {}

        @Override public void onError(WebSocket conn, Exception e) {
            System.out.println("realtime: " + e);
        }

        @Override public void onStart() { started.countDown(); }

        /** Sends to the links of device [to] (null: every link), leaving out those of device [except]. */
        void push(JsonObject msg, String to, String except) {
            String text = GSON.toJson(msg);
            for (WebSocket c : getConnections()) {
                String id = c.getAttachment();
                if ((to == null || to.equals(id)) && (except == null || except.isEmpty() || !except.equals(id)) && c.isOpen()) c.send(text);
            }
        }
    }
}
