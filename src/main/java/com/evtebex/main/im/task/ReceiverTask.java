/*
 * Attaches a listener to the shared WebSocket and routes every binary frame it delivers to the IM
 * client, the QoS tasks and the heartbeat task. start runs IMThread.run on the calling thread,
 * which clears the socket's listeners and adds one. For each frame, the listener decrypts it into
 * a Protocol, acknowledges QoS messages through ReceiveQoSTask, and switches on the message type.
 * On disconnect it rotates the stored server index, counts background disconnects, and either logs
 * in again or stops all tasks. A successful login response stops LoginTask and starts
 * HeartBeatTask and ReceiveQoSTask.
 */
package com.evtebex.main.im.task;

import android.text.TextUtils;

import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.impl.ITask;
import com.evtebex.main.im.protocol.ErrorResponse;
import com.evtebex.main.im.protocol.LoginResponse;
import com.evtebex.main.im.protocol.Protocol;
import com.evtebex.main.im.protocol.ProtocolFactory;
import com.evtebex.main.im.util.IMSender;
import com.evtebex.main.im.util.ProtoKit;
import com.evtebex.main.im.websocket.WebSocketManager;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import analytics.NetworkStateManager;

import java.util.concurrent.atomic.AtomicInteger;

import prefs.PreferenceManager;

import prefs.PreferenceHelper;

import logging.Logger;

import socket.SocketAdapter;

import app.util3.SingletonHolder;

public class ReceiverTask implements ITask {

    private static final String TAG = "ReceiverTask";

    private static SingletonHolder<ReceiverTask> singleTon = new SingletonHolder<ReceiverTask>() {
        @Override
        public ReceiverTask instance() {
            return new ReceiverTask();
        }
    };

    public static ReceiverTask instance() {
        return singleTon.getInstance();
    }

    private IMThread mThread;
    private boolean mTaskRunning;
    /**
     * Counts background disconnects that came with at most one heartbeat; reaching three stops all
     * IM tasks. It is atomic because the listener callback and callers of the reset method may run
     * on different threads.
     */
    private AtomicInteger mContinuousDisconnectedNumberOnBackground = new AtomicInteger(0);

    private class IMThread extends Thread {
        @Override
        public void run() {
            super.run();

            // If WebSocketManager has no socket yet, nothing is attached, and no frames reach this
            // task until start runs again.
            WebSocket socket = WebSocketManager.instance().getWebSocket();
            if (socket != null) {
                // Clearing first stops repeated starts on the same socket from stacking listeners.
                // Stacked listeners would dispatch every frame more than once and handle each
                // disconnect repeatedly.
                socket.clearListeners();
                socket.addListener(new SocketAdapter() {
                    @Override
                    public void onBinaryMessage(WebSocket websocket, byte[] message) {
                        dispatchMessage(message);
                    }

                    @Override
                    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                                               WebSocketFrame clientCloseFrame, boolean closedByServer) {
                        // The index only picks a URI for the log message; if it is out of range,
                        // including when the list is empty, the URI is left out.
                        int index = PreferenceManager.getInstance().getInt("im_url_index", 0);
                        if (index < IMClient.instance().getConfig().getUriList().size()) {
                            Logger.debug(TAG, "onDisconnected(" + IMClient.instance().getConfig().getUriList().get(index) + ")");
                        } else {
                            Logger.debug(TAG, "onDisconnected");
                        }

                        // The index moves to the next URI only in the foreground with a network,
                        // and wraps to 0. With three URIs, 2 becomes 3, which is not below 3, so 0
                        // is stored; with an empty list, 0 is stored.
                        if (PreferenceHelper.getInstance().getBoolean("on_foreground", false)
                                && NetworkStateManager.getInstance().isConnected()) {
                            index = PreferenceManager.getInstance().getInt("im_url_index", 0) + 1;
                            if (index >= IMClient.instance().getConfig().getUriList().size()) {
                                index = 0;
                            }
                            PreferenceManager.getInstance().putInt("im_url_index", index);
                        }
                        // In the background, a disconnect counts toward the limit only when the
                        // heartbeat count is at most one; other disconnects log in again without
                        // changing the counter. Three background disconnects with one heartbeat
                        // each give 1, 2, 3, and the third resets the counter and stops every task
                        // instead of logging in.
                        if (!PreferenceHelper.getInstance().getBoolean("on_foreground", false)) {
                            Logger.debug(TAG, "mContinuousHeartBeatNumber -> " + HeartBeatTask.instance().getContinuousHeartBeatNumber());
                            if (HeartBeatTask.instance().getContinuousHeartBeatNumber() <= 1) {
                                mContinuousDisconnectedNumberOnBackground.incrementAndGet();
                            }
                            if (mContinuousDisconnectedNumberOnBackground.get() >= 3) {
                                Logger.debug(TAG, "continuous " + mContinuousDisconnectedNumberOnBackground + " disconnected when user on the background, stop all task");
                                resetContinuousDisconnectedNumberOnBackground();
                                IMClient.instance().stopAllTask();
                            } else {
                                IMClient.instance().executeLoginTask();
                            }
                        } else {
                            // reset mContinuousDisconnectedNumberOnBackground
                            resetContinuousDisconnectedNumberOnBackground();
                            IMClient.instance().executeLoginTask();
                        }

                        // The message receiver, if one is set, is told about the disconnect only
                        // after the reconnect decision is made.
                        if (IMClient.instance().getMessageReceiver() != null) {
                            IMClient.instance().getMessageReceiver().onDisconnected();
                        }
                    }

                    @Override
                    public void onError(WebSocket websocket, WebSocketException cause) {
                        if (cause != null) {
                            Logger.debug(TAG, "onError -> " + cause.getMessage());
                        }
                    }
                });
            }
        }

