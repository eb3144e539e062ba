/*
 * Decodes each incoming binary frame into a Protocol using the current session token. It
 * acknowledges and de-duplicates QoS messages by fingerprint, then dispatches on the protocol type
 * to the session handler and the daemons. registerListener() attaches the WebSocket adapter that
 * feeds frames into handleMessage() and turns disconnects into reconnect attempts. IMClient's
 * token, handler and logged-in flag are the shared state, and a successful login response changes
 * the token that later frames are decoded with.
 */
package com.evtebex.hinow.main.im.core;

import com.evtebex.hinow.base.util.Singleton;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.im.core.daemon.AutomaticLoginDaemon;
import com.evtebex.hinow.main.im.core.daemon.CheckAliveDaemon;
import com.evtebex.hinow.main.im.core.daemon.ReceiveQoSDaemon;
import com.evtebex.hinow.main.im.core.daemon.SendQoSDaemon;
import com.evtebex.hinow.main.im.model.protocol.Protocol;
import com.evtebex.hinow.main.im.model.protocol.ProtocolFactory;
import com.evtebex.hinow.main.im.model.server.ErrorResponse;
import com.evtebex.hinow.main.im.model.server.LoginResponse;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

public class IMReceiver {
    private static final String TAG = "IMReceiver";

    private Thread mThread;

    private static Singleton<IMReceiver> singleTon = new Singleton<IMReceiver>() {
        @Override
        public IMReceiver instance() {
            return new IMReceiver();
        }
    };

    public static IMReceiver instance() {
        return singleTon.getInstance();
    }

    /**
     * Decoding depends on the token at arrival time, so frames sent with an older token may fail
     * here. Every exception, including one from a handler callback outside case 2, is logged and
     * dropped.
     */
    final void handleMessage(byte[] data) {
        try {
            Protocol protocol = ProtoKit.unSerialize(data, IMClient.instance().getToken());
            if (protocol == null) {
                Logger.error(TAG, "handleMessage failed -> Protocol is null");
                return;
            }
            String fp = protocol.getFp();
            // QoS frames are acknowledged unless they are a login response with a non-zero code. A
            // fingerprint already seen is recorded and acknowledged again, then dropped, so the
            // handler sees each fingerprint at most once. For example, a resent chat frame with
            // the same fingerprint returns after the second acknowledgement.
            if (protocol.isQoS()) {
                if (protocol.getType() != 50 || ProtocolFactory.parseLoginResponse(protocol.getDataContent()).getCode() == 0) {
                    if (ReceiveQoSDaemon.instance().hasReceived(fp)) {
                        ReceiveQoSDaemon.instance().addMessage(protocol);
                        sendReceivedResponse(protocol);
                        return;
                    } else {
                        ReceiveQoSDaemon.instance().addMessage(protocol);
                        sendReceivedResponse(protocol);
                    }
                }
            }

            // Type 2 is an incoming message, 4 an acknowledgement, 50 a login response, 51 a
            // heartbeat reply and 52 a server error.
            switch (protocol.getType()) {
                case 2: { // 收到消息
                    if (IMClient.instance().getHandler() != null) {
                        // Handler failures for incoming messages are caught here, so the logging
                        // still names onReceiveMessage.
                        try {
                            IMClient.instance().getHandler().onReceiveMessage(fp, protocol.getFrom(), protocol.getDataContent(), protocol.getTypeu());
                        } catch (Exception e) {
                            Logger.error(TAG, "onReceiveMessage " + e.getMessage());
                        }

                    }
                }
                break;
                case 4: { // 收到确认信息
                    // An acknowledgement carries the fingerprint of the message it confirms.
                    // Removing that fingerprint from SendQoSDaemon stops further resends.
                    Logger.debug(TAG, "received the ack from " + protocol.getFrom() + " fingerprint " + protocol.getDataContent());
                    if (IMClient.instance().getHandler() != null) {
                        IMClient.instance().getHandler().onMessageReceived(protocol.getDataContent());
                    }
                    SendQoSDaemon.instance().removeFingerprint(protocol.getDataContent());
                }
                break;
                case 50: { // 收到登陆的返回信息
                    LoginResponse response = ProtocolFactory.parseLoginResponse(protocol.getDataContent());
                    // The handler is notified before the logged-in flag is set, so isLoggedIn() is
                    // still false inside onLoginSuccess. The server's extra value then becomes the
                    // token for all later serialization, login retries stop, and the keep-alive
                    // and receive-QoS daemons start.
                    if (response.getCode() == 0) { // 登陆成功, 切换到工作状态
                        if (IMClient.instance().getHandler() != null) {
                            IMClient.instance().getHandler().onLoginSuccess(response.getExtra());
                        }
                        IMClient.instance().setLoggedIn(true).updateToken(response.getExtra());
                        AutomaticLoginDaemon.instance().stop();
                        CheckAliveDaemon.instance().start();
                        ReceiveQoSDaemon.instance().start();
                    } else {
                        // Any non-zero code hands control back to AutomaticLoginDaemon for another
                        // attempt.
                        AutomaticLoginDaemon.instance().reconnect();
                    }
                }
                break;
                case 51: { // 收到心跳返回信息
                    Logger.debug(TAG, "receive HeartBeat");
                    // The receive time is recorded before the handler runs, so a throwing handler
                    // cannot stop CheckAliveDaemon from seeing the reply.
                    CheckAliveDaemon.instance().updateReceiveHeartBeatTime();
                    if (IMClient.instance().getHandler() != null) {
                        IMClient.instance().getHandler().onReceiveHeartBeat();
                    }
                }
                break;
                case 52: {  // 收到服务器返回的错误信息
                    ErrorResponse error = ProtocolFactory.parseErrorResponse(protocol.getDataContent());
                    // Error 301 triggers a fresh login, and the handler still receives onError for
                    // it.
                    if (error.getErrorCode() == IMCode.SERVER_ERROR_NOT_LOGIN) { // 当前用户未登陆 请重新登陆
                        AutomaticLoginDaemon.instance().reconnect();
                    }
                    if (IMClient.instance().getHandler() != null) {
                        IMClient.instance().getHandler().onError(error.getErrorCode(), error.getErrorMsg());
                    }
                }
                break;
                default:
                    // Unknown types are only logged, although a QoS frame of that type has already
                    // been acknowledged above.
                    Logger.error(TAG, "handleMessage failed -> unknown message type " + protocol.getType());
            }
        } catch (Exception e) {
            Logger.error(TAG, "handleMessage failed -> " + e.getMessage());
        }
    }

