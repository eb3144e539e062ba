/*
 * Converts Protocol objects to and from the bytes of the generated Proto.proto protobuf message,
 * optionally passing those bytes through RC4Kit.base with a key. The public serialize builds the
 * message and then transforms the bytes, and the public unSerialize transforms first and then
 * parses, so both directions use the same key with the same RC4Kit.base call. A null or empty key
 * skips the transform on both sides.
 */
package com.evtebex.hinow.main.im.core;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.im.model.protocal.Proto;
import com.evtebex.hinow.main.im.model.protocol.Protocol;

/**
 *  协议包加解密工具类
 */
public class ProtoKit {

    private static final String TAG = "ProtoKit";

    /**
     * 序列化协议包
     * @param protocol  protocol
     * @return byte[]
     */
    private static byte[] serialize(Protocol protocol) {
        Proto.proto.Builder builder = Proto.proto.newBuilder();
        builder.setBridge(protocol.isBridge());
        builder.setType(protocol.getType());
        // Null strings become "" because protobuf builder setters throw on null, so a round trip
        // turns a null field into an empty string.
        builder.setDataContent(protocol.getDataContent() == null ? "" : protocol.getDataContent());
        builder.setFrom(protocol.getFrom() == null ? "" : protocol.getFrom());
        builder.setTo(protocol.getTo() == null ? "" : protocol.getTo());
        builder.setFp(protocol.getFp() == null ? "" : protocol.getFp());
        builder.setQoS(protocol.isQoS());
        builder.setTypeu(protocol.getTypeu());
        return builder.build().toByteArray();
    }

    /**
     * 反序列化协议包
     * @param data  data
     * @return com.evtebex.hinow.main.im.model.protocol.Protocol
     */
    private static Protocol unSerialize(byte[] data) {
        try {
            Proto.proto protoDto = Proto.proto.parseFrom(data);
            Protocol protocol = new Protocol(protoDto
                    .getType(), protoDto
                    .getDataContent(), protoDto
                    .getFrom(), protoDto
                    .getTo(), protoDto
                    .getQoS(), protoDto
                    .getFp(), protoDto
                    .getTypeu());
            // The constructor takes no bridge flag, so it is copied separately here.
            protocol.setBridge(protoDto.getBridge());
            return protocol;
        } catch (InvalidProtocolBufferException e) {
            Logger.e(TAG, "unSerialize failed -> " + e.getMessage());
            // Callers get null instead of an exception when the bytes do not parse as the message.
            return null;
        }
    }

    /**
     * 反序列化协议包
     * @param bytes bytes
     * @param key RC4加密key
     * @return com.evtebex.hinow.main.im.model.protocol.Protocol
     */
    public static Protocol unSerialize(byte[] bytes, String key) {
        if (TextUtils.isEmpty(key)) {
            return unSerialize(bytes);
        }
        return unSerialize(RC4Kit.base(bytes, key));
    }

    /**
     * 序列化协议包
     * @param protocol protocol
     * @param key RC4加密key
     * @return byte[]
     */
    public static byte[] serialize(Protocol protocol, String key) {
        // A missing key is only logged; serialization still goes ahead, and the bytes below are
        // returned without the transform.
        if (key == null || "".equals(key)) {
            Logger.e(TAG, "serialize -> key is null");
        }
        byte[] bytes = serialize(protocol);
        if (TextUtils.isEmpty(key)) {
            return bytes;
        }
        return RC4Kit.base(bytes, key);
    }

}
