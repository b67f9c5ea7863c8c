// Stand-in servers for what the app calls but can't be reached here, on one port of 127.0.0.1:
// the app's REST backend (/api/v1/, Backend), the AI tutor server (/openai/ai_chat, Tutor) and a
// translation server (/translate/, Glossary). Also serves uploaded profile images (/files/),
// generated topic pictures (/img/) and invite pages (/invite/).
package com.renrora.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every request on one loopback HttpServer: serve reads the exchange into a Req (query,
 * url-encoded or multipart form fields, uploaded files), route picks a handler by path prefix, and
 * the returned Reply is written back, with any exception turned into a 500 JSON reply. Backend and
 * the /files/ and /invite/ routes share one State, which this class locks on each access. The
 * constructor is private, so start is the only way to get an instance, and it is already listening
 * when returned. Port 0, the default in main, takes any free port. pointAppAtMe sets the app's URL
 * system properties to this server.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One parsed request: query, form fields (url-encoded or multipart text parts), multipart files. */
    record Req(String method, String path, Map<String, String> query, Map<String, String> form,
               Map<String, byte[]> files, Map<String, String> fileNames, String auth, byte[] body) {
        String q(String k) { return query.getOrDefault(k, ""); }
        String f(String k) { return form.getOrDefault(k, ""); }
    }

    record Reply(int code, String type, byte[] body) {
        static Reply json(int code, Object o) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state = new State();
    private final Backend backend;
    private final Tutor tutor;
    private final Glossary glossary = new Glossary();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        backend = new Backend(this, state);
        tutor = new Tutor(glossary);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public String apiUrl() { return baseUrl() + "api/v1/"; }
    public String aiUrl() { return baseUrl() + "openai/"; }
    public String translateUrl() { return baseUrl() + "translate/"; }
    public State state() { return state; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Points the app's three server settings (JVM system properties) at this server. */
    public void pointAppAtMe() {
        System.setProperty("renrora.api.url", apiUrl());
        System.setProperty("renrora.ai.url", aiUrl());
        System.setProperty("renrora.translate.url", translateUrl());
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend     " + s.apiUrl());
        System.out.println("AI tutor    " + s.aiUrl());
        System.out.println("translation " + s.translateUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(read(ex));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Map.of("message", "Server error: " + e, "status", 0));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        if (reply.body().length > 0) ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private Reply route(Req r) throws IOException {
        String p = r.path();
        if (p.startsWith("/api/v1/")) return backend.handle(r, p.substring(8));
        if (p.equals("/openai/ai_chat")) {
            if (!r.method().equals("POST")) return Reply.json(405, Map.of("success", false, "message", "Use POST"));
            return tutor.handle(new String(r.body(), StandardCharsets.UTF_8));
        }
        if (p.equals("/translate/") || p.equals("/translate")) return translate(r);
        if (p.startsWith("/files/")) {
            byte[] b;
            synchronized (state) { b = state.files.get(p.substring(7)); }
            return b == null ? Reply.json(404, Map.of("message", "No such file", "status", 0)) : new Reply(200, "image/jpeg", b);
        }
        if (p.startsWith("/img/")) return new Reply(200, "image/png", picture(p.substring(5)));
        if (p.startsWith("/invite/")) {
            String name;
            synchronized (state) {
                State.User u = state.users.get(parseInt(p.substring(8), -1));
                name = u == null ? "a friend" : u.name;
            }
            String html = "<html><body><h1>Learn Spanish with " + name.replace("<", "&lt;") + "</h1></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return Reply.json(404, Map.of("message", "Not found", "status", 0));
    }

    private Reply translate(Req r) {
        String text = r.query().get("q"), from = r.q("from"), to = r.q("to");
        if (text == null) return Reply.json(400, Map.of("error", "missing q"));
        String out = glossary.translate(text, from, to);
        if (out == null) return Reply.json(400, Map.of("error", "unsupported language pair " + from + "-" + to));
        return Reply.json(200, Map.of("translation", out));
    }

    /** A plain square PNG whose colour comes from the name, standing in for topic pictures. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- request parsing ----

    private static Req read(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded"))
            form = decode(new String(body, StandardCharsets.UTF_8));
        else if (type.startsWith("multipart/"))
            multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), form, files, fileNames);
        return new Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath(),
                decode(ex.getRequestURI().getRawQuery()), form, files, fileNames,
                ex.getRequestHeaders().getFirst("Authorization"), body);
    }

    static Map<String, String> decode(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Splits a multipart body; text parts go to form, parts with a filename go to files. */
    private static void multipart(byte[] body, String contentType, Map<String, String> form,
                                  Map<String, byte[]> files, Map<String, String> fileNames) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name"), fileName = attr(headers, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) { files.put(name, bytes); fileNames.put(name, fileName); }
            else form.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String headers, String key) {
        var m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int parseInt(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return dflt; }
    }
}
