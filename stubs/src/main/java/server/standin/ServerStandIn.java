/*
 * Stand-in for the program's own server, which cannot be had. It listens on 127.0.0.1 and answers
 * every request in the JSON envelope that the program's code reads (ResultCallback in
 * com.norsabex.android.umehttp, OkHttpWrapper and UmeHttpClient in
 * com.braranor.android.lib.common.network): {"pret":1,"presp":{"pdata":...}}. The data comes from a
 * folder, the run's or the test's input; the stand-in computes nothing and holds no data of its own.
 *
 * The request's id is the "rpid" header (HeaderInterceptor copies the pid there). Without it, the
 * "rpid" of the body (the outer one of a JSON body, or a form field) or of the URL's query, else the
 * last segment of the URL path (e.g. "query", "uploadFile"); when the folder holds nothing for the
 * body's rpid, the path's segment is looked up. The older requests (RequestBodyBuilder, "?encrypt=1")
 * send their JSON AES-encrypted with the key that DataProvider's native library gives; where the
 * library is missing, as under the host here, that key is empty (16 zero bytes), and the body is
 * read back with it. A body sent with another key stays unread and is keyed by the URL.
 * For an id X the folder answers:
 *   X.envelope.json  sent as it is: the whole answer, e.g. {"pret":0,"perror":{"pcode":2,"pmessage":"..."}}
 *   X.json           the pdata (any JSON value), sent as {"pret":1,"presp":{"pdata":<file>}}
 *   (neither)        an empty success, {"pret":1,"presp":{"pdata":{}}}
 *
 * Run: java -cp stubs/target/classes server.standin.ServerStandIn [port] [folder]
 * (defaults 18080 and ./server-data); tests call ServerStandIn.start(port, folder) and stop().
 */
package server.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ServerStandIn {

    /** The port that the URL resources (001_com/src/main/res/values/urls.xml) name. */
    public static final int DEFAULT_PORT = 18080;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern BODY_PID = Pattern.compile("\"rpid\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern SAFE_ID = Pattern.compile("[A-Za-z0-9_\\-]+");

    private final HttpServer server;
    private final ExecutorService executor;
    private final File folder;

    private ServerStandIn(HttpServer server, ExecutorService executor, File folder) {
        this.server = server;
        this.executor = executor;
        this.folder = folder;
    }

    /**
     * Starts the stand-in on 127.0.0.1:port (0 picks a free port) serving the given folder.
     */
    public static ServerStandIn start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "server-stand-in");
                thread.setDaemon(true);
                return thread;
            }
        });
        final ServerStandIn standIn = new ServerStandIn(server, executor, folder);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.answer(exchange);
            }
        });
        server.start();
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public File getFolder() {
        return folder;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readBody(exchange);
            byte[] answer = answerFor(requestIds(exchange, body));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }

    /** The ids to look the request up by, the most specific first. */
    private static List<String> requestIds(HttpExchange exchange, byte[] body) {
        List<String> ids = new ArrayList<>();
        String pid = exchange.getRequestHeaders().getFirst("rpid");
        if (pid != null && pid.trim().length() > 0) {
            ids.add(pid.trim());
            return ids;
        }
        String text = readable(new String(body, UTF8).trim());
        pid = text.startsWith("{") ? outerPid(text) : formValue(text, "rpid");
        if (pid.length() == 0) {
            pid = formValue(exchange.getRequestURI().getRawQuery(), "rpid");
        }
        if (pid.length() > 0) {
            ids.add(pid);
        }
        String path = exchange.getRequestURI().getPath();
        if (path == null) {
            path = "";
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        ids.add(path.substring(path.lastIndexOf('/') + 1));
        return ids;
    }

    /** A body that is no JSON is tried as Base64 of AES with the empty key (see the top). */
    private static String readable(String text) {
        if (text.length() == 0 || text.startsWith("{")) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[16], "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), UTF8).trim();
        } catch (Exception e) {
            return text;
        }
    }

    /** The "rpid" of the outermost object of a JSON text, not one nested in its parameters. */
    private static String outerPid(String json) {
        int depth = 0;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '"') {
                int end = i + 1;
                while (end < json.length() && json.charAt(end) != '"') {
                    end += json.charAt(end) == '\\' ? 2 : 1;
                }
                if (depth == 1 && json.startsWith("\"rpid\"", i)) {
                    Matcher matcher = BODY_PID.matcher(json).region(i, json.length());
                    if (matcher.lookingAt()) {
                        return matcher.group(1);
                    }
                }
                i = end;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            }
        }
        return "";
    }

    /** The value of a field of a form-encoded text (a=1&b=2), or "". */
    private static String formValue(String form, String name) {
        if (form != null) {
            for (String field : form.split("&")) {
                int equals = field.indexOf('=');
                if (equals > 0 && field.substring(0, equals).trim().equals(name)) {
                    try {
                        return URLDecoder.decode(field.substring(equals + 1), "UTF-8").trim();
                    } catch (Exception e) {
                        return "";
                    }
                }
            }
        }
        return "";
    }

    private byte[] answerFor(List<String> ids) throws IOException {
        String pdata = "{}";
        for (String id : ids) {
            if (!SAFE_ID.matcher(id).matches()) {
                continue;
            }
            File envelope = new File(folder, id + ".envelope.json");
            if (envelope.isFile()) {
                return Files.readAllBytes(envelope.toPath());
            }
            File data = new File(folder, id + ".json");
            if (data.isFile()) {
                String held = new String(Files.readAllBytes(data.toPath()), UTF8).trim();
                if (held.length() > 0) {
                    pdata = held;
                }
                break;
            }
        }
        return ("{\"pret\":1,\"presp\":{\"pdata\":" + pdata + "}}").getBytes(UTF8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : "server-data");
        ServerStandIn standIn = start(port, folder);
        System.out.println("server stand-in on " + standIn.getBaseUrl() + " serving " + folder.getAbsolutePath());
        // The pool's threads are daemons: keep the process alive until it is stopped (Ctrl-C).
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            standIn.stop();
        }
    }
}
