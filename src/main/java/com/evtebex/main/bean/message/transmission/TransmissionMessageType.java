/*
 * Collects int codes that tell transmission message kinds apart, as constants grouped by topic
 * rather than sorted by value. Every listed value is distinct, so check the whole list before
 * adding a new code.
 */
package com.evtebex.main.bean.message.transmission;

public class TransmissionMessageType {
    public static final int BECOME_FRIEND = 20;

    public static final int BIND_WHATSAPP = 70;

    public static final int FRIEND_REQUEST = 10;

    public static final int REFRESH_TOKEN = 30;

    public static final int NOTIFY_GIFT_RECEIVED = 210;

    /**
     * 获取上传日志指令消息
     */
    public static final int UPLOAD_LOG = 100;

    public static final int UPLOAD_CHAT_EVENT = 101;
    public static final int PURCHASE_EVENT = 60;
    public static final int MATCH_RESULT = 160;

    public static final int REMOVE_PORNOGRAPHY_LIMIT_MATCH = 915;

    /**
     * 消息状态回执
     */
    public static final int MESSAGE_ALL_READ = 303;

    /**
     * The status receipt codes run consecutively from 301 to 305: received, read, all read, recall
     * and typing.
     */
    public static final int MESSAGE_RECEIVED = 301;

    public static final int MESSAGE_READ = 302;

    /**
     * 消息撤回
     */
    public static final int MESSAGE_RECALL = 304;
    public static final int MESSAGE_TYPING = 305;
}