    /**
     * The reply swaps from and to so it returns to the sender. Frames without a fingerprint get no
     * acknowledgement. Sending goes through IMSender, which may rebuild the socket.
     */
    private void sendReceivedResponse(Protocol protocol) {
        if (protocol.getFp() != null) {
            Protocol response = ProtocolFactory.createReceivedResponse(protocol.getTo(), protocol.getFrom(), protocol.getFp(), protocol.isBridge());
            IMSender.sendProtocol(response);
        }
    }

    /**
     * stop() runs first so only one listener thread is tracked. The thread attaches the adapter
     * only when a socket exists and w() returns true, and otherwise exits without listening. Its
     * work ends once the adapter is attached.
     */
    public void registerListener() {
        stop();
        try {
            mThread = new Thread(() -> {
                WebSocket ws = IMProvider.instance().getWebSocket();
                if (ws != null && ws.w()) {
                    ws.a();
                    ws.a(new WebSocketAdapter() {
                        @Override
                        public void onBinaryMessage(WebSocket websocket, byte[] binary) {
                            handleMessage(binary);
                        }

                        @Override
                        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
                            Logger.error(TAG, "onDisconnected closedByServer " + closedByServer);
                            if (IMClient.instance().getHandler() != null) {
                                IMClient.instance().getHandler().onDisconnected("Network is unavailable");
                            }
                            AutomaticLoginDaemon.instance().reconnect();
                        }

                        /**
                         * An error occurred.
                         *
                         * <p>
                         * This method is called when an error occurred. The cause of the error
                         * is given as the second argument {@code cause}.
                         * </p>
                         *
                         * @param websocket
                         *         The WebSocket that called this listener method.
                         *
                         * @param cause
                         *         An exception that caused an error.
                         */
                        @Override
                        public void onError(WebSocket websocket, WebSocketException cause) {
                            // A null cause is ignored. Other errors reach the handler as
                            // MSG_UNKNOWN_ERROR (-4) with the exception message.
                            if (cause != null) {
                                Logger.error(TAG, "onError -> " + cause.getMessage());
                                if (IMClient.instance().getHandler() != null) {
                                    IMClient.instance().getHandler().onError(IMCode.MSG_UNKNOWN_ERROR, cause.getMessage());
                                }
                            }
                        }
                    });
                }
            });
            mThread.start();
        } catch (Exception e) {
            Logger.error(TAG, "registerListener failed -> " + e.getMessage());
        }
    }

    /**
     * A thread that has already finished is only dropped, not interrupted.
     */
    public void stop() {
        if (mThread != null) {
            Logger.debug(TAG, "stop");
            if (mThread.isAlive()) {
                mThread.interrupt();
            }
            mThread = null;
        }
    }
}
