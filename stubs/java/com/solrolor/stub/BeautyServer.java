// Stand-in for the app's API server (https://www.photo-api.example:8089/api/Beauty/...), which can't be had.
// A small working server on the JDK's HTTPS server, state kept in memory: devices by unique id with their
// orders (new device: free order; VIP time counts down from the order's end), SMS codes (printed, as the
// SMS gateway would send them) and login with them, users with uid/token and their own order, channel
// info, share data, message, splash and service info, version compare, recorded errors and saved
// orders, and the files named by GetOtherfile/GetWxOtherfile (other-<ftype>.apk and wx-<ftype>.zip in
// the files folder) served under /files/ (plain HTTP, port 8090) with their real MD5. Ispay answers unpaid unless markPaid was
// called for that order. The host name reaches 127.0.0.1 through stubs/hosts (-Djdk.net.hosts.file); its TLS
// key and certificate are the keystore that the build makes (-Dstub.tls, default target/stub-tls.p12).
// Alone: mvn -q compile exec:java [-Dstub.files=folder]
package com.solrolor.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BeautyServer {
    public static final String HOST = "www.photo-api.example";
    public static final int PORT = 8089;
    /** plain HTTP, /files/ only: the app downloads with Apache HttpClient, which can't reach TLS under Robolectric */
    public static final int FILES_PORT = 8090;

    static class Order {
        long end;
    }

    static class User {
        String uid = UUID.randomUUID().toString();
        String token;
        Order order = new Order();
    }

    private final HttpsServer http;
    private final HttpServer files;
    private final File filesDir;
    private final Random random = new Random();
    private final Map<String, Order> devices = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> paid = new HashMap<>();
    /** endpoint names in the order they were called, and the bodies of SaveError and NewSaveOrder */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> errors = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> savedOrders = Collections.synchronizedList(new ArrayList<>());
    public int codeWaitSeconds = 60;
    public int latestVersion = 1;
    public int splashAd = 0;
    public String shareData = "Two copies of your messenger on one phone";
    public String shareUrl = "https://" + HOST + ":" + PORT + "/share";
    public String message = "Service notice: the VIP prices change next month; orders made before then keep their time.";
    public String kfInfo = "Customer service: 9:00-18:00 every day";
    public String fParams = "";

    private BeautyServer(File filesDir) throws IOException {
        this.filesDir = filesDir;
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http.createContext("/", this::handle);
        http.start();
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", FILES_PORT), 0);
        files.createContext("/files/", this::handle);
        files.start();
    }

    private static SSLContext tls() throws IOException {
        char[] password = "stand-in".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.tls", "target/stub-tls.p12"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static BeautyServer start(File filesDir) throws IOException {
        return new BeautyServer(filesDir);
    }

    public void stop() {
        http.stop(0);
        files.stop(0);
    }

    /** The code last sent by SMS to this phone, as its owner reads it. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** The payment provider confirms the order prepayId: it buys vipSeconds of VIP time. */
    public synchronized void markPaid(String prepayId, long vipSeconds) {
        paid.put(prepayId, vipSeconds);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                serveFile(ex, new File(filesDir, new File(path.substring(7)).getName()));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            calls.add(name);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            JsonObject out = answer(name, in, query(ex.getRequestURI().getRawQuery()));
            if (out == null) {
                send(ex, 404, new byte[0]);
            } else {
                ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                send(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, new byte[0]);
        }
    }

    private JsonObject answer(String name, JsonObject in, Map<String, String> query) throws Exception {
        JsonObject out = new JsonObject();
        switch (name) {
            case "NewOrderInfo":
                return str(in, "uniqueid").isEmpty() ? state("status", 1) : orderJson(device(in), 0);
            case "NewSaveOrder":
                savedOrders.add(in);
                return orderJson(device(in), 0);
            case "NewOrderInfoAppUser": {
                User user = userByUid(str(in, "uid"));
                if (user == null) {
                    return state("status", 1);
                }
                // a login elsewhere gave the user a new token: this one is logged out
                return orderJson(user.order, user.token.equals(str(in, "token")) ? 0 : 1);
            }
            case "GetVerificationCode": {
                String phone = str(in, "username");
                if (phone.isEmpty()) {
                    return state("state", 1);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[stand-in SMS] to " + phone + ": your verification code is " + code);
                out.addProperty("state", 0);
                out.addProperty("mfday", codeWaitSeconds);
                return out;
            }
            case "login": {
                String phone = str(in, "username");
                if (phone.isEmpty() || !str(in, "mcode").equals(codes.get(phone))) {
                    return state("state", 2);
                }
                codes.remove(phone);
                User user = users.computeIfAbsent(phone, p -> new User());
                user.token = UUID.randomUUID().toString();
                out.addProperty("state", 0);
                out.addProperty("uid", user.uid);
                out.addProperty("token", user.token);
                out.add("orderInfo", orderJson(user.order, 0));
                return out;
            }
            case "Ispay": {
                Long seconds = paid.remove(str(in, "prepayid"));
                if (seconds == null) {
                    return state("state", 1);
                }
                User user = userByUid(str(in, "uid"));
                Order order = user != null && user.token.equals(str(in, "token")) ? user.order : device(in);
                order.end = Math.max(order.end, System.currentTimeMillis()) + seconds * 1000;
                return state("state", 0);
            }
            case "ChannelInfoNew":
                out.addProperty("state", 0);
                out.addProperty("sharedata", shareData);
                out.addProperty("shareurl", shareUrl);
                return out;
            case "GetChannelMsgeInfo":
                out.addProperty("state", 0);
                out.addProperty("content", message);
                out.addProperty("oldcontent", message);
                return out;
            case "GetNewSplashAD":
                return state("isad", splashAd);
            case "GetKfInfo":
                if (kfInfo.isEmpty()) {
                    return state("state", 1);
                }
                out.addProperty("state", 0);
                out.addProperty("content", kfInfo);
                return out;
            case "GetFParams":
                out.addProperty("state", query.containsKey("brand") ? 0 : 1);
                out.addProperty("fparams", fParams);
                return out;
            case "Upgrade":
                return state("status", in.has("ver") && in.get("ver").getAsInt() < latestVersion ? 0 : 1);
            case "SaveError":
                errors.add(in);
                return state("state", 0);
            case "GetOtherfile":
            case "GetWxOtherfile": {
                boolean zip = name.equals("GetWxOtherfile");
                String fileName = (zip ? "wx-" : "other-") + (in.has("ftype") ? in.get("ftype").getAsInt() : 0) + (zip ? ".zip" : ".apk");
                File file = new File(filesDir, fileName);
                if (!file.isFile()) {
                    return state("state", 1);
                }
                out.addProperty("state", 0);
                out.addProperty("furl", "http://" + HOST + ":" + FILES_PORT + "/files/" + fileName);
                if (zip) {
                    // the client checks the file it unpacks
                    try (ZipInputStream entries = new ZipInputStream(Files.newInputStream(file.toPath()))) {
                        entries.getNextEntry();
                        out.addProperty("md5", md5(entries.readAllBytes()));
                    }
                    out.addProperty("usemd5", 0);
                } else {
                    out.addProperty("md5", md5(Files.readAllBytes(file.toPath())));
                }
                return out;
            }
            default:
                return null;
        }
    }

    private Order device(JsonObject in) {
        return devices.computeIfAbsent(str(in, "uniqueid"), id -> new Order());
    }

    private User userByUid(String uid) {
        for (User user : users.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject orderJson(Order order, int islogin) {
        long left = Math.max(0, (order.end - System.currentTimeMillis()) / 1000);
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.addProperty("paytype", 3);
        out.addProperty("isFree", 1);
        out.addProperty("mfday", left);
        out.addProperty("pricetype", left > 0 ? 2 : 0);
        out.addProperty("enddate", left > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.end)) : "");
        out.addProperty("islogin", islogin);
        out.add("payinfo", JsonParser.parseString("[{\"name\":\"1 month\",\"type\":1,\"price\":\"15.00\"},"
                + "{\"name\":\"3 months\",\"type\":2,\"price\":\"38.00\"},{\"name\":\"Lifetime\",\"type\":3,\"price\":\"68.00\"}]"));
        return out;
    }

    private static JsonObject state(String key, int value) {
        JsonObject out = new JsonObject();
        out.addProperty(key, value);
        return out;
    }

    /** a string field; the channel calls send their body lower-cased, keys included */
    private static String str(JsonObject in, String key) {
        for (String k : in.keySet()) {
            if (k.equalsIgnoreCase(key) && !in.get(k).isJsonNull()) {
                return in.get(k).getAsString();
            }
        }
        return "";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** GET of a file, whole or from the "Range: bytes=N-" offset a resumed download asks for */
    private static void serveFile(HttpExchange ex, File file) throws IOException {
        if (!file.isFile()) {
            send(ex, 404, new byte[0]);
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only the open-ended form "bytes=N-" is read here. Any other Range value, such as
        // "bytes=0-99", several ranges or a suffix like "bytes=-500", is ignored, and the whole
        // file goes out with status 200, which the HTTP standard allows a server to do. For
        // example, "bytes=1000-" on a 4000-byte file sends bytes 1000 to 3999 with status 206 and
        // "Content-Range: bytes 1000-3999/4000".
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from > 0) {
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(data, Math.min(from, data.length), data.length);
        send(ex, from > 0 ? 206 : 200, part);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        File files = new File(System.getProperty("stub.files", "stubs/files"));
        start(files);
        System.out.println("Stand-in API server on https://" + HOST + ":" + PORT + "/api/Beauty/ (127.0.0.1), files from " + files.getAbsolutePath());
        Thread.currentThread().join();
    }
}
