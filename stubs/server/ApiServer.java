package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's server (the real one is not to be had): the JDK's HttpServer on
 * localhost, its state in memory, loaded at start from the data files beside it. Every call is a
 * form POST answered with JSON ({@code statuscode}, {@code status}); images are GETs under images/.
 * Run: {@code java stubs/server/ApiServer.java [port] [data folder]}.
 */
public class ApiServer {

    static final String IMAGES = "images/";

    final Path dir;
    final Properties config = new Properties();
    /** Each user's record by mobile number: the login fields, balances, KYC and session token. */
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, List<Map<String, Object>>> transactions = new HashMap<>();
    final List<String> banners = new ArrayList<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final List<String> callbacks = new ArrayList<>();

    ApiServer(Path dir) throws IOException {
        this.dir = dir;
        try (InputStream in = Files.newInputStream(dir.resolve("users.properties"))) {
            config.load(in);
        }
        for (String key : config.stringPropertyNames()) {
            String[] parts = key.split("\\.", 2);
            if (parts[0].matches("\\d+")) {
                users.computeIfAbsent(parts[0], m -> new HashMap<>()).put(parts[1], config.getProperty(key));
            }
        }
        for (String line : Files.readAllLines(dir.resolve("transactions.csv"))) {
            String[] f = line.split(",");
            if (!line.startsWith("#") && f.length == 6) {
                transactions.computeIfAbsent(f[0], m -> new ArrayList<>()).add(map("mn", f[1], "amt", f[2], "status", f[3], "providername", f[4], "timestamp", f[5]));
            }
        }
        for (List<Map<String, Object>> list : transactions.values()) {
            list.sort((a, b) -> ((String) b.get("timestamp")).compareTo((String) a.get("timestamp")));
        }
        for (String line : Files.readAllLines(dir.resolve("banners.txt"))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                banners.add(line.trim());
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer api = new ApiServer(Paths.get(args.length > 1 ? args[1] : "stubs/server"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", api::handle);
        server.start();
        System.out.println("ApiServer on http://localhost:" + port + "/");
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith(IMAGES)) {
                serveImage(exchange, path);
                return;
            }
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            Map<String, Object> reply = answer(path, form, host);
            if (reply == null) {
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply to a call, or null for a path the server does not have. */
    synchronized Map<String, Object> answer(String path, Map<String, String> form, String host) {
        if (path.equals("login")) {
            return login(form);
        }
        if (path.equals("status")) {
            if (!config.getProperty("clientkey").equals(form.get("clientkey"))) {
                return reply("ERROR", "This app is not allowed");
            }
            return reply("SUCCESS", "OK", "whatsapp", config.getProperty("whatsapp"), "offers", config.getProperty("offers"),
                    "offerstitle", config.getProperty("offerstitle"), "offerscontent", config.getProperty("offerscontent"));
        }
        if (!List.of("banners", "recent", "callback", "wallet/transfer", "wallet/repay", "log", "home", "balance", "kyc").contains(path)) {
            return null;
        }
        String mobile = sessions.get(String.valueOf(form.containsKey("usercode") ? form.get("usercode") : form.get("sessionid")));
        if (mobile == null) {
            return reply("LOGOUT", "Your session has ended, please log in again");
        }
        Map<String, String> user = users.get(mobile);
        switch (path) {
            case "banners":
                List<Object> list = new ArrayList<>();
                for (String banner : banners) {
                    list.add(map("image", host + IMAGES + "banners/" + banner));
                }
                return reply("SUCCESS", "OK", "banners", list);
            case "recent":
                List<Map<String, Object>> recent = transactions.getOrDefault(mobile, List.of());
                return reply("SUCCESS", "OK", "transactions", recent.subList(0, Math.min(10, recent.size())));
            case "callback":
                callbacks.add(mobile);
                String time = LocalTime.now().plusMinutes(Long.parseLong(config.getProperty("callbackminutes"))).format(DateTimeFormatter.ofPattern("HH:mm"));
                return reply("SUCCESS", "We will call you on " + mobile + " by " + time);
            case "wallet/transfer":
                return move(user, form.get("amount"), "balance", "dmrbalance");
            case "wallet/repay":
                return move(user, form.get("amount"), "dmrbalance", "balance");
            case "log":
                return paymentLaunch(mobile);
            case "home":
                return reply("SUCCESS", "OK", "profile", map("outletname", user.get("outletname"),
                        "profilepicture", user.getOrDefault("profilepicturepath", "")));
            case "balance":
                return reply("SUCCESS", "OK", "balance", user.get("balance"), "dmrbalance", user.get("dmrbalance"));
            default:
                return kyc(mobile, user, form);
        }
    }

    Map<String, Object> login(Map<String, String> form) {
        String mobile = String.valueOf(form.get("mobile"));
        Map<String, String> user = users.get(mobile);
        if (user == null || !user.get("pin").equals(form.get("pin"))) {
            return reply("FAILED", "Wrong mobile number or PIN");
        }
        if (form.containsKey("token") && !mobile.equals(sessions.get(form.get("token")))) {
            return reply("LOGOUT", "Your session has ended, please log in again");
        }
        boolean otp = "true".equals(user.get("otp"));
        Map<String, Object> reply = reply(otp ? "LOGINOTP" : "SUCCESS", otp ? "Enter the OTP sent to " + mobile : "Welcome " + user.get("firstname"));
        for (String key : config.stringPropertyNames()) {
            if (key.startsWith("default.")) {
                reply.put(key.substring(8), user.getOrDefault(key.substring(8), config.getProperty(key)));
            }
        }
        reply.put("balance", user.get("balance"));
        reply.put("dmrbalance", user.get("dmrbalance"));
        reply.put("otpstatus", String.valueOf(otp));
        reply.put("iconpath", IMAGES + "operators/");
        if (!otp) {
            if (!user.containsKey("token")) {
                user.put("token", UUID.randomUUID().toString());
                sessions.put(user.get("token"), mobile);
            }
            reply.put("apiToken", user.get("token"));
        }
        List<Object> notices = new ArrayList<>();
        for (String message : user.getOrDefault("notices", "").split("\\|")) {
            if (!message.isEmpty()) {
                notices.add(map("message", message, "type", "info"));
            }
        }
        reply.put("notices", notices);
        List<Map<String, Object>> recent = transactions.getOrDefault(mobile, List.of());
        reply.put("lastrecharge", recent.isEmpty() ? null : recent.get(0));
        reply.put("kyc", !user.containsKey("kycpancard") ? null : map("aadhaarnumber", user.get("kycaadhaarnumber"),
                "pancard", user.get("kycpancard"), "aadhaarfilepath", user.get("aadhaarfrontpath"),
                "aadhaarfile2path", user.get("aadhaarbackpath"), "pancardfilepath", "",
                "profilepicturepath", user.get("profilepicturepath"), "shoppicturepath", user.get("shoppicturepath")));
        return reply;
    }

    /** Moves an amount from one of the user's balances to the other. */
    Map<String, Object> move(Map<String, String> user, String amount, String from, String to) {
        BigDecimal value;
        try {
            value = new BigDecimal(String.valueOf(amount).trim());
        } catch (NumberFormatException e) {
            return reply("ERROR", "Enter the amount as a number");
        }
        BigDecimal available = new BigDecimal(user.get(from));
        if (value.signum() <= 0) {
            return reply("ERROR", "Enter an amount above zero");
        }
        if (value.stripTrailingZeros().scale() > 2) {
            return reply("ERROR", "Enter the amount with at most two decimals");
        }
        if (value.compareTo(available) > 0) {
            return reply("ERROR", "The amount is more than the balance of " + available);
        }
        user.put(from, available.subtract(value).setScale(2).toPlainString());
        user.put(to, new BigDecimal(user.get(to)).add(value).setScale(2).toPlainString());
        return reply("SUCCESS", "Moved " + value.setScale(2).toPlainString(), "balance", user.get("balance"), "dmrbalance", user.get("dmrbalance"));
    }

    /** The payment SDK's launch values, its secret key an HMAC of the time under the server's key. */
    Map<String, Object> paymentLaunch(String mobile) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(config.getProperty("eko.secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String secret = Base64.getEncoder().encodeToString(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8)));
            return reply("SUCCESS", "OK", "environment", config.getProperty("eko.environment"), "product", config.getProperty("eko.product"),
                    "secret_key_timestamp", timestamp, "secret_key", secret, "developer_key", config.getProperty("eko.developer_key"),
                    "initiator_id", config.getProperty("eko.initiator_id"), "callback_url", config.getProperty("eko.callback_url"),
                    "user_code", mobile, "initiator_logo_url", config.getProperty("eko.initiator_logo_url"),
                    "partner_name", config.getProperty("eko.partner_name"));
        } catch (Exception e) {
            return reply("ERROR", "The payment service cannot be started");
        }
    }

    Map<String, Object> kyc(String mobile, Map<String, String> user, Map<String, String> form) {
        if (!String.valueOf(form.get("aadhaarnumber")).matches("\\d{12}")) {
            return reply("ERROR", "The Aadhaar number must have 12 digits");
        }
        if (!String.valueOf(form.get("pancard")).matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return reply("ERROR", "The PAN must look like ABCDE1234F");
        }
        Map<String, byte[]> images = new LinkedHashMap<>();
        for (String key : new String[]{"aadhaarfront", "aadhaarback", "profileimage", "shopimage"}) {
            try {
                images.put(key, Base64.getDecoder().decode(String.valueOf(form.get(key))));
            } catch (IllegalArgumentException e) {
                images.put(key, new byte[0]);
            }
            if (images.get(key).length == 0) {
                return reply("ERROR", "The image " + key + " is missing");
            }
        }
        String[] paths = {"aadhaarfrontpath", "aadhaarbackpath", "profilepicturepath", "shoppicturepath"};
        int i = 0;
        for (Map.Entry<String, byte[]> image : images.entrySet()) {
            String path = IMAGES + "kyc/" + mobile + "_" + image.getKey() + "_" + System.nanoTime() + ".jpg";
            uploads.put(path, image.getValue());
            user.put(paths[i++], path);
        }
        user.put("kycaadhaarnumber", form.get("aadhaarnumber"));
        user.put("kycpancard", form.get("pancard"));
        user.put("kycstatus", "SCREENING");
        user.put("kycremark", "Your documents are being checked");
        return reply("UPDATE", "KYC submitted");
    }

    void serveImage(HttpExchange exchange, String path) throws IOException {
        byte[] data = uploads.get(path);
        Path file = dir.resolve(path).normalize();
        if (data == null && file.startsWith(dir.resolve(IMAGES).normalize()) && Files.isRegularFile(file)) {
            data = Files.readAllBytes(file);
        }
        if (data == null) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data);
        }
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static Map<String, Object> reply(String statusCode, String status, Object... more) {
        Map<String, Object> reply = map(more);
        reply.put("statuscode", statusCode);
        reply.put("status", status);
        return reply;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String json(Object value) {
        if (value == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "{" : ",").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.length() == 0 ? "{}" : out.append('}').toString();
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "[" : ",").append(json(item));
            }
            return out.length() == 0 ? "[]" : out.append(']').toString();
        }
        out.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
