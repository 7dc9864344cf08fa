package io.galvania.vision.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.galvania.vision.utils.Params;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's server, which can't be had here: a small HTTP server on 127.0.0.1,
 * routed on the plain endpoint tails of the URLs the SDK builds. OCR is not rebuilt: it answers a
 * result computed from the request (the document kind and the decoded photo's size). The log is
 * kept and answered "Succeed". Billing answers unpaid unless a test's own call sets it paid.
 * Without a Bearer token every call gets 401.
 */
public class ServerStandIn {
    private final HttpServer server;
    private final List<String[]> received = new ArrayList<>();
    private boolean paid;

    private ServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server and points the SDK's hidden hosts and path parts at it. */
    public static ServerStandIn start() throws IOException {
        ServerStandIn standIn = new ServerStandIn();
        String host = "http://127.0.0.1:" + standIn.server.getAddress().getPort();
        System.setProperty(Params.HOST_OCR, host);
        System.setProperty(Params.getHostName(), host);
        System.setProperty(Params.API_ERSION, "/api");
        System.setProperty(Params.ENDPOINT_LOG, "/log");
        System.setProperty(Params.ENDPOINT_BILLING, "/billing");
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The bodies of the requests received so far whose path ends with the given tail. */
    public synchronized List<String> bodies(String tail) {
        List<String> bodies = new ArrayList<>();
        for (String[] request : received) {
            if (request[0].endsWith(tail)) {
                bodies.add(request[1]);
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        try {
            if (authorization == null || !authorization.startsWith("Bearer ")
                    || authorization.substring(7).isEmpty() || authorization.equals("Bearer null")) {
                answer(exchange, 401, new JSONObject().put("message", "Unauthorized: no API key"));
                return;
            }
            synchronized (this) {
                received.add(new String[]{path, body});
            }
            if (path.endsWith("/ocr/id/ktp")) {
                ocr(exchange, "ktp", body);
            } else if (path.endsWith("/ocr/id/sim")) {
                ocr(exchange, "sim", body);
            } else if (path.endsWith("/ocr/id/passport")) {
                ocr(exchange, "passport", body);
            } else if (path.endsWith("/face/verification/handheld")) {
                ocr(exchange, "handheld", body);
            } else if (path.endsWith("/liveness")) {
                answer(exchange, 200, new JSONObject().put("message", "Succeed"));
            } else if (path.endsWith("/liveness/charge")) {
                answer(exchange, paid ? 200 : 402, new JSONObject().put("message", paid ? "Charged" : "Insufficient credit"));
            } else if (path.endsWith("/liveness/validation")) {
                answer(exchange, 200, new JSONObject().put("message", "Validated")
                        .put("data", new JSONObject().put("isValid", paid)));
            } else {
                answer(exchange, 404, new JSONObject().put("message", "Not found: " + path));
            }
        } catch (JSONException e) {
            answer(exchange, 400, "{\"message\":\"Bad request\"}");
        }
    }

    private void ocr(HttpExchange exchange, String kind, String body) throws IOException, JSONException {
        byte[] jpeg = Base64.getDecoder().decode(new JSONObject(body).getString("image"));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
        if (image == null) {
            answer(exchange, 422, new JSONObject().put("message", "The image could not be read"));
            return;
        }
        JSONObject result = new JSONObject().put("documentType", kind)
                .put("imageWidth", image.getWidth()).put("imageHeight", image.getHeight());
        answer(exchange, 200, new JSONObject().put("message", "OCR succeeded")
                .put("data", new JSONObject().put("result", result)));
    }

    private void answer(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
