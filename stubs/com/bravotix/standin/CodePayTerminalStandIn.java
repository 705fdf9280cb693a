/*
 * Stand-in for a CodePay payment terminal on the LAN (its ECR hub), which can't be had here: a WebSocket server (port
 * 35779 on a real terminal) that takes {"topic", "app_id", "request_id", "timestamp", "version", "biz_data"} and
 * answers with the same topic and request_id and {"response_code", "response_msg", "biz_data"}; response_code "000"
 * is success.
 *
 * Topics: ecrhub.pay.order (trans_type 1 sale, 2 void, 3 refund), ecrhub.pay.query, ecrhub.pay.tip.adjustment and
 * ecrhub.pay.batch.close. It keeps the orders of its open batch by merchant_order_no, so queries, voids, refunds, tip
 * adjustments and batch close answer from what was done. A sale is approved (trans_status "2") for the amounts asked,
 * unless a declined card is presented (presentDeclinedCard()): the order then ends failed (trans_status "1").
 * answer(topic, biz_data) gives the same replies without the socket, for the Intent transport (CodePay app on the
 * register itself).
 */
package com.bravotix.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class CodePayTerminalStandIn extends WebSocketServer {
    private final String serialNumber;
    private final CountDownLatch started = new CountDownLatch(1);
    /** merchant_order_no -> the order's biz_data as the terminal reports it */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private int batchNumber = 1;
    private int nextTransNo = 1;
    private boolean declineNextCard;

    public CodePayTerminalStandIn(int port, String serialNumber) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.serialNumber = serialNumber;
        setReuseAddr(true);
    }

    /** Starts the server and waits until it listens. */
    public void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    /** The next card presented for a sale is declined. */
    public synchronized void presentDeclinedCard() {
        declineNextCard = true;
    }

    /** Usage: CodePayTerminalStandIn [PORT [SERIAL]]; or env CODEPAY_STANDIN_PORT. */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getenv().getOrDefault("CODEPAY_STANDIN_PORT", "35779"));
        CodePayTerminalStandIn terminal = new CodePayTerminalStandIn(port, args.length > 1 ? args[1] : "CP0000000001");
        terminal.startAndWait();
        System.out.println("CodePay terminal stand-in: ws://127.0.0.1:" + terminal.getPort());
    }

    @Override public void onStart() { started.countDown(); }
    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }
    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
    @Override public void onError(WebSocket conn, Exception ex) { }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject request = JsonParser.parseString(text).getAsJsonObject();
        String topic = str(request, "topic");
        JsonObject biz = request.has("biz_data") ? request.getAsJsonObject("biz_data") : new JsonObject();
        JsonObject reply = answer(topic, biz);
        reply.addProperty("topic", topic);
        reply.addProperty("request_id", str(request, "request_id"));
        conn.send(reply.toString());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static BigDecimal amount(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static JsonObject result(String code, String message, JsonObject biz) {
        JsonObject r = new JsonObject();
        r.addProperty("response_code", code);
        r.addProperty("response_msg", message);
        r.add("biz_data", biz == null ? new JsonObject() : biz);
        return r;
    }

    /**
     * The reply envelope for one topic. The WebSocket answers through it; on a register with CodePay installed the app
     * answers the same topics through an Intent result, so a test acting as that app answers through it as well.
     */
    public synchronized JsonObject answer(String topic, JsonObject biz) {
        switch (topic) {
            case "ecrhub.pay.order": return order(biz);
            case "ecrhub.pay.query": {
                JsonObject order = orders.get(str(biz, "merchant_order_no"));
                return order == null ? result("001", "Order not found", null) : result("000", "Success", order.deepCopy());
            }
            case "ecrhub.pay.tip.adjustment": {
                JsonObject order = orders.get(str(biz, "merchant_order_no"));
                if (order == null || !"2".equals(str(order, "trans_status")) || !"1".equals(str(order, "trans_type"))) {
                    return result("001", "Order not found", null);
                }
                order.addProperty("tip_amount", str(biz, "tip_adjustment_amount"));
                return result("000", "Success", order.deepCopy());
            }
            case "ecrhub.pay.batch.close": return batchClose();
            default: return result("001", "Unknown topic", null);
        }
    }

    private JsonObject order(JsonObject biz) {
        String transType = str(biz, "trans_type");
        JsonObject order = new JsonObject();
        order.addProperty("trans_type", transType);
        order.addProperty("merchant_order_no", str(biz, "merchant_order_no"));
        order.addProperty("trans_no", String.valueOf(nextTransNo++));
        order.addProperty("trans_end_time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        order.addProperty("terminal_sn", serialNumber);
        order.addProperty("batch_no", String.valueOf(batchNumber));
        // Card number, brand and entry mode are fixed here, whereas a real terminal reports the
        // card that was presented.
        order.addProperty("card_no", "************4242");
        order.addProperty("pay_method_id", "Visa");
        order.addProperty("entry_mode", "Contactless");
        // A sale is approved without waiting for a card; only presentDeclinedCard() makes the next
        // one fail.
        if (transType.equals("1")) {
            order.addProperty("order_amount", str(biz, "order_amount"));
            if (biz.has("tax_amount")) order.addProperty("tax_amount", str(biz, "tax_amount"));
            boolean declined = declineNextCard;
            declineNextCard = false;
            order.addProperty("trans_status", declined ? "1" : "2");
            if (!declined) order.addProperty("auth_code", String.format(Locale.US, "%06d", 200000 + nextTransNo));
        } else if (transType.equals("2") || transType.equals("3")) {
            JsonObject original = orders.get(str(biz, "orig_merchant_order_no"));
            if (original == null || !"2".equals(str(original, "trans_status")) || !"1".equals(str(original, "trans_type"))) {
                return result("001", "Original order not found", null);
            }
            order.addProperty("orig_merchant_order_no", str(original, "merchant_order_no"));
            // A void takes back the whole sale; a refund the amount asked.
            order.addProperty("order_amount", transType.equals("2")
                    ? amount(original, "order_amount").add(amount(original, "tip_amount")).add(amount(original, "tax_amount")).toPlainString()
                    : str(biz, "order_amount"));
            if (transType.equals("2")) original.addProperty("trans_status", "3");
            order.addProperty("trans_status", "2");
        } else {
            return result("001", "Unknown trans_type", null);
        }
        orders.put(str(order, "merchant_order_no"), order);
        return result("000", "Success", order.deepCopy());
    }

    /** Settles the approved sales of the open batch and starts the next one. */
    private JsonObject batchClose() {
        BigDecimal total = BigDecimal.ZERO, tips = BigDecimal.ZERO;
        int count = 0, tipCount = 0;
        for (JsonObject o : orders.values()) {
            if (!"1".equals(str(o, "trans_type")) || !"2".equals(str(o, "trans_status"))) continue;
            count++;
            total = total.add(amount(o, "order_amount")).add(amount(o, "tip_amount")).add(amount(o, "tax_amount"));
            if (amount(o, "tip_amount").signum() > 0) {
                tipCount++;
                tips = tips.add(amount(o, "tip_amount"));
            }
        }
        JsonObject biz = new JsonObject();
        biz.addProperty("batch_no", String.valueOf(batchNumber));
        biz.addProperty("trans_end_time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        biz.addProperty("total_amount", total.toPlainString());
        biz.addProperty("total_count", String.valueOf(count));
        biz.addProperty("tip_amount", tips.toPlainString());
        biz.addProperty("tip_count", String.valueOf(tipCount));
        orders.clear();
        batchNumber++;
        return result("000", "Success", biz);
    }
}
