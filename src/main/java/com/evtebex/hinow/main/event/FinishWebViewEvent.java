package com.evtebex.hinow.main.event;

/**
 *
 * 关闭webview界面事件处理
 */

public class FinishWebViewEvent {
}
