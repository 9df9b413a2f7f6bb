/*
 * All paths go through one synchronized handler, so requests run one at a time against the data
 * object read from stubs/server/hospital-data.json at construction. A request's form is its URL
 * query merged with its body, and body values win on duplicate keys. Patients are found by the
 * fields QUERY_FIELDS names for queryType; a code request is matched by cardId alone. Card payment
 * (channelType 0) needs the code sendCode last stored for the order's card, then removes it and
 * marks the order paid; other channels get back a charge as a JSON string. Every reply has status
 * 200, and failure shows only as code 1 in the body.
 */
package hospital;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

/**
 * Stand-in for the hospital server, which can't be had here: answers the app's form posts and
 * pages from hospital-data.json (patients with their bills and exams, payment channels per deal
 * source, orders) as {"code","msg","data"}, code 0 on success. The SMS with a card's code goes to
 * its log. Start: HospitalServer [port], 8089 by default, on this machine's loopback.
 */
public class HospitalServer {
    /** The fields that identify the patient for each query type. */
    private static final Map<String, String[]> QUERY_FIELDS = Map.of(
            "1", new String[]{"inPatientNo", "depositFlowNo"}, "2", new String[]{"cardId"},
            "3", new String[]{"inPatientNo"}, "4", new String[]{"inPatientNo", "mobile"},
            "5", new String[]{"inPatientNo", "identityCard"}, "6", new String[]{"inPatientNo"});

    private final JSONObject data;
    private final HttpServer server;
    private final Random random = new Random();

