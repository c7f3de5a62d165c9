// Stand-in for the real-name and account server that app.core.service.TrackingClient talks to (not rebuilt):
// a local HTTP server on 127.0.0.1. POST /certify (form name, id_number) answers from the ID number:
// {"code":0,"data":<Base64 of {"age":N}>} with N the age from the birth date in the number, or {"code":1,...}
// for a number of the wrong length or date. POST /register (form phone, password) registers a phone once:
// {"status":0,...}, a phone already registered or an empty password {"status":1,...}.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public final class RealNameService {
    private final HttpServer server;
    private final Set<String> phones = ConcurrentHashMap.newKeySet();
    /** The forms received, in order. */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    public RealNameService() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/certify", this::certify);
        server.createContext("/register", this::register);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** Age in whole years on {@code today} of the person whose ID number this is, or -1 for a number with no date. */
    public static int ageOf(String idNumber, LocalDate today) {
        String date;
        if (idNumber != null && idNumber.length() == 18) {
            date = idNumber.substring(6, 14);
        } else if (idNumber != null && idNumber.length() == 15) {
            date = "19" + idNumber.substring(6, 12);
        } else {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(today) ? -1 : Period.between(birth, today).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private void certify(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        int age = ageOf(form.get("id_number"), LocalDate.now());
        String name = form.get("name");
        if (age < 0 || name == null || name.isEmpty()) {
            reply(exchange, "{\"code\":1,\"message\":\"invalid name or id number\"}");
            return;
        }
        String data = Base64.getEncoder().encodeToString(("{\"age\":" + age + "}").getBytes(StandardCharsets.UTF_8));
        reply(exchange, "{\"code\":0,\"data\":\"" + data + "\"}");
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String phone = form.get("phone");
        String password = form.get("password");
        if (phone == null || phone.isEmpty() || password == null || password.isEmpty() || !phones.add(phone)) {
            reply(exchange, "{\"status\":1,\"message\":\"cannot register this phone\",\"code\":1}");
            return;
        }
        reply(exchange, "{\"status\":0,\"message\":\"registered\",\"code\":0}");
    }

    private Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        requests.add(form);
        return form;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
