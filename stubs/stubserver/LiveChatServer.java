/*
 * 代替直播聊天服务器（不在此处，也不重建）：127.0.0.1 上的 websocket 服务（子协议 my-protocol，应用连接时所用），
 * 连接地址的路径即房间；把交给它的消息原样发给该房间的连接，并记下应用经 socket 发来的内容。
 * 端口：系统属性 live.chat.port（默认 platform.port + 10，即 18090）。
 *
 *   LiveChatServer chat = LiveChatServer.start();  chat.url("9")（填进房间应答的 notify）
 *   chat.send("9", "{\"type\":\"sendpubmsg\",...}");  chat.connections("9");  chat.received("9");
 *   运行中也可交给它：curl -H 'Content-Type: text/plain' --data-binary @msg.json http://127.0.0.1:18090/9
 */
package stubserver;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncServerSocket;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class LiveChatServer {

    /*
     * 状态只用 JDK 类型放在系统属性里，JVM 的各个类加载器（每个 Robolectric 沙箱重新加载本类）共用一个服务：
     * {端口, 房间 -> 各连接的发送函数, 收到的 {房间, 内容}}。
     */
    private static final String SHARED = "stubserver.LiveChatServer.state";
    private static LiveChatServer instance;

    private final int port;
    private final Map<String, List<Consumer<String>>> rooms;
    private final List<String[]> received;

    @SuppressWarnings("unchecked")
    private LiveChatServer(Object[] state) {
        this.port = (Integer) state[0];
        this.rooms = (Map<String, List<Consumer<String>>>) state[1];
        this.received = (List<String[]>) state[2];
    }

    /** 每个 JVM 只启动一次（之后返回同一个） */
    public static synchronized LiveChatServer start() {
        if (instance == null) {
            synchronized (System.getProperties()) {
                Object[] state = (Object[]) System.getProperties().get(SHARED);
                if (state == null) {
                    state = new Object[]{Integer.getInteger("live.chat.port", Integer.getInteger("platform.port", 18080) + 10),
                            new ConcurrentHashMap<String, List<Consumer<String>>>(), new CopyOnWriteArrayList<String[]>()};
                    listen(new LiveChatServer(state));
                    System.getProperties().put(SHARED, state);
                }
                instance = new LiveChatServer(state);
            }
        }
        return instance;
    }

    private static void listen(final LiveChatServer chat) {
        final AsyncServerSocket[] socket = new AsyncServerSocket[1];
        // 在守护线程里建服务，它的线程不会让测试 JVM 不退出
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                AsyncHttpServer http = new AsyncHttpServer();
                http.websocket("/.*", "my-protocol", new AsyncHttpServer.WebSocketRequestCallback() {
                    @Override
                    public void onConnected(WebSocket webSocket, AsyncHttpServerRequest request) {
                        chat.join(room(request.getPath()), webSocket);
                    }
                });
                http.post("/.*", (request, response) -> {
                    Object body = request.getBody().get();
                    response.send(chat.send(room(request.getPath()), body == null ? "" : body.toString()) + "");
                });
                AsyncServer loop = new AsyncServer("live-chat");
                socket[0] = loop.listen(InetAddress.getLoopbackAddress(), chat.port, http.getListenCallback());
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (socket[0] == null) {
            throw new IllegalStateException("live chat server could not listen on port " + chat.port);
        }
    }

    private static String room(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private void join(final String room, final WebSocket webSocket) {
        final Consumer<String> sender = text -> webSocket.getServer().post(() -> webSocket.send(text));
        rooms.computeIfAbsent(room, r -> new CopyOnWriteArrayList<>()).add(sender);
        webSocket.setStringCallback(text -> received.add(new String[]{room, text}));
        webSocket.setClosedCallback(ex -> rooms.get(room).remove(sender));
    }

    /** 房间的 websocket 地址，填进房间应答的 notify */
    public String url(String room) {
        return "ws://127.0.0.1:" + port + "/" + room;
    }

    /** 房间当前的连接数 */
    public int connections(String room) {
        List<Consumer<String>> list = rooms.get(room);
        return list == null ? 0 : list.size();
    }

    /** 把消息发给房间的每个连接，返回收到的连接数 */
    public int send(String room, String json) {
        List<Consumer<String>> list = rooms.get(room);
        if (list == null) {
            return 0;
        }
        for (Consumer<String> sender : list) {
            sender.accept(json);
        }
        return list.size();
    }

    /** 应用经该房间的 socket 发来的内容，按到达顺序 */
    public List<String> received(String room) {
        List<String> texts = new ArrayList<>();
        for (String[] r : received) {
            if (r[0].equals(room)) {
                texts.add(r[1]);
            }
        }
        return texts;
    }

    /** 忘掉已记下的内容 */
    public void reset() {
        received.clear();
    }
}
