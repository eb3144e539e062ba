/*
 * Converts a Protocol to and from protobuf bytes, with an optional RC4Kit pass keyed by a string.
 * serialize copies every field into a Proto.proto and then runs RC4Kit.base over the bytes when
 * the key is non-empty. unSerialize runs the same RC4Kit.base before parsing, so both sides must
 * use the same key for a frame to decode.
 */
package com.evtebex.main.im.util;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.evtebex.main.im.message.protocol.Proto;
import com.evtebex.main.im.protocol.Protocol;

import logging.Logger;

public class ProtoKit {
    private static final String TAG = "ProtoKit";

    private static byte[] serialize(Protocol p) {
        Proto.proto.Builder builder = Proto.proto.newBuilder();
        builder.setBridge(p.isBridge());
        builder.setType(p.getType());
        // protobuf-java builders throw NullPointerException on null strings, so null fields are
        // sent as empty strings and come back as "" rather than null.
        builder.setDataContent(p.getDataContent() == null ? "" : p.getDataContent());
        builder.setFrom(p.getFrom() == null ? "" : p.getFrom());
        builder.setTo(p.getTo() == null ? "" : p.getTo());
        builder.setFp(p.getFp() == null ? "" : p.getFp());
        builder.setQoS(p.isQoS());
        builder.setTypeu(p.getTypeu());

        Proto.proto pb = builder.build();

        return pb.toByteArray();
    }

    public static byte[] serialize(Protocol p, String encryptKey) {
        byte[] data = serialize(p);

        /* 是否需要加密(如果没有秘钥，即不加密) */
        if (TextUtils.isEmpty(encryptKey)) {
            return data;
        } else {
            // An empty or null key means the frame is sent as plain protobuf bytes.
            return RC4Kit.base(data, encryptKey);
        }
    }

    private static Protocol unSerialize(byte[] data) {
        try {
            Proto.proto pb = Proto.proto.parseFrom(data);
            Protocol p = new Protocol(pb.getType(),
                    pb.getDataContent(),
                    pb.getFrom(),
                    pb.getTo(),
                    pb.getQoS(),
                    pb.getFp(),
                    pb.getTypeu());
            p.setBridge(pb.getBridge());
            return p;

        } catch (InvalidProtocolBufferException e) {
            Logger.error(TAG, "unSerialize failed -> " + e.getMessage());
            // A frame that will not parse, for example because the key was wrong, yields null, so
            // callers must check for it.
            return null;
        }
    }

    public static Protocol unSerialize(byte[] data, String encryptKey) {
        if (TextUtils.isEmpty(encryptKey)) {
            return unSerialize(data);
        } else {
            return unSerialize(RC4Kit.base(data, encryptKey));
        }
    }
}
