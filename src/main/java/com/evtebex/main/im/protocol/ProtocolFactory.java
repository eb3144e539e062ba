/*
 * Builds the Protocol envelopes the IM client sends and turns received JSON text or bytes back
 * into typed objects, all through the shared Gson instance from GsonUtil. Each builder fixes the
 * first Protocol argument: createLoginInfo uses 0, createHeartBeat 1, createCommonData 2,
 * createLogoutInfo 3 and createReceivedResponse 4.
 */
package com.evtebex.main.im.protocol;

import com.evtebex.main.im.util.CharsetHelper;

import logging.Logger;
import app.util3.GsonUtil;

public class ProtocolFactory {

    private static final String TAG = "ProtocolFactory";

    private static String create(Object object) {
        return GsonUtil.getInstance().getGson().toJson(object);
    }

    /**
     * Returns null instead of throwing when Gson rejects the content; the failure is only logged,
     * so callers must null-check the result.
     */
    public static <T> T parse(String content, Class<T> clazz) {
        T obj = null;
        try {
            obj = GsonUtil.getInstance().getGson().fromJson(content, clazz);
        } catch (Exception e) {
            Logger.warn(TAG, "parse ->" + e.getMessage());
        }

        return obj;
    }

    /**
     * Hands the bytes and length to CharsetHelper.getString and parses the resulting text with the
     * same null-on-failure rule.
     */
    public static <T> T parse(byte[] bytes, int length, Class<T> clazz) {
        return parse(CharsetHelper.getString(bytes, length), clazz);
    }

    public static ErrorResponse parseErrorResponse(String content) {
        return parse(content, ErrorResponse.class);
    }

    public static LoginResponse parseLoginResponse(String content) {
        return parse(content, LoginResponse.class);
    }

    public static Protocol createLoginInfo(String data, String userId) {
        return new Protocol(0, data, userId, "0");
    }

    /**
     * Logout carries no payload, so data is null.
     */
    public static Protocol createLogoutInfo(String userId){
        String data = null;
        return new Protocol(3, data, userId, "0");
    }

    /**
     * The heartbeat body is a default HeartBeat object serialised to JSON.
     */
    public static Protocol createHeartBeat(String userId) {
        String data = create(new HeartBeat());
        return new Protocol(1, data, userId, "0");
    }

    public static Protocol createReceivedResponse(String fromId, String toId, String data, boolean bridge) {
        Protocol protocol = new Protocol(4, data, fromId, toId);
        protocol.setBridge(bridge);
        return protocol;
    }

    /**
     * Unlike the other builders, ids come before data here, and the seven-argument constructor
     * also carries the ack flag, bridge and dataType.
     */
    public static Protocol createCommonData(String fromId, String toId, String data, boolean needAck, String bridge, int dataType) {

        return new Protocol(2, fromId, toId, data, needAck, bridge, dataType);
    }


}
