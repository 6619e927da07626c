package wookserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Stands in for the app's server (the contract is in com.cydatro.audio.api.WookService): a small
 * HTTP server on 127.0.0.1 that keeps accounts, verification codes and tokens in memory. Where a
 * real server would send a verification code by SMS or e-mail it prints it to System.out. It also
 * serves the product data of src/main/resources/wookserver/ and the pictures uploaded to it.
 */
public class WookServer {

    private static final long RESEND_MS = 60 * 1000;
    private static final long CODE_VALID_MS = 10 * 60 * 1000;
    private static final String PHONE = "^\\d{11}$";
    private static final String EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    private static final class Account {
        String uid, phone, email, pwd, nickName, iconUrl = "";

        Map<String, String> userInfo() {
            Map<String, String> info = new LinkedHashMap<>();
            info.put("uid", uid);
            info.put("nickName", nickName);
            info.put("userName", phone != null ? phone : email);
            info.put("email", email);
            info.put("iconUrl", iconUrl);
            return info;
        }
    }

    private static final class Code {
        String code;
        long sentAt;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    /** By type + ":" + account. */
    private final Map<String, Code> codes = new HashMap<>();
    /** uid by token; one token per account. */
    private final Map<String, String> tokens = new HashMap<>();
    private final HttpServer server;
    private final Path files;
    private final String baseUrl;
    private int nextUid = 10001;

    public static WookServer start(int port) throws IOException {
        return new WookServer(port);
    }

