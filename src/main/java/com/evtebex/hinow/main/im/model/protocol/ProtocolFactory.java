/*
 * Builds outgoing Protocol packets and parses incoming JSON with Gson. Each create method passes a
 * numeric type that matches a ProtocolType.Client code: 0 login, 1 heartbeat, 2 message, 3 logout,
 * 4 received. The byte overload of parse decodes the bytes from an offset through CharsetHelper,
 * then reaches the same Gson path as the string overload. A parse failure is logged and returns
 * null, so callers must null-check every result.
 */
package com.evtebex.hinow.main.im.model.protocol;

import com.google.gson.Gson;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.im.core.CharsetHelper;
import com.evtebex.hinow.main.im.model.client.HeartBeat;
import com.evtebex.hinow.main.im.model.server.ErrorResponse;
import com.evtebex.hinow.main.im.model.server.LoginResponse;

public class ProtocolFactory {
    private static final String TAG = "ProtocolFactory";

    /**
     * Makes a new Gson on each call, so no serializer state is shared between calls.
     */
    private static String create(Object object) {
        return new Gson().toJson(object);
    }

    public static Protocol createCommonData(String content, String to, String convId,
                                            boolean isGroupChat, String id, int type) {
        return new Protocol(2, content, to, convId, isGroupChat, id, type);
    }

    public static Protocol createPKeepAlive(String to) {
        // The heartbeat content is the JSON form of a fresh HeartBeat object, not a plain string.
        return new Protocol(1, create(new HeartBeat()), to, "0");
    }

    public static Protocol createPLoginInfo(String uid, String deviceId) {
        return new Protocol(0, uid, deviceId, "0");
    }

    public static Protocol createPLogoutInfo(String uid) {
        return new Protocol(3, null, uid, "0");
    }

    public static Protocol createReceivedResponse(String uid, String msgId, String convId, boolean isGroup) {
        // Unlike createCommonData, convId goes in the second argument position and msgId in the
        // fourth.
        Protocol protocol = new Protocol(4, convId, uid, msgId);
        // The group flag travels through the bridge field, because this constructor takes no group
        // argument.
        protocol.setBridge(isGroup);
        return protocol;
    }

    public static <T> T parse(byte[] bs, int offset, Class<T> cls) {
        return parse(CharsetHelper.getString(bs, offset), cls);
    }

    public static ErrorResponse parseErrorResponse(String jsonStr) {
        return parse(jsonStr, ErrorResponse.class);
    }

    public static LoginResponse parseLoginResponse(String jsonStr) {
        return parse(jsonStr, LoginResponse.class);
    }

    /**
     * Any Gson exception, such as malformed JSON, becomes a logged error and a null return.
     */
    public static <T> T parse(String jsonStr, Class<T> cls) {
        try {
            return new Gson().fromJson(jsonStr, cls);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }

}