    public HospitalServer(int port) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/hospital-data.json")),
                StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        HospitalServer server = new HospitalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("hospital server on http://127.0.0.1:" + server.getPort() + "/");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The live data: orders marked paid, and under "codes" the code last sent to each card. */
    public JSONObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
        form.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String type = "application/json; charset=utf-8";
        Object answer;
        if (path.equals("/bill/query")) {
            answer = bill(patient(form));
        } else if (path.equals("/exam/query")) {
            JSONObject patient = patient(form);
            answer = patient == null ? fail("未查询到住院信息") : patient.getJSONArray("exams").isEmpty()
                    ? fail("暂无检查预约") : ok(patient.getJSONArray("exams"));
        } else if (path.equals("/payment/channels")) {
            answer = channels(form.get("dealSrc"), exchange.getRequestHeaders().getFirst("Host"));
        } else if (path.equals("/card/sendCode")) {
            answer = sendCode(patient(form, "cardId"));
        } else if (path.equals("/payment/pay")) {
            answer = pay(form);
        } else if (path.startsWith("/h5/")) {
            type = "text/html; charset=utf-8";
            // A page's address carries the card, inpatient and deposit numbers that were typed in.
            answer = page(path, patient(form, Stream.of("cardId", "inPatientNo", "depositFlowNo")
                    .filter(form::containsKey).toArray(String[]::new)));
        } else if (path.startsWith("/icon/")) {
            type = "image/png";
            answer = icon(path);
        } else {
            answer = fail("无此接口");
        }
        byte[] body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private static JSONObject ok(Object result) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("msg", "ok");
        answer.put("data", result);
        return answer;
    }

    private static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", 1);
        answer.put("msg", msg);
        return answer;
    }

    /** The patient whose fields all equal those that the query type names; null if none. */
    private JSONObject patient(Map<String, String> form) {
        return patient(form, QUERY_FIELDS.getOrDefault(String.valueOf(form.get("queryType")), new String[0]));
    }

    private JSONObject patient(Map<String, String> form, String... fields) {
        for (Object item : fields.length == 0 ? new JSONArray() : data.getJSONArray("patients")) {
            JSONObject patient = (JSONObject) item;
            boolean match = true;
            for (String field : fields) {
                match &= patient.getString(field).equals(form.get(field));
            }
            if (match) {
                return patient;
            }
        }
        return null;
    }

    private JSONObject bill(JSONObject patient) {
        if (patient == null) {
            return fail("未查询到住院信息");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Object row : patient.getJSONArray("bills")) {
            total = total.add(new BigDecimal(((JSONObject) row).getString("value")));
        }
        JSONObject bill = new JSONObject();
        bill.put("name", patient.getString("name"));
        bill.put("inPatientNo", patient.getString("inPatientNo"));
        bill.put("totalCost", total.toPlainString());
        bill.put("list", patient.getJSONArray("bills"));
        return ok(bill);
    }

    private String page(String path, JSONObject patient) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (patient == null) {
            html.append("<p>未查询到住院信息</p>");
        } else if (path.equals("/h5/inpatientQuestionnaire")) {
            html.append("<h3>").append(patient.getString("name")).append(" 住院问卷</h3><form>");
            for (Object question : data.getJSONArray("questionnaire")) {
                html.append("<p>").append(question).append("</p><input type=\"radio\">满意<input type=\"radio\">不满意");
            }
            html.append("</form>");
        } else if (path.equals("/h5/inpatientDetail/cards")) {
            html.append("<p>").append(patient.getString("name")).append(" 就诊卡：").append(patient.getString("cardId")).append("</p>");
        } else {
            html.append("<h3>").append(patient.getString("name")).append("</h3><p>住院号：").append(patient.getString("inPatientNo"))
                    .append("</p><p>病区：").append(patient.getString("ward")).append(' ').append(patient.getString("bed")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private JSONObject channels(String dealSrc, String host) {
        JSONArray channels = data.getJSONObject("channels").getJSONArray(String.valueOf(dealSrc));
        if (channels == null) {
            return fail("该业务暂不支持在线支付");
        }
        JSONArray list = new JSONArray();
        for (Object item : channels) {
            JSONObject channel = (JSONObject) ((JSONObject) item).clone();
            channel.put("iconURL", "http://" + host + "/icon/" + channel.getString("channelId") + ".png");
            list.add(channel);
        }
        JSONObject answer = new JSONObject();
        answer.put("channelList", list);
        return ok(answer);
    }

    private JSONObject sendCode(JSONObject patient) {
        if (patient == null) {
            return fail("就诊卡不存在");
        }
        String cardId = patient.getString("cardId");
        String code = String.format("%06d", random.nextInt(1000000));
        data.getJSONObject("codes").put(cardId, code);
        System.out.println("SMS to the owner of card " + cardId + ": your payment code is " + code);
        return ok(new JSONObject());
    }

    private JSONObject pay(Map<String, String> form) {
        JSONObject order = null;
        for (Object item : data.getJSONArray("orders")) {
            if (((JSONObject) item).getString("order_id").equals(form.get("orderId"))) {
                order = (JSONObject) item;
            }
        }
        JSONObject channel = null;
        JSONArray channels = data.getJSONObject("channels").getJSONArray(String.valueOf(form.get("dealSrc")));
        for (Object item : channels == null ? new JSONArray() : channels) {
            if (((JSONObject) item).getString("channelId").equals(form.get("channelId"))) {
                channel = (JSONObject) item;
            }
        }
        if (order == null) {
            return fail("订单不存在");
        } else if (order.getBooleanValue("paid")) {
            return fail("订单已支付");
        } else if (form.get("cost") == null || new BigDecimal(order.getString("cost")).compareTo(new BigDecimal(form.get("cost"))) != 0) {
            return fail("支付金额与订单不符");
        } else if (channel == null) {
            return fail("不支持的支付方式");
        }
        JSONObject payment = new JSONObject();
        if (channel.getString("channelType").equals("0")) {
            String code = data.getJSONObject("codes").getString(order.getString("cardId"));
            if (code == null || !code.equals(form.get("confirmCode"))) {
                return fail("验证码错误");
            }
            data.getJSONObject("codes").remove(order.getString("cardId"));
            order.put("paid", true);
        } else {
            JSONObject charge = new JSONObject();
            charge.put("id", "ch_" + order.getString("order_id") + "_" + System.currentTimeMillis());
            charge.put("channel", channel.getString("channelId"));
            charge.put("order_no", order.getString("order_id"));
            charge.put("amount", order.getString("cost"));
            payment.put("charge", charge.toJSONString());
        }
        return ok(payment);
    }

    /** A solid square, its colour from the channel's name. */
    private static byte[] icon(String path) throws IOException {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int i = 0; i < 40 * 40; i++) {
            image.setRGB(i % 40, i / 40, color.getRGB());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
