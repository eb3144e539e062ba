/*
 * Integer message-type codes kept as interface constants: one negative and three tens for instant
 * kinds, and channel codes where each join, leave or message action ends in 1, its success in 2
 * and its failure in 3.
 */
package com.evtebex.hinow.main.im;

public interface HiNowMessageType {

    int INSTANT_MESSAGE = -1;

    int INSTANT_CHAT = 10;

    int INSTANT_TOAST = 20;

    int INSTANT_TRANSMISSION = 30;

    /**
     * 3000 channel type
     */

    int JOIN_CHANNEL = 3001;

    int JOIN_CHANNEL_SUCCESS = 3002;

    int JOIN_CHANNEL_FAILED = 3003;

    int LEFT_CHANNEL = 3011;

    int LEFT_CHANNEL_SUCCESS = 3012;

    int LEFT_CHANNEL_FAILED = 3013;

    int CHANNEL_MESSAGE = 3021;

    int SEND_CHANNEL_MESSAGE_SUCCESS = 3022;

    int SEND_CHANNEL_MESSAGE_FAILED = 3023;
}
