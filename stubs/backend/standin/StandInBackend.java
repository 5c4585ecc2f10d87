// Stand-in for the app's backend (api.homes.example and api.leadsdesk.example), which can't be had
// here. The JVM's hosts file (stubs/backend/hosts) points both names at this machine; it serves
// HTTPS on port 443 with the certificate build/android.sh makes. Tests start and stop it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the list endpoints from stubs/backend/data.json, sends a fresh OTP to a new mobile
 * number (userOtp) or returns a known visitor's details, and keeps each lead posted to saveData.
 */
public class StandInBackend {

    private static final String API = "/api/YOUR_API_KEY/1/v1/firsthello/";
    private static final char[] PASSWORD = "standin".toCharArray();

    /** Every lead kept, in the order posted, each as its form fields plus its Lead_id. */
    public final List<Map<String, String>> leads = new ArrayList<>();
    private final Map<String, String> otpByMobile = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final JSONObject data;
    private final HttpsServer server;

    public StandInBackend() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/standin-key.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        // No provider named: under Robolectric, naming SunJSSE breaks the JDK's TLS.
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext(API, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The OTP last sent to a mobile number, as the text message would carry it. */
    public synchronized String otpSentTo(String mobile) {
        return otpByMobile.get(mobile);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(API.length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (endpoint.equals("userOtp")) {
                reply(exchange, 200, userOtp(parseForm(body).get("mobile")));
            } else if (endpoint.equals("saveData")) {
                reply(exchange, 200, saveData(parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body)));
            } else if (data.has(endpoint)) {
                reply(exchange, 200, data.getJSONArray(endpoint).toString());
            } else {
                reply(exchange, 404, "{\"message\": \"No such endpoint\"}");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private String userOtp(String mobile) throws JSONException {
        for (Map<String, String> lead : leads) {
            if (lead.get("mobile_no").equals(mobile)) {
                String[] name = lead.get("name").split(" ", 2);
                return new JSONObject().put("first_name", name[0]).put("mobile", mobile)
                        .put("email", lead.get("email")).put("company", "").toString();
            }
        }
        String otp = String.format("%04d", random.nextInt(10000));
        otpByMobile.put(mobile, otp);
        return new JSONObject().put("data", otp).toString();
    }

    private String saveData(Map<String, String> fields) throws JSONException {
        String mobile = fields.get("mobile_no");
        if (mobile == null || !mobile.matches("\\d{10}")) {
            return new JSONObject().put("message", "A 10 digit mobile_no is required").toString();
        }
        String leadId = String.valueOf(1000 + leads.size() + 1);
        fields.put("Lead_id", leadId);
        leads.add(fields);
        return new JSONObject().put("Lead_id", leadId).toString();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                fields.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return fields;
    }

    private static Map<String, String> parseMultipart(String contentType, String body) {
        Map<String, String> fields = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        for (String part : body.split(Pattern.quote(boundary))) {
            int nameStart = part.indexOf("name=\"") + "name=\"".length();
            int valueStart = part.indexOf("\r\n\r\n") + 4;
            if (nameStart >= "name=\"".length() && valueStart >= 4) {
                // Each value ends with the CRLF before the next boundary.
                fields.put(part.substring(nameStart, part.indexOf('"', nameStart)), part.substring(valueStart, part.length() - 2));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