        /**
         * 消息分发
         * @param data
         */
        private void dispatchMessage(byte[] data) {

            try {
                // Once a successful login has stored a new key, that key is used. Before that, or
                // if the new key is empty, the default key decrypts.
                String encryptKey = IMClient.instance().getConfig().getNewEncryptKey();
                Protocol protocol = ProtoKit.unSerialize(data,
                        TextUtils.isEmpty(encryptKey) ? IMClient.instance().getConfig().getDefaultEncryptKey() : encryptKey);
                if (protocol == null) {
                    Logger.debug(TAG, "dispatchMessage failed -> Protocol is null");
                    return;
                }
                final String fingerprint = protocol.getFp();

                // QoS frames get a received reply built from their to, from, fingerprint and
                // bridge values. Failed login responses (type 50 with a non-zero code) get no
                // reply.
                if (protocol.isQoS()) {
                    // 登录失败的响应不回复 received 包
                    if (protocol.getType() == 50 &&
                            ProtocolFactory.parseLoginResponse(protocol.getDataContent()).getCode() != 0) {
                        // do nothing;
                    } else {
                        // A fingerprint already seen is a redelivery. It is added again, which
                        // refreshes its receive time so it stays known for another full minimum
                        // age, and it is acknowledged again. It then returns without dispatch, so
                        // the application never gets the same message twice while the fingerprint
                        // is remembered.
                        if (ReceiveQoSTask.instance().hasReceived(fingerprint)) {
                            // 收到的消息 -> 添加到 ReceiveQoSTask
                            ReceiveQoSTask.instance().addMessage(protocol);

                            // 发送 received 包
                            IMSender.sendProtocol(ProtocolFactory.createReceivedResponse(
                                    protocol.getTo(), protocol.getFrom(), protocol.getFp(), protocol.isBridge()
                            ));
                            return;
                        } else {
                            // A first delivery is recorded and acknowledged, then falls through to
                            // dispatch by type.
                            ReceiveQoSTask.instance().addMessage(protocol);
                            IMSender.sendProtocol(ProtocolFactory.createReceivedResponse(
                                    protocol.getTo(), protocol.getFrom(), protocol.getFp(), protocol.isBridge()
                            ));
                        }
                    }
                }

                LoginResponse response;
                switch (protocol.getType()) {
                    case 2: // message
                        if (IMClient.instance().getMessageReceiver() != null) {
                            IMClient.instance().getMessageReceiver().onReceiveMessage(protocol.getFrom(),
                                    protocol.getTypeu(), protocol.getDataContent(), fingerprint);
                        }
                        break;
                    // An ack's payload is the fingerprint of the sent message; removing it from
                    // SendQoSTask ends its resends.
                    case 4: // ack
                        Logger.info(TAG, "receive the ack from(" + protocol.getFrom() + ") fingerprint(" + protocol.getDataContent() + ")");
                        SendQoSTask.instance().removeFingerprint(protocol.getDataContent());
                        break;
                    case 50: // login response
                        response = ProtocolFactory.parseLoginResponse(protocol.getDataContent());
                        // Code 0 means success; any other code asks IMClient to run the login task
                        // again.
                        if (response.getCode() == 0) {
                            Logger.info(TAG, "login success");
                            // 登录成功
                            IMClient.instance().updateLoginState(IMClient.LOGGED_IN);
                            // The key in extra applies from the next frame, because this frame was
                            // already decrypted with the previous key. After the receiver is
                            // notified, LoginTask stops and the heartbeat and received-fingerprint
                            // purge start.
                            IMClient.instance().getConfig().setNewEncryptKey(response.getExtra());
                            if (IMClient.instance().getMessageReceiver() != null) {
                                IMClient.instance().getMessageReceiver().onLoginSuccess();
                            }

                            // 登录成功后 停止 LoginTask
                            LoginTask.instance().stop();
                            // 启动 HeartBeatTask
                            HeartBeatTask.instance().start();
                            // 启动 receiveQosTask
                            ReceiveQoSTask.instance().start();

                        } else {
                            // 登录失败
                            IMClient.instance().executeLoginTask();
                        }
                        break;
                    case 51: // heart beat response
                        // Stores the wall-clock arrival time with HeartBeatTask.
                        HeartBeatTask.instance().updateReceiveHeartBeatTime(System.currentTimeMillis());
                        break;
                    case 52: // server error
                        ErrorResponse errorResponse = ProtocolFactory.parseErrorResponse(protocol.getDataContent());
                        switch (errorResponse.getErrorCode()) {
                            // Error 301 triggers a new login; other codes are only logged.
                            case 301:
                                IMClient.instance().executeLoginTask();
                                break;
                            default:
                                Logger.debug(TAG, "unknown SERVER_ERROR " + errorResponse.getErrorCode());
                        }
                        break;
                    default:
                        Logger.debug(TAG, "dispatchMessage failed -> unknown message type " + protocol.getType());
                }
            } catch (Exception e) {
                // Any exception from decryption, parsing or a handler is logged here and the frame
                // is dropped.
                Logger.debug(TAG, "dispatchMessage failed -> " + e.getMessage());
            }
        }
    }

    public void resetContinuousDisconnectedNumberOnBackground() {
        // Sets the background disconnect count back to zero; the listener also calls this on the
        // stop-all path and on every foreground disconnect.
        mContinuousDisconnectedNumberOnBackground.set(0);
    }

    @Override
    public synchronized void start() {
        if (mTaskRunning) {
            Logger.debug(TAG, "ReceiverTask is running, ignore start request");
            return;
        }
        mTaskRunning = true;
        // Because the flag is already set, stop passes its own guard and drops any previous thread
        // object. stop then sets the flag back to false, so a later start goes through this whole
        // sequence again.
        stop();

        mThread = new IMThread();
        mThread.run(); // on the caller's thread: the listener is on the socket when start returns
    }

    @Override
    public synchronized void stop() {
        if (!mTaskRunning) {
            Logger.debug(TAG, "ReceiverTask is not running, ignore stop request");
            return;
        }
        mTaskRunning = false;
        Logger.debug(TAG, "ReceiverTask is stopping...");

        // Clears the reference so start builds a new IMThread; the listener already attached to
        // the socket is not removed here.
        if (mThread != null) {
            if (mThread.isAlive()) {
                try {
                    mThread.interrupt();
                } catch (Exception e) {
                    Logger.debug(TAG, "stop -> " + e.getMessage());
                }
            }
            mThread = null;
        }
    }
}
