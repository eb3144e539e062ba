package com.evtebex.hinow.main.event;

/**
 * common初始化
 */
public class ApplicationInitEvent {

}
