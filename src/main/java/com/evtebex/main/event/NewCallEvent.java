package com.evtebex.main.event;

/**
 *
 * 来电动作事件处理
 */

public class NewCallEvent {
}
