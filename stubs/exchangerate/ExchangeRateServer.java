/*
 * Stand-in for the exchange-rate web API (v6.exchangerate-api.com), which can't be reached here.
 * It answers GET /v6/{key}/latest/{code} on 127.0.0.1 with
 * {"result":"success","base_code":code,"conversion_rates":{...}}, computed from the table of rates
 * below, and with 404 and {"result":"error","error-type":"unsupported-code"} for a code it lacks.
 * The app reaches it when the system property "exchangerate.url" names it.
 */
package exchangerate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ExchangeRateServer {
    /** How many units of each currency one US dollar buys. */
    private static final Map<String, Double> PER_US_DOLLAR = new LinkedHashMap<>();

    static {
        PER_US_DOLLAR.put("USD", 1.0);
        PER_US_DOLLAR.put("EUR", 0.92);
        PER_US_DOLLAR.put("GBP", 0.79);
        PER_US_DOLLAR.put("INR", 83.2);
        PER_US_DOLLAR.put("JPY", 150.0);
        PER_US_DOLLAR.put("AUD", 1.5);
        PER_US_DOLLAR.put("CAD", 1.36);
    }

    private ExchangeRateServer() {
    }

    /** Starts the server on a free port of 127.0.0.1; its address tells the port. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v6/", ExchangeRateServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        // "", "v6", key, "latest", code
        String[] path = exchange.getRequestURI().getPath().split("/");
        // Any key is accepted; the real service answers an unknown key with an error.
        Double base = path.length == 5 && path[3].equals("latest") ? PER_US_DOLLAR.get(path[4]) : null;
        String body;
        if (base == null) {
            body = "{\"result\":\"error\",\"error-type\":\"unsupported-code\"}";
        } else {
            StringBuilder rates = new StringBuilder();
            for (Map.Entry<String, Double> rate : PER_US_DOLLAR.entrySet()) {
                rates.append(rates.length() == 0 ? "" : ",")
                        .append('"').append(rate.getKey()).append("\":").append(rate.getValue() / base);
            }
            body = "{\"result\":\"success\",\"base_code\":\"" + path[4] + "\",\"conversion_rates\":{" + rates + "}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(base == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
