package com.evtebex.hinow.main.event;

/**
 *
 * 来电动作事件处理
 */

public class IncomingCallEvent {
}
