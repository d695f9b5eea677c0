/*
 * 代替旅游平台自己的 API 服务器（不在这里，也不重建）：127.0.0.1 上的小 HTTP 服务器，按给它的数据回答每个请求，
 * 按 cmd（主 API：查询串、表单、multipart 或 JSON 正文里的 `cmd` 参数）或按路径（直播 API：/app/1/...，
 * 以及图片等普通文件），并记下每个请求供测试查看。端口：系统属性 platform.port（默认 18080）。
 *
 *   PlatformServer server = PlatformServer.start();  server.reset();
 *   server.answer("GET_APP_INIT", "{\"retCode\":\"0\",...}");  server.answer("/app/1/getLiveList", "{\"c\":1,...}");
 *   PlatformServer.Recorded r = server.last("GET_APP_INIT");   server.requests();
 *
 * 手动运行：java stubserver.PlatformServer <放 <key>.json 文件的目录>（文件名为 cmd，或把路径的 '/' 换成 '_'；
 * 其他文件同样当普通文件送出）。
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class PlatformServer {

    /** 服务器收到的一个请求 */
    public static class Recorded {
        public final String method;
        public final String path;
        /** 主 API 的 cmd，直播 API 和普通文件为 null */
        public final String cmd;
        /** 查询串和正文的参数（multipart 的文件部分：文件名） */
        public final Map<String, String> params;
        public final String body;

        Recorded(String method, String path, String cmd, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.cmd = cmd;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (cmd == null ? "" : " cmd=" + cmd) + " " + params;
        }
    }

    /*
     * 状态用 JDK 类型放在一个系统属性下，JVM 里每个类加载器（每个 Robolectric 沙箱都重新加载本类）
     * 用的都是同一个服务器：{端口, 回答, 记下的请求}。
     */
    private static final String SHARED = "stubserver.PlatformServer.state";
    private static PlatformServer instance;

    private final int port;
    private final Map<String, byte[]> answers;
    private final List<Map<String, Object>> recorded;

    private PlatformServer(int port, Map<String, byte[]> answers, List<Map<String, Object>> recorded) {
        this.port = port;
        this.answers = answers;
        this.recorded = recorded;
    }

    /** 每个 JVM 只启动一次（以后的调用返回同一个） */
    @SuppressWarnings("unchecked")
    public static synchronized PlatformServer start() {
        if (instance != null) {
            return instance;
        }
        synchronized (System.getProperties()) {
            Object[] state = (Object[]) System.getProperties().get(SHARED);
            if (state == null) {
                state = new Object[]{Integer.getInteger("platform.port", 18080), new ConcurrentHashMap<String, byte[]>(),
                        new ArrayList<Map<String, Object>>()};
                listen(new PlatformServer((Integer) state[0], (Map<String, byte[]>) state[1],
                        (List<Map<String, Object>>) state[2]));
                System.getProperties().put(SHARED, state);
            }
            instance = new PlatformServer((Integer) state[0], (Map<String, byte[]>) state[1],
                    (List<Map<String, Object>>) state[2]);
        }
        return instance;
    }

    private static void listen(final PlatformServer server) {
        final Throwable[] failure = new Throwable[1];
        // 从守护线程创建，它的线程不会让测试 JVM 不退出
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpServer http = HttpServer.create(
                            new InetSocketAddress(InetAddress.getLoopbackAddress(), server.port), 50);
                    http.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "platform-server");
                        t.setDaemon(true);
                        return t;
                    }));
                    http.createContext("/", server::handle);
                    http.start();
                } catch (IOException | RuntimeException | Error e) {
                    failure[0] = e;
                }
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("platform server could not listen on port " + server.port, failure[0]);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    /** 忘掉所有回答和记下的请求 */
    public void reset() {
        synchronized (recorded) {
            answers.clear();
            recorded.clear();
        }
    }

    /** 给一个 cmd（主 API）或以 '/' 开头的路径（直播 API 或普通文件）设回答 */
    public void answer(String key, String body) {
        answers.put(key, body.getBytes(StandardCharsets.UTF_8));
    }

    public void answer(String key, byte[] body) {
        answers.put(key, body);
    }

    /** 这个 cmd 或路径的最后一个请求，没有为 null */
    public Recorded last(String key) {
        List<Recorded> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            Recorded r = all.get(i);
            if (key.equals(r.cmd) || key.equals(r.path)) {
                return r;
            }
        }
        return null;
    }

    /** 记下的全部请求，按顺序 */
    @SuppressWarnings("unchecked")
    public List<Recorded> requests() {
        List<Recorded> all = new ArrayList<>();
        synchronized (recorded) {
            for (Map<String, Object> r : recorded) {
                all.add(new Recorded((String) r.get("method"), (String) r.get("path"), (String) r.get("cmd"),
                        (Map<String, String>) r.get("params"), (String) r.get("body")));
            }
        }
        return all;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(body, contentType, params);
            } else if (body.trim().startsWith("{")) {
                parseJson(body.trim(), params);
            } else if (!body.isEmpty()) {
                parseForm(body, params);
            }
            boolean live = path.startsWith("/app/1/");
            String cmd = live ? null : params.get("cmd");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("method", exchange.getRequestMethod());
            r.put("path", path);
            r.put("cmd", cmd);
            r.put("params", params);
            r.put("body", body);
            synchronized (recorded) {
                recorded.add(r);
            }

            byte[] answer = cmd == null ? null : answers.get(cmd);
            if (answer == null) {
                answer = answers.get(path);
            }
            if (answer == null) {
                answer = answers.get(path.replace('/', '_'));
            }
            int status = 200;
            if (answer == null) {
                if (live) {
                    answer = ("{\"c\":0,\"m\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
                } else if (cmd != null) {
                    answer = ("{\"retCode\":\"1\",\"retMsg\":\"no data for cmd " + cmd + "\"}")
                            .getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 404;
                    answer = ("no data for " + path).getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", typeOf(path, answer));
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            exchange.sendResponseHeaders(status, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        } finally {
            exchange.close();
        }
    }

    private static String typeOf(String path, byte[] answer) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".html") || p.endsWith(".htm")) return "text/html; charset=utf-8";
        if (answer.length > 0 && (answer[0] == '{' || answer[0] == '[')) return "application/json; charset=utf-8";
        return p.endsWith(".json") || p.startsWith("/app/") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(String body, String contentType, Map<String, String> params) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            String file = attribute(head, "filename");
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            params.put(name, file != null ? file : value);
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** JSON 对象的顶层成员：字符串去掉引号，其他值取原文 */
    private static void parseJson(String json, Map<String, String> params) {
        int i = 1;
        while (i < json.length()) {
            int keyStart = json.indexOf('"', i);
            if (keyStart < 0) {
                return;
            }
            int keyEnd = endOfString(json, keyStart);
            String key = unescape(json.substring(keyStart + 1, keyEnd));
            int valueStart = json.indexOf(':', keyEnd) + 1;
            while (valueStart < json.length() && Character.isWhitespace(json.charAt(valueStart))) {
                valueStart++;
            }
            int valueEnd;
            String value;
            if (valueStart < json.length() && json.charAt(valueStart) == '"') {
                valueEnd = endOfString(json, valueStart) + 1;
                value = unescape(json.substring(valueStart + 1, valueEnd - 1));
            } else {
                int depth = 0;
                valueEnd = valueStart;
                for (; valueEnd < json.length(); valueEnd++) {
                    char c = json.charAt(valueEnd);
                    if (c == '"') {
                        valueEnd = endOfString(json, valueEnd);
                    } else if (c == '{' || c == '[') {
                        depth++;
                    } else if (c == '}' || c == ']') {
                        if (depth == 0) break;
                        depth--;
                    } else if (c == ',' && depth == 0) {
                        break;
                    }
                }
                value = json.substring(valueStart, valueEnd).trim();
            }
            params.put(key, value);
            i = json.indexOf(',', valueEnd);
            if (i < 0) {
                return;
            }
            i++;
        }
    }

    private static int endOfString(String json, int quote) {
        int i = quote + 1;
        while (i < json.length() && json.charAt(i) != '"') {
            i += json.charAt(i) == '\\' ? 2 : 1;
        }
        return i;
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 >= s.length()) {
                out.append(c);
                continue;
            }
            char n = s.charAt(++i);
            switch (n) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'u': out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
                default: out.append(n);
            }
        }
        return out.toString();
    }

    /** 用目录里 <key>.json 文件的回答运行服务器，并打印它的地址 */
    public static void main(String[] args) throws Exception {
        PlatformServer server = start();
        if (args.length > 0) {
            File[] files = new File(args[0]).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        String name = f.getName();
                        server.answer(name.endsWith(".json") ? name.substring(0, name.length() - 5) : name,
                                Files.readAllBytes(f.toPath()));
                    }
                }
            }
        }
        System.out.println(server.url());
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }
}
