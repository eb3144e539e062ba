/*
 * Stand-in for the app's IM websocket server, which can't be had. It runs on this machine on a free
 * port and speaks the protocol that the app's IM client (com.evtebex.main.im) defines: binary
 * websocket frames, each an RC4-encrypted Proto.proto (no key: plain). A client logs in (type 0)
 * with the default key and gets a login response (50) whose extra is a new key for the rest of the
 * connection; heartbeats (1) are answered (51); messages (2) are acknowledged (4) when they ask for
 * QoS and relayed: instant messages (-1) to the user they name, channel messages (3001 join, 3011
 * leave, 3021 send) to the channel's other members. What the server sends with QoS is resent until
 * the receiver acknowledges it, and kept for users who are offline until they log in. Logout (3)
 * closes the connection; a frame before login gets error 52 with code 301.
 * The API server stand-in can push server messages to a user with push(uid, type, body).
 * Start: ImServer.start(0, key) from a test, or `java server.ImServer [port] [key]` (prints its URL,
 * which the app reads from the system property "hinow.im.url"; the key is "hinow.im.key").
 */
package server;

import com.evtebex.main.im.message.protocol.Proto;
import com.evtebex.main.im.util.RC4Kit;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ImServer {

    /** A QoS frame not acknowledged after this long is sent again. */
    public static final long RESEND_AFTER_MS = 3000;

    private final ServerSocket serverSocket;
    private final String defaultKey;
    private final Gson gson = new Gson();
    private final Map<String, Session> online = new ConcurrentHashMap<>();
    private final Map<String, List<Proto.proto>> offline = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> channels = new ConcurrentHashMap<>();
    private final ScheduledExecutorService resender = Executors.newSingleThreadScheduledExecutor();

    private ImServer(int port, String defaultKey) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.defaultKey = defaultKey == null ? "" : defaultKey;
    }

    public static ImServer start(int port, String defaultKey) throws IOException {
        ImServer server = new ImServer(port, defaultKey);
        Thread accept = new Thread(server::acceptLoop, "ImServer");
        accept.setDaemon(true);
        accept.start();
        server.resender.scheduleWithFixedDelay(server::resendUnacknowledged, 1, 1, TimeUnit.SECONDS);
        return server;
    }

    public static void main(String[] args) throws Exception {
        ImServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : "");
        System.out.println(server.getUrl());
        Thread.currentThread().join();
    }

    public String getUrl() {
        return "ws://127.0.0.1:" + serverSocket.getLocalPort() + "/ws";
    }

    public void stop() {
        resender.shutdownNow();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session s : online.values()) {
            s.close();
        }
    }

    public boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /**
     * Sends a server message to a user as the app's instant message (type -1): type 10 carries a
     * chat message (body: the message JSON), 20 a toast and 30 a transmission (body: its JSON).
     */
    public void push(String uid, int type, String body) {
        JsonObject inner = new JsonObject();
        inner.addProperty("type", type);
        inner.addProperty(type == 10 ? "message" : "content", body);
        JsonObject outer = new JsonObject();
        outer.addProperty("content", inner.toString());
        deliver(uid, frame(2, outer.toString(), "0", uid, true, UUID.randomUUID().toString(), -1));
    }

    // ---- protocol ----

    private static Proto.proto frame(int type, String data, String from, String to, boolean qoS, String fp, int typeu) {
        return Proto.proto.newBuilder().setType(type).setDataContent(data == null ? "" : data)
                .setFrom(from).setTo(to).setQoS(qoS).setFp(fp == null ? "" : fp).setTypeu(typeu).build();
    }

    private static Proto.proto decode(byte[] data, String key) {
        try {
            Proto.proto p = Proto.proto.parseFrom(key.isEmpty() ? data : RC4Kit.base(data, key));
            return p.getType() >= 0 && p.getType() <= 4 ? p : null;
        } catch (IOException e) {
            return null;
        }
    }

    private void handle(Session s, byte[] data) {
        Proto.proto p = decode(data, s.key);
        if (p == null && !s.key.equals(defaultKey)) {
            p = decode(data, defaultKey); // sent before the client switched to the new key
        }
        if (p == null) {
            return;
        }
        if (p.getType() == 0) {
            login(s, p);
            return;
        }
        if (s.uid == null) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", 301);
            error.addProperty("errorMsg", "not logged in");
            s.send(frame(52, error.toString(), "0", p.getFrom(), false, null, 0));
            return;
        }
        switch (p.getType()) {
            case 1:
                s.send(frame(51, "{}", "0", s.uid, false, null, 0));
                break;
            case 2:
                if (p.getQoS()) {
                    s.send(frame(4, p.getFp(), "0", s.uid, false, null, 0));
                }
                route(s.uid, p);
                break;
            case 3:
                s.close();
                break;
            case 4:
                s.pending.remove(p.getDataContent());
                break;
            default:
        }
    }

    private void login(Session s, Proto.proto p) {
        JsonObject data = gson.fromJson(p.getDataContent(), JsonObject.class);
        String uid = data != null && data.has("loginUserId") ? data.get("loginUserId").getAsString() : "";
        String token = data != null && data.has("loginToken") ? data.get("loginToken").getAsString() : "";
        JsonObject response = new JsonObject();
        boolean ok = !uid.isEmpty() && token.equals(defaultKey);
        response.addProperty("code", ok ? 0 : 1);
        String newKey = ok && !defaultKey.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : "";
        response.addProperty("extra", newKey);
        s.send(frame(50, response.toString(), "0", uid, false, null, 0));
        if (!ok) {
            return;
        }
        s.key = newKey;
        s.uid = uid;
        Session old = online.put(uid, s);
        if (old != null && old != s) {
            old.close();
        }
        List<Proto.proto> queued = offline.remove(uid);
        if (queued != null) {
            for (Proto.proto q : queued) {
                deliver(uid, q);
            }
        }
    }

    private void route(String from, Proto.proto p) {
        int typeu = p.getTypeu();
        if (typeu == 3001 || typeu == 3011 || typeu == 3021) {
            JsonObject data = gson.fromJson(p.getDataContent(), JsonObject.class);
            String channel = data != null && data.has("channelName") ? data.get("channelName").getAsString() : "";
            Set<String> members = channels.computeIfAbsent(channel, k -> ConcurrentHashMap.newKeySet());
            boolean member = members.contains(from);
            JsonObject notice = new JsonObject();
            notice.addProperty("channelName", channel);
            notice.addProperty("userId", from);
            if (typeu == 3001) {
                members.add(from);
                notice.addProperty("join", true);
                notice.addProperty("result", true);
                deliver(from, frame(2, notice.toString(), "0", from, true, UUID.randomUUID().toString(), 3002));
                toChannel(channel, from, notice.toString(), 3001);
            } else if (typeu == 3011) {
                notice.addProperty("join", false);
                notice.addProperty("result", member);
                members.remove(from);
                deliver(from, frame(2, notice.toString(), "0", from, true, UUID.randomUUID().toString(), member ? 3012 : 3013));
                if (member) {
                    toChannel(channel, from, notice.toString(), 3011);
                }
            } else if (member) {
                toChannel(channel, from, p.getDataContent(), 3021);
            } else {
                deliver(from, frame(2, p.getDataContent(), "0", from, true, UUID.randomUUID().toString(), 3023));
            }
        } else {
            deliver(p.getTo(), frame(2, p.getDataContent(), from, p.getTo(), true, p.getFp(), typeu));
        }
    }

    private void toChannel(String channel, String from, String data, int typeu) {
        for (String uid : channels.getOrDefault(channel, Set.of())) {
            if (!uid.equals(from)) {
                deliver(uid, frame(2, data, from, uid, true, UUID.randomUUID().toString(), typeu));
            }
        }
    }

    /** Sends to an online user (kept until acknowledged) or keeps it until the user logs in. */
    private void deliver(String uid, Proto.proto p) {
        Session s = online.get(uid);
        if (s == null) {
            offline.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(p);
            return;
        }
        s.pending.put(p.getFp(), new Pending(p));
        s.send(p);
    }

    private void resendUnacknowledged() {
        long now = System.currentTimeMillis();
        for (Session s : online.values()) {
            for (Pending pending : s.pending.values()) {
                if (now - pending.sentAt > RESEND_AFTER_MS) {
                    pending.sentAt = now;
                    s.send(pending.frame);
                }
            }
        }
    }

    private static final class Pending {
        final Proto.proto frame;
        volatile long sentAt = System.currentTimeMillis();

        Pending(Proto.proto frame) {
            this.frame = frame;
        }
    }

    // ---- websocket (RFC 6455) ----

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> new Session(socket).run(), "ImServer-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Session {
        final Socket socket;
        final Map<String, Pending> pending = new ConcurrentHashMap<>();
        volatile String key = defaultKey;
        volatile String uid;
        private OutputStream out;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                if (!handshake(in)) {
                    return;
                }
                byte[] message = new byte[0];
                while (true) {
                    int b0 = in.readUnsignedByte();
                    int b1 = in.readUnsignedByte();
                    long len = b1 & 0x7f;
                    if (len == 126) {
                        len = in.readUnsignedShort();
                    } else if (len == 127) {
                        len = in.readLong();
                    }
                    byte[] mask = new byte[4];
                    // A client frame without the mask bit is accepted here and its payload used as
                    // read, while RFC 6455 requires a server to close the connection when a client
                    // sends an unmasked frame.
                    if ((b1 & 0x80) != 0) {
                        in.readFully(mask);
                    }
                    byte[] payload = new byte[(int) len];
                    in.readFully(payload);
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    int opcode = b0 & 0x0f;
                    if (opcode == 8) {
                        write(0x88, new byte[0]);
                        return;
                    } else if (opcode == 9) {
                        write(0x8a, payload);
                    } else if (opcode <= 2) {
                        byte[] joined = new byte[message.length + payload.length];
                        System.arraycopy(message, 0, joined, 0, message.length);
                        System.arraycopy(payload, 0, joined, message.length, payload.length);
                        message = joined;
                        if ((b0 & 0x80) != 0) {
                            try {
                                handle(this, message);
                            } catch (RuntimeException e) {
                                // a frame whose body is not what its type carries: ignored
                            }
                            message = new byte[0];
                        }
                    }
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                close();
            }
        }

        private boolean handshake(DataInputStream in) throws IOException {
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                head.append((char) in.readUnsignedByte());
            }
            // Only the Sec-WebSocket-Key header is checked here; the request line and the Upgrade,
            // Connection and Sec-WebSocket-Version headers are not. A request without the key is
            // closed with no HTTP reply at all, while RFC 6455 has the server answer a handshake
            // it cannot accept with an HTTP error status such as 400.
            String wsKey = null;
            for (String line : head.toString().split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    wsKey = line.substring(colon + 1).trim();
                }
            }
            if (wsKey == null) {
                return false;
            }
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                        (wsKey + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            } catch (Exception e) {
                return false;
            }
            synchronized (this) {
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            return true;
        }

        void send(Proto.proto p) {
            byte[] bytes = p.toByteArray();
            try {
                write(0x82, key.isEmpty() ? bytes : RC4Kit.base(bytes, key));
            } catch (IOException e) {
                close();
            }
        }

        private synchronized void write(int head, byte[] payload) throws IOException {
            out.write(head);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >>> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) {
                    out.write((int) ((long) payload.length >>> (8 * i)) & 0xff);
                }
            }
            out.write(payload);
            out.flush();
        }

        void close() {
            List<Proto.proto> unacknowledged = new ArrayList<>();
            if (uid != null) {
                online.remove(uid, this);
                for (Pending p : pending.values()) {
                    unacknowledged.add(p.frame);
                }
                pending.clear();
            }
            for (Proto.proto p : unacknowledged) {
                deliver(uid, p); // to the user's newer connection, or kept until the next login
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