    private WookServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        files = Files.createTempDirectory("wookserver");
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.setProperty("wook.baseUrl", baseUrl);
        System.out.println("WookServer: listening at " + baseUrl);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        Account user = byUid(tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token"))));
        if (path.startsWith("files/")) {
            Path file = files.resolve(path.substring(6)).normalize();
            if (file.getParent().equals(files) && Files.isRegularFile(file)) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        if (path.startsWith("firmware/") || path.startsWith("images/")) {
            byte[] data = resource(path);
            send(exchange, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
            return;
        }
        Object data = null;
        int code;
        switch (path) {
            case "user/sendVerifyCode":
                code = sendVerifyCode(p.get("account"), p.get("type"));
                break;
            case "user/register":
                code = register(p.get("account"), p.get("vCode"), p.get("pwd"));
                break;
            case "user/login": {
                Account a = find(p.get("account"));
                code = a == null ? 2003 : !a.pwd.equals(p.get("pwd")) ? 2025 : 0;
                if (code == 0) {
                    String token = UUID.randomUUID().toString();
                    tokens.values().remove(a.uid);
                    tokens.put(token, a.uid);
                    Map<String, Object> login = new LinkedHashMap<>();
                    login.put("token", token);
                    login.put("userInfo", a.userInfo());
                    data = login;
                }
                break;
            }
            case "user/resetPassword": {
                Account a = find(p.get("account"));
                code = a == null ? 2003 : useCode(p.get("account"), "2", p.get("vCode"));
                if (code == 0) {
                    a.pwd = p.get("pwd");
                }
                break;
            }
            case "product/info":
            case "product/soundList": {
                JsonObject all = gson.fromJson(new String(resource(path.equals("product/info")
                        ? "products.json" : "sounds.json"), StandardCharsets.UTF_8)
                        .replace("{base}", baseUrl), JsonObject.class);
                data = all.get(String.valueOf(p.get("productId")));
                if (data == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                code = 0;
                break;
            }
            default:
                if (user == null) {
                    code = 1003;
                    break;
                }
                code = 0;
                switch (path) {
                    case "user/info":
                        code = user.uid.equals(p.get("uid")) ? 0 : 2003;
                        data = code == 0 ? Map.of("userInfo", user.userInfo()) : null;
                        break;
                    case "user/logout":
                        tokens.values().remove(user.uid);
                        break;
                    case "user/delete":
                        tokens.values().remove(user.uid);
                        accounts.remove(user);
                        break;
                    case "user/uploadPic":
                        String name = upload(type, body);
                        if (name == null) {
                            send(exchange, 400, "text/plain", new byte[0]);
                            return;
                        }
                        data = Map.of("path", baseUrl + "files/" + name);
                        break;
                    case "user/editAvatar":
                        user.iconUrl = p.get("url");
                        break;
                    case "user/editNickname":
                        user.nickName = p.get("nickname");
                        break;
                    case "user/editPassword":
                        code = user.pwd.equals(p.get("oldPwd")) ? 0 : 2038;
                        if (code == 0) {
                            user.pwd = p.get("newPwd");
                        }
                        break;
                    case "user/editPhone":
                    case "user/editEmail": {
                        boolean phone = path.equals("user/editPhone");
                        String account = p.get(phone ? "phone" : "email");
                        Account other = find(account);
                        code = !matches(account, phone ? PHONE : EMAIL) ? 2005
                                : other != null && other != user ? 2002 : useCode(account, "3", p.get("vCode"));
                        if (code == 0 && phone) {
                            user.phone = account;
                        } else if (code == 0) {
                            user.email = account;
                        }
                        break;
                    }
                    default:
                        send(exchange, 404, "text/plain", new byte[0]);
                        return;
                }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errorCode", code);
        answer.put("message", code == 0 ? "success" : "error " + code);
        answer.put("data", data);
        System.out.println("WookServer: " + path + " -> " + code);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * type 1 register (the account must be new), 2 reset password (it must exist), 3 change phone
     * or e-mail (it must be free); one code per account and type at most every 60 seconds.
     */
    private int sendVerifyCode(String account, String type) {
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            return 2004;
        }
        if (!matches(account, PHONE) && !matches(account, EMAIL)) {
            return 2005;
        }
        Account a = find(account);
        if (type.equals("1") && a != null) {
            return 2034;
        }
        if (type.equals("2") && a == null) {
            return 2003;
        }
        if (type.equals("3") && a != null) {
            return 2002;
        }
        Code last = codes.get(type + ":" + account);
        if (last != null && System.currentTimeMillis() - last.sentAt < RESEND_MS) {
            return 2014;
        }
        Code c = new Code();
        c.code = String.valueOf(100000 + random.nextInt(900000));
        c.sentAt = System.currentTimeMillis();
        codes.put(type + ":" + account, c);
        System.out.println("WookServer: verification code for " + account + " (type " + type + "): " + c.code);
        return 0;
    }

    private int register(String account, String vCode, String pwd) {
        if (!matches(account, PHONE) && !matches(account, EMAIL)) {
            return 2005;
        }
        if (find(account) != null) {
            return 2034;
        }
        int code = useCode(account, "1", vCode);
        if (code != 0) {
            return code;
        }
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        if (matches(account, PHONE)) {
            a.phone = account;
        } else {
            a.email = account;
        }
        a.pwd = pwd;
        a.nickName = "User" + a.uid;
        accounts.add(a);
        return 0;
    }

    /** Checks a code sent for this account and type; a right code is used up. */
    private int useCode(String account, String type, String vCode) {
        Code c = codes.get(type + ":" + account);
        if (c == null || c.code == null || !c.code.equals(vCode)) {
            return 2009;
        }
        if (System.currentTimeMillis() - c.sentAt > CODE_VALID_MS) {
            return 2008;
        }
        c.code = null;
        return 0;
    }

    private Account find(String account) {
        for (Account a : accounts) {
            if (account != null && (account.equals(a.phone) || account.equals(a.email))) {
                return a;
            }
        }
        return null;
    }

    private Account byUid(String uid) {
        for (Account a : accounts) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    /** Stores the multipart part named "image"; returns its file name, or null without one. */
    private String upload(String type, byte[] body) throws IOException {
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"image\"")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            int nameAt = headers.indexOf("filename=\"");
            String original = nameAt < 0 ? "image" : headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
            String name = UUID.randomUUID() + "_" + original.replaceAll("[^\\w.-]", "_");
            String content = part.substring(headerEnd + 4, part.length() - 2);
            Files.write(files.resolve(name), content.getBytes(StandardCharsets.ISO_8859_1));
            return name;
        }
        return null;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = WookServer.class.getResourceAsStream("/wookserver/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static boolean matches(String s, String regex) {
        return s != null && s.matches(regex);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
