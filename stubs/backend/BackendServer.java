/*
 * Stand-in for the SDK's sign-in, billing and game servers (not part of the product): one small
 * HTTP (127.0.0.1:80) and HTTPS (127.0.0.1:443) server that answers the URLs the SDK requests.
 * The hosts the code names resolve to 127.0.0.1 through stubs/hosts; the TLS key is made by the
 * build (target/test-keys/server.p12). Each *Api class registers its paths with route().
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** Answers one path; returns the response body. */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    public static final class Request {
        public String path, method, body;
        /** whether it came over HTTPS */
        public boolean secure;
        /** query + form body (k=v&...) or the top-level keys of a JSON body */
        public Map<String, String> params;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<String, Handler>();
    private static final List<Request> LOG = new ArrayList<Request>();
    private static boolean started;

    private BackendServer() {
    }

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Every request received so far, in order. */
    public static List<Request> requests() {
        synchronized (LOG) {
            return new ArrayList<Request>(LOG);
        }
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            HttpHandler handler = new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) {
                    serve(exchange);
                }
            };
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", handler);
            http.start();

            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            FileInputStream in = new FileInputStream("target/test-keys/server.p12");
            keyStore.load(in, password);
            in.close();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(kmf.getKeyManagers(), null, null);
            // runs the TLS provider's static setup now, before another provider can break it
            sslContext.createSSLEngine();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            https.createContext("/", handler);
            https.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        started = true;
        InitApi.register();
        AccountApi.register();
        PayApi.register();
        ServiceApi.register();
        PhoneApi.register();
    }

    private static void serve(HttpExchange exchange) {
        int status = HttpURLConnection.HTTP_OK;
        byte[] out;
        String path = exchange.getRequestURI().getPath();
        try {
            Request request = new Request();
            request.path = path;
            request.method = exchange.getRequestMethod();
            request.secure = exchange instanceof HttpsExchange;
            request.body = readBody(exchange.getRequestBody());
            request.params = new LinkedHashMap<String, String>();
            putForm(request.params, exchange.getRequestURI().getRawQuery());
            if (request.body.startsWith("{")) {
                JSONObject json = new JSONObject(request.body);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    request.params.put(key, json.optString(key));
                }
            } else {
                putForm(request.params, request.body);
            }
            synchronized (LOG) {
                LOG.add(request);
            }
            Handler handler = ROUTES.get(path);
            String answer;
            if (handler == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                answer = "no such path: " + path;
            } else {
                answer = handler.handle(request);
            }
            // image paths carry their bytes as ISO-8859-1 text
            out = answer.getBytes(path.endsWith(".png") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = HttpURLConnection.HTTP_INTERNAL_ERROR;
            out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type",
                    path.endsWith(".png") && status == HttpURLConnection.HTTP_OK ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void putForm(Map<String, String> params, String form) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (IllegalArgumentException e) {
                // not form text (e.g. an encoded body): only the raw body counts
            }
        }
    }
}
